/*
 * Receives bind callbacks for the SDKConnection passed in the constructor. On connect, it may
 * reset that connection depending on the ROM name. It then wraps the binder as IGameCenterSDK and
 * hands the handshake to a ServiceConnectTask on the I/O executor, so the callback thread does not
 * wait for the remote calls. On disconnect, it resets the connection and clears its stored
 * service.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.thread.AppExecutors;
import com.xiaomi.gamecenter.sdk.utils.OSUtils;

public class SdkServiceConnection implements ServiceConnection {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final SDKConnection connection;

    public SdkServiceConnection(SDKConnection connection) {
        this.connection = connection;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        if (PatchProxy.proxy(new Object[]{componentName, iBinder}, this, changeQuickRedirect, false, 289,
                new Class[]{ComponentName.class, IBinder.class}, void.class).isSupported) {
            return;
        }
        Logger.i(Base64DecryptUtils.decrypt(new byte[] {},195), HexDecryptUtils.decrypt(new byte[] {},108));
        OSUtils.ROM rom = OSUtils.getRom();
        // The reset is skipped only when the ROM name equals one decrypted string, compared
        // case-insensitively.
        if (!HexDecryptUtils.decrypt(new byte[] {},210).equalsIgnoreCase(rom.name())) {
            connection.reset();
        }
        IGameCenterSDK sdk = IGameCenterSDK.Stub.asInterface(iBinder);
        // The service is not stored here; ServiceConnectTask stores it only after ConnServiceNew
        // returns 0.
        AppExecutors.getInstance().ioExecutor().execute(new ServiceConnectTask(this, sdk));
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        if (PatchProxy.proxy(new Object[]{componentName}, this, changeQuickRedirect, false, 288,
                new Class[]{ComponentName.class}, void.class).isSupported) {
            return;
        }
        connection.reset();
        // The service is passed as null so that the connection holds no remote reference until a
        // later handshake stores a new one.
        SDKConnection.setService(connection, null);
        Logger.i(Base64DecryptUtils.decrypt(new byte[] {},213), Base64DecryptUtils.decrypt(new byte[] {},184));
    }

}

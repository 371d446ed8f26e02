/*
 * Performs the handshake with a newly bound IGameCenterSDK on a background executor. It records
 * the service's version code, then calls ConnServiceNew. Only a result of 0 registers the callback
 * and stores the service in the SDKConnection. A result of 2 leads to onConnectDenied and any
 * other result to onConnectFailed, unless the service returns an ErrorInfo, which is shown
 * instead. The finally block counts down the connect latch whenever one is present and releases
 * the connection whenever the flag is not 0.
 */
package com.xiaomi.gamecenter.sdk;

import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.entry.ErrorInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class ServiceConnectTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The wrapping connection object; its connection field is the SDKConnection that every step
     * reads and updates.
     */
    public final SdkServiceConnection connection;
    public final IGameCenterSDK sdk;

    public ServiceConnectTask(SdkServiceConnection connection, IGameCenterSDK sdk) {
        this.connection = connection;
        this.sdk = sdk;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 290, new Class[0], void.class).isSupported) {
            return;
        }
        // Starts at -1 so that an exception thrown before ConnServiceNew returns still counts as a
        // failure in the finally block and releases the connection.
        int flag = -1;
        try {
            MiAppInfo.sServiceVerCode = SDKConnection.getVersionCode(SDKConnection.getContext(connection.connection), SdkConstants.KEY_SIGNATURE);
            flag = sdk.ConnServiceNew(SDKConnection.getAppInfo(connection.connection), SDKConnection.getVersion(connection.connection));
            if (flag == 0) {
                // The callback is registered before the service is stored, and if registCallback
                // throws, the service is never stored.
                sdk.registCallback(SDKConnection.getCallback(connection.connection), SDKConnection.getVersion(connection.connection));
                SDKConnection.setService(connection.connection, sdk);
            } else if (flag == 2) {
                // Both failure branches ask the service for the last error for this app id, and a
                // non-null ErrorInfo is shown instead of the generic denied or failed handling.
                ErrorInfo errorInfo = sdk.getLastConnectError(SDKConnection.getAppInfo(connection.connection).getAppId());
                if (errorInfo == null) {
                    connection.connection.onConnectDenied();
                } else {
                    connection.connection.showConnectError(errorInfo);
                }
            } else {
                ErrorInfo errorInfo = sdk.getLastConnectError(SDKConnection.getAppInfo(connection.connection).getAppId());
                if (errorInfo == null) {
                    connection.connection.onConnectFailed();
                } else {
                    connection.connection.showConnectError(errorInfo);
                }
            }
            Log.i(HexDecryptUtils.decrypt(new byte[] {},249), Base64DecryptUtils.decrypt(new byte[] {},74) + flag);
        } catch (Exception e) {
            Logger.e(Base64DecryptUtils.decrypt(new byte[] {},8), Logger.getStackTraceString(e));
        } finally {
            // countDown runs after success and failure alike, including after an exception, but
            // only when the latch is present.
            if (SDKConnection.getConnectLatch(connection.connection) != null) {
                SDKConnection.getConnectLatch(connection.connection).countDown();
            }
            // A flag that is still -1 after an exception also leads to the release here.
            if (0 != flag) {
                SDKConnection.releaseConnection(connection.connection);
            }
        }
    }

}

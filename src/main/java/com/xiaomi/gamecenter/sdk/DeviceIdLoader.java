/*
 * Fills AppDeviceInfo.sdkConfig with a device identifier, trying IdentifierManager first and
 * OaidUtil second. Once the body runs, the field ends as the value found or an empty string, never
 * null, because the final blank check and the catch-all both set it to "".
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.jar.oaid.OaidUtil;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class DeviceIdLoader implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Context context;

    public DeviceIdLoader(Context context) {
        this.context = context;
    }
    
    @Override
    public void run() {
        // A hotfix patch may take over this method.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // IdentifierManager is read only when it reports support. Otherwise sdkConfig keeps
            // whatever it held before, and the blank check below may still replace it.
            if (IdentifierManager.isSupported()) {
                AppDeviceInfo.sdkConfig = IdentifierManager.getOAID(this.context);
            }
            Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 182), Base64DecryptUtils.decrypt(new byte[]{}, 155) + AppDeviceInfo.sdkConfig);
            // Fall back to the OAID helper when the system identifier is unavailable.
            if (TextUtils.isEmpty(AppDeviceInfo.sdkConfig)) {
                AppDeviceInfo.sdkConfig = OaidUtil.getInstance().getOaid(this.context);
                Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 200), HexDecryptUtils.decrypt(new byte[]{}, 86) + AppDeviceInfo.sdkConfig);
            }
            if (TextUtils.isEmpty(AppDeviceInfo.sdkConfig)) {
                AppDeviceInfo.sdkConfig = "";
            }
        } catch (Throwable th) {
            AppDeviceInfo.sdkConfig = "";
        }
    }
}

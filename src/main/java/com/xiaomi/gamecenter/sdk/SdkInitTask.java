/*
 * Sends the SDK init request for the given app info and applies the reply. On code 200 it: hands
 * the reply to AsyncInitUtils; stores float user info; calls a MiCommplatform helper when HyUtils
 * reports it enabled; and handles a crash notice with status 1. On code 1549 it posts an
 * InitFailToastTask to the main handler. Any exception is caught and logged.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.entry.MiAppEntry;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.protocol.ReqSdkInit;
import com.xiaomi.gamecenter.sdk.protocol.result.SdkInitResult;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatUserInfoManager;
import com.xiaomi.gamecenter.sdk.utils.AsyncInitUtils;
import com.xiaomi.gamecenter.sdk.utils.HyUtils;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class SdkInitTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Context context;
    public final MiAppInfo appInfo;
    public final MiCommplatform owner;

    public SdkInitTask(MiCommplatform miCommplatform, MiAppInfo miAppInfo, Context context) {
        this.owner = miCommplatform;
        this.appInfo = miAppInfo;
        this.context = context;
    }
    
    @Override
    public void run() {
        // A hotfix patch may take over this method.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 189, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            MiAppEntry miAppEntry = new MiAppEntry(this.appInfo);
            JSONObject response = new ReqSdkInit(this.context, miAppEntry).request();
            SdkInitResult sdkInitResult = new SdkInitResult(response);
            Logger.d(MiCommplatform.TAG, HexDecryptUtils.decrypt(new byte[]{}, 15) + response.toString());
            // The code read by SdkInitResult picks the branch. Codes other than 200 and 1549 end
            // the task after the log above.
            if (sdkInitResult.getCode() == 200) {
                AsyncInitUtils.handleInitResult(response, this.appInfo);
                FloatUserInfoManager.getInstance().setInfo(response.optString(Base64DecryptUtils.decrypt(new byte[]{}, 48)));
                if (HyUtils.isHyEnabled(MiCommplatform.sApplication)) {
                    MiCommplatform.access$400(this.owner);
                }
                SdkInitResult.CrashNotice notice = sdkInitResult.getCrashNotice();
                // The notice is acted on only when it is present and its status is 1. Any other
                // status leaves MiCommplatform.crashNotice unchanged.
                if (notice != null && notice.getStatus() == 1) {
                    Logger.i(HexDecryptUtils.decrypt(new byte[]{}, 21));
                    // The notice is stored before the activity check, so it is kept even when no
                    // activity can show it now.
                    MiCommplatform.crashNotice = notice;
                    OneTrackNumBean build = new OneTrackNumBean.Builder().num(4160).build();
                    DataCollectFactory.getInstance().trackNum(build);
                    Logger.i(Base64DecryptUtils.decrypt(new byte[]{}, 129) + MiCommplatform.foregroundActivity);
                    WeakReference<Activity> weakReference = MiCommplatform.foregroundActivity;
                    // Both the WeakReference and its target must be non-null, because the activity
                    // may already have been collected.
                    if (!(weakReference == null || weakReference.get() == null)) {
                        MiCommplatform.access$500(MiCommplatform.foregroundActivity.get(), notice);
                    }
                }
                Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 72));
            } else if (sdkInitResult.getCode() == 1549) {
                // The handler is read into a local and null-checked, since the toast cannot be
                // posted without it.
                Handler handler = MiCommplatform.MainHandler;
                if (handler != null) {
                    handler.post(new InitFailToastTask(this));
                }
            }
        } catch (Exception e) {
            Logger.e(MiCommplatform.TAG, Base64DecryptUtils.decrypt(new byte[]{}, 189) + Logger.getStackTraceString(e));
        }
    }
}

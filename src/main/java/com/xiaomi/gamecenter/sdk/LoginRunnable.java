/*
 * Runs one blocking login round. It clears the logged-in flag, packs the relogin and login-type
 * values into a data action, and hands that action to the login screen through
 * ActionTransferUtils. It then waits on a lock shared with LoginActionCallback, and afterwards
 * reads the bundle and result code left in the action. From these it records statistics, stores
 * the account and sets the logged-in flag. Codes -15, -16 and -17 restart login through
 * MiCommplatform instead; every other outcome ends with finishLoginProcess on the listener.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.UserLevelAndVipInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.gamecenter.sdk.ui.ActionTransferUtils;
import com.xiaomi.gamecenter.sdk.ui.ActionTransfor;
import com.xiaomi.gamecenter.sdk.ui.MiClassKey;
import com.xiaomi.gamecenter.sdk.ui.VerifyStatusRegistry;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatUserInfoManager;

public class LoginRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final boolean isRelogin;
    public final Activity activity;
    public final OnLoginProcessListener loginListener;

    public LoginRunnable(boolean isRelogin, Activity activity, OnLoginProcessListener loginListener) {
        this.isRelogin = isRelogin;
        this.activity = activity;
        this.loginListener = loginListener;
    }

    @Override
    public void run() {
        // When the proxy reports the call as handled, the whole login flow is skipped and the
        // listener is not called.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 265, new Class[0], Void.TYPE).isSupported) {
            // Reset first so the flag stays false on the early-return retry paths below.
            MiCommplatform.IS_LOGGED_IN = false;
            // Empty array passed to the callback and then used as the monitor for the wait below;
            // both sides must use this same object.
            byte[] bArr = new byte[0];
            ActionTransfor.DataAction dataAction = new ActionTransfor.DataAction();
            dataAction.bundle.putBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 82), this.isRelogin);
            dataAction.bundle.putString(Base64DecryptUtils.decrypt(new byte[]{}, 56), SDKAccountUtil.loginType);
            Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 203), HexDecryptUtils.decrypt(new byte[]{}, 246));
            // Marks login as in progress; markFinished below closes it as soon as the wait ends,
            // before any retry path returns.
            VerifyStatusRegistry.markStarted(MiClassKey.LOGIN);
            ActionTransferUtils.transfer(this.activity, MiClassKey.LOGIN, dataAction, new LoginActionCallback(this, dataAction, bArr), true);
            // Block until the login callback releases the lock.
            synchronized (bArr) {
                try {
                    // Blocks this thread until the lock is notified; any exception while waiting
                    // is ignored and the flow goes on to read the bundle.
                    bArr.wait();
                } catch (Exception e) {
                }
            }
            VerifyStatusRegistry.markFinished(MiClassKey.LOGIN);
            MiAccountInfo miAccountInfo = (MiAccountInfo) dataAction.bundle.getParcelable(HexDecryptUtils.decrypt(new byte[]{}, 203));
            int i2 = dataAction.bundle.getInt(HexDecryptUtils.decrypt(new byte[]{}, 210));
            // A null account means no login result, and the result code then picks either a retry
            // or a failure statistic.
            if (miAccountInfo == null) {
                OneTrackNumBean build;
                int i3 = dataAction.resultCode;
                // Codes -15, -16 and -17 each start a fresh miLogin with the stored activity and
                // listener and then return, so this runnable's loginListener is not called from
                // here.
                if (i3 == -15) {
                    MiCommplatform.getInstance().setTouch(false);
                    MiCommplatform.getInstance().miLogin(MiCommplatform.sLoginActivity, MiCommplatform.sOnLoginProcessListener, HexDecryptUtils.decrypt(new byte[]{}, 153));
                    return;
                } else if (i3 == -16) {
                    MiCommplatform.getInstance().setTouch(false);
                    MiCommplatform.getInstance().miLogin(MiCommplatform.sLoginActivity, MiCommplatform.sOnLoginProcessListener, HexDecryptUtils.decrypt(new byte[]{}, 102));
                    return;
                } else if (i3 == -17) {
                    MiCommplatform.getInstance().setTouch(false);
                    MiCommplatform.getInstance().miLogin(MiCommplatform.sLoginActivity, MiCommplatform.sOnLoginProcessListener, null);
                    return;
                } else {
                    build = new OneTrackNumBean.Builder().num(2047).build();
                    DataCollectFactory.getInstance().trackNum(build);
                }
            } else {
                int i4 = dataAction.resultCode;
                // Success needs both an account and result code 0; only this branch saves the
                // account and notifies the float manager.
                if (i4 == 0) {
                    try {
                        Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 213), HexDecryptUtils.decrypt(new byte[]{}, 230) + this.activity.getPackageName() + HexDecryptUtils.decrypt(new byte[]{}, 244) + dataAction.resultCode);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    // Statistic 20 carries the integer read from the bundle as its step, so a
                    // value of 3 is sent as "3".
                    OneTrackNumBean build2 = new OneTrackNumBean.Builder().num(20).step(String.valueOf(i2)).build();
                    DataCollectFactory.getInstance().trackNum(build2);

                    build2 = new OneTrackNumBean.Builder().num(2045).build();
                    DataCollectFactory.getInstance().trackNum(build2);

                    build2 = new OneTrackNumBean.Builder().num(2100).build();
                    DataCollectFactory.getInstance().trackNum(build2);

                    MiCommplatform.getInstance().getMiAppInfo().setAccount(miAccountInfo);
                    // Clears the cached level and VIP info once the account has changed.
                    FloatUserInfoManager.getInstance().setUserLevelAndVipInfo((UserLevelAndVipInfo) null);
                    MiCommplatform.IS_LOGGED_IN = true;
                    MiFloatManager.getInstance().onLoginSuccess();
                } else {
                    OneTrackNumBean build2;
                    // With an account but a non-zero code, -12 is tracked as 10 and any other code
                    // as 2046.
                    if (i4 == -12) {
                        build2 = new OneTrackNumBean.Builder().num(10).build();
                    } else {
                        build2 = new OneTrackNumBean.Builder().num(2046).build();
                    }
                    DataCollectFactory.getInstance().trackNum(build2);
                }
            }
            MiCommplatform.getInstance().setTouch(false);
            String accountString ;
            String decrypt ;
            // The flag here follows only whether an account came back, so an account returned with
            // code -12 still sets it to true.
            if (miAccountInfo == null) {
                MiCommplatform.IS_LOGGED_IN = false;
                accountString = HexDecryptUtils.decrypt(new byte[]{}, 161);
                decrypt = HexDecryptUtils.decrypt(new byte[]{}, 152);
            } else {
                MiCommplatform.IS_LOGGED_IN = true;
                accountString = HexDecryptUtils.decrypt(new byte[]{}, 192);
                decrypt = HexDecryptUtils.decrypt(new byte[]{}, 95);
            }
            Logger.e(accountString, decrypt);
            // The listener receives the raw result code together with the account, which is null
            // on failure.
            this.loginListener.finishLoginProcess(dataAction.resultCode, miAccountInfo);
        }
    }
}

/*
 * Runs one login attempt on whichever thread executes it. It clears the static logged-in flag and
 * may start an external component. It then connects through SDKConnection, calls miLogin while
 * holding MiCommplatform.serviceLock, and reports the outcome to the listener through
 * finishLoginProcess and to MiFloatManager. Each path records a numbered event with
 * DataCollectFactory. If an exception escapes and the SDK service is absent, it waits for the
 * activity to regain window focus and may start a new login through SDKAccountUtil.login.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.account.MilinkAccountProps;
import com.xiaomi.gamecenter.sdk.anti.AntiCheatHelper;
import com.xiaomi.gamecenter.sdk.entry.LoginResult;
import com.xiaomi.gamecenter.sdk.entry.LoginType;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.UserLevelAndVipInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatUserInfoManager;
import com.xiaomi.gamecenter.sdk.utils.HyUtils;
import com.xiaomi.gamecenter.sdk.utils.OSUtils;

/**
 * Keeps the four constructor arguments unchanged, and run uses the same values for the first
 * attempt and for any retry it passes to SDKAccountUtil.login.
 */
public class LoginTask implements Runnable {
    /**
     * The shown code only reads this field, passing it to PatchProxy.proxy when run starts.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public final Activity activity;
    public final OnLoginProcessListener listener;
    public final LoginType loginType;
    public final String extra;

    public LoginTask(Activity activity, OnLoginProcessListener listener, LoginType loginType, String extra) {
        this.activity = activity;
        this.listener = listener;
        this.loginType = loginType;
        this.extra = extra;
    }

    @Override
    public void run() {
        // When PatchProxy reports the call as supported, run returns here, before the try block,
        // so neither the login nor the finally reset of touch happens.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 267, new Class[0], void.class).isSupported) {
            return;
        }
        try {
            Logger.d(Logger.DEF_TAG, HexDecryptUtils.decrypt(new byte[] {45,89,56,74,62,30,114,29,122,19,125,93,63,70,102,21,112,2,116,29,126,27},94));
            // Cleared before any other work, so IS_LOGGED_IN becomes true again only on the
            // success path further down.
            MiCommplatform.IS_LOGGED_IN = false;
            OSUtils.ROM rom = OSUtils.getRom();
            // Compares the ROM name from OSUtils case-insensitively with two decrypted strings,
            // and starts the component below only when the name matches neither.
            if (!HexDecryptUtils.decrypt(new byte[] {},201).equalsIgnoreCase(rom.name()) && !Base64DecryptUtils.decrypt(new byte[] {},253).equalsIgnoreCase(rom.name())) {
                Intent intent = new Intent();
                // The target package is SdkConstants.KEY_SIGNATURE.
                ComponentName comp = new ComponentName(SdkConstants.KEY_SIGNATURE, HexDecryptUtils.decrypt(new byte[] {},104));
                try {
                    intent.setComponent(comp);
                    intent.setAction(HexDecryptUtils.decrypt(new byte[] {},170));
                    // A failure to start the component is caught and printed so the login still
                    // continues; after a successful start, the 500 ms sleep blocks this thread
                    // before connecting.
                    activity.startActivity(intent);
                    Thread.sleep(500);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Both results are declared outside the synchronized block so the reporting code after
            // the lock can read them.
            LoginResult loginResult = null;
            MiCommplatform miCommplatform = MiCommplatform.getInstance();
            MiAccountInfo miAccountInfo = null;
            // Any non-zero return from connect ends the attempt without calling miLogin, and the
            // listener receives -102 with a null account.
            if (SDKConnection.connect() != 0) {
                miCommplatform.setTouch(false);
                OneTrackNumBean build = new OneTrackNumBean.Builder().num(4010).build();
                DataCollectFactory.getInstance().trackNum(build);
                listener.finishLoginProcess(-102, null);
                MiFloatManager.getInstance().onLoginFailed();
            } else {
                OneTrackNumBean build = new OneTrackNumBean.Builder().num(2011).build();
                DataCollectFactory.getInstance().trackNum(build);
                Bundle bundle = new Bundle();
                bundle.putString(HexDecryptUtils.decrypt(new byte[] {},170), loginType.toString());
                // TextUtils.isEmpty is true for both null and "", so extra is added to the bundle
                // only when it holds at least one character.
                if (!TextUtils.isEmpty(extra)) {
                    bundle.putString(Base64DecryptUtils.decrypt(new byte[] {},19), extra);
                }
                bundle.putString(Base64DecryptUtils.decrypt(new byte[] {},145), HexDecryptUtils.decrypt(new byte[] {},52));
                // Holding MiCommplatform.serviceLock serializes the service call with other code
                // locking the same object, and the account is stored into MiAppInfo before the
                // lock is released.
                synchronized (MiCommplatform.serviceLock) {
                    Logger.e(MiCommplatform.TAG, HexDecryptUtils.decrypt(new byte[] {},5));
                    loginResult = SDKConnection.getService().miLogin(miCommplatform.getVersion(), null, bundle);
                    Logger.e(MiCommplatform.TAG, HexDecryptUtils.decrypt(new byte[] {},195));
                    // An error code of -116 skips taking the account, so miAccountInfo stays null
                    // and the listener later receives MiCommplatform's existing account instead.
                    if (loginResult != null && -116 != loginResult.getErrcode()) {
                        miAccountInfo = loginResult.getAccount();
                        if (miAccountInfo != null) {
                            miCommplatform.getMiAppInfo().setAccount(miAccountInfo);
                        }
                    }
                }
                Logger.d(Base64DecryptUtils.decrypt(new byte[] {},24) + loginResult);
                // The result is handed to FloatUserInfoManager even when it is null.
                FloatUserInfoManager.getInstance().setLoginResult(loginResult);
                build = new OneTrackNumBean.Builder().num(2012).build();
                DataCollectFactory.getInstance().trackNum(build);
                miCommplatform.setTouch(false);
                // A null result from miLogin is reported as failure code -102.
                if (loginResult == null) {
                    build = new OneTrackNumBean.Builder().num(4012).build();
                    DataCollectFactory.getInstance().trackNum(build);
                    listener.finishLoginProcess(-102, null);
                    MiFloatManager.getInstance().onLoginFailed();
                } else {
                    // For -18008, a toast is sent and the listener receives -102 rather than
                    // -18008, and the steps after this branch are skipped.
                    if (-18008 == loginResult.getErrcode()) {
                        miCommplatform.sendToastMsg();
                        build = new OneTrackNumBean.Builder().num(4011).build();
                        DataCollectFactory.getInstance().trackNum(build);
                        listener.finishLoginProcess(-102, null);
                        MiFloatManager.getInstance().onLoginFailed();
                    } else {
                        // An error code of 0 records two events tagged with the account uid, then
                        // updates the fuid.
                        if (0 == loginResult.getErrcode()) {
                            build = new OneTrackNumBean.Builder().num(20).step(loginResult.getAccount().getUid()).build();
                            DataCollectFactory.getInstance().trackNum(build);
                            build = new OneTrackNumBean.Builder().num(2100).step(loginResult.getAccount().getUid()).build();
                            DataCollectFactory.getInstance().trackNum(build);
                            // The fuid string goes to DataCollectFactory as is, and
                            // GeneralStatInfo gets its numeric value: "12345" gives 12345, while
                            // an empty, null or non-numeric string such as "abc" gives 0.
                            String uid = miCommplatform.getFuidFromService();
                            AntiCheatHelper.getInstance().onLoginSuccess();
                            DataCollectFactory.getInstance().updateFuid(uid);
                            if (!TextUtils.isEmpty(uid)) {
                                try {
                                    long fuid = Long.parseLong(uid);
                                    GeneralStatInfo.setFuid(fuid);
                                } catch (Exception e) {
                                    GeneralStatInfo.setFuid(0);
                                }
                            } else {
                                GeneralStatInfo.setFuid(0);
                            }
                        } else {
                            // Any other non-zero code records event 4012 and notifies
                            // MiFloatManager of the failure, but execution still falls through to
                            // the listener call below with that code.
                            build = new OneTrackNumBean.Builder().num(4012).build();
                            DataCollectFactory.getInstance().trackNum(build);
                            MiFloatManager.getInstance().onLoginFailed();
                        }
                        // This branch runs for every code except -116 and -18008, including
                        // failures. The post-login steps inside it run whenever miLogin returned
                        // an account, whatever the code.
                        if (-116 != loginResult.getErrcode()) {
                            if (miAccountInfo != null) {
                                // Level and VIP info are cleared first, and Milink props are set
                                // only when MiCommplatform returns them.
                                FloatUserInfoManager.getInstance().setUserLevelAndVipInfo((UserLevelAndVipInfo) null);
                                MilinkAccountProps milinkAccountProps = miCommplatform.getMilinkAccountProps();
                                if (milinkAccountProps != null) {
                                    FloatUserInfoManager.getInstance().setMilinkAccountProps(milinkAccountProps);
                                }
                                // Account syncing runs on the HyUtils executor, so it may still be
                                // running after the listener has been called.
                                HyUtils.getExecutor().submit(new AccountSyncTask(this, miAccountInfo));
                                SDKConnection.getInstance().onLoggedIn();
                                SDKAccountUtil.afterLogin();
                                // This is the one place run sets IS_LOGGED_IN back to true.
                                MiCommplatform.IS_LOGGED_IN = true;
                                MiFloatManager.getInstance().onLoginSucceeded();
                            }
                            Logger.e(HexDecryptUtils.decrypt(new byte[] {},117), HexDecryptUtils.decrypt(new byte[] {},143) + loginResult.getErrcode() + Base64DecryptUtils.decrypt(new byte[] {},49) + (loginResult.getAccount() == null));
                            listener.finishLoginProcess(loginResult.getErrcode(), loginResult.getAccount());
                        } else {
                            Logger.e(Base64DecryptUtils.decrypt(new byte[] {},104), Base64DecryptUtils.decrypt(new byte[] {},122) + loginResult.getErrcode() + Base64DecryptUtils.decrypt(new byte[] {},190) + (miCommplatform.getMiAccountInfo() == null));
                            // For -116 the listener receives MiCommplatform's current account,
                            // which may be null, paired with the -116 code.
                            listener.finishLoginProcess(loginResult.getErrcode(), miCommplatform.getMiAccountInfo());
                        }
                    }
                }
            }
        } catch (Exception e) {
            // An exception thrown anywhere in the attempt above lands here, including one from a
            // listener callback.
            Logger.e(Logger.getStackTraceString(e));
            MiCommplatform.getInstance().setTouch(false);
            // When the SDK service exists, the failure is recorded with the stack trace and
            // reported as -102.
            if (MiCommplatform.isSdkServiceExist(activity)) {
                OneTrackNumBean build = new OneTrackNumBean.Builder().num(4013).exStack(Logger.getStackTraceString(e)).build();
                DataCollectFactory.getInstance().trackNum(build);
                listener.finishLoginProcess(-102, null);
                MiFloatManager.getInstance().onLoginFailed();
            } else {
                try {
                    // Wait until the activity has window focus again before retrying
                    while (!activity.hasWindowFocus()) {
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException innerException) {
                            innerException.printStackTrace();
                        }
                    }
                    // The service presence is checked again. If the service now exists, a fresh
                    // login starts with the same arguments and this task reports nothing more
                    // itself.
                    if (MiCommplatform.isSdkServiceExist(activity)) {
                        OneTrackNumBean build = new OneTrackNumBean.Builder().num(2010).build();
                        DataCollectFactory.getInstance().trackNum(build);
                        SDKAccountUtil.login(activity, listener, loginType, extra);
                    } else {
                        OneTrackNumBean build = new OneTrackNumBean.Builder().num(4014).build();
                        DataCollectFactory.getInstance().trackNum(build);
                        listener.finishLoginProcess(-102, null);
                        MiFloatManager.getInstance().onLoginFailed();
                    }
                } catch (Exception innerException) {
                    // Any exception raised during the wait or the retry is reported as -102.
                    listener.finishLoginProcess(-102, null);
                    MiFloatManager.getInstance().onLoginFailed();
                    innerException.printStackTrace();
                }
            }
        } finally {
            // Runs on every exit from the try block, so touch ends up false whichever path was
            // taken.
            MiCommplatform.getInstance().setTouch(false);
        }
    }
}

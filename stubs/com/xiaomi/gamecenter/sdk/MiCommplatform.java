// Stand-in for the game-center login/pay SDK's entry point: sign-in gives a local guest account, billing answers unpaid.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.xiaomi.gamecenter.sdk.account.MilinkAccountProps;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;
import com.xiaomi.gamecenter.sdk.protocol.result.SdkInitResult;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MiCommplatform {
    public static final String TAG = "MiCommplatform";

    public static boolean IS_LOGGED_IN;
    public static Application sApplication;
    public static OnLoginProcessListener sOnLoginProcessListener;
    public static Activity sLoginActivity;
    public static WeakReference<Activity> foregroundActivity;
    public static SdkInitResult.CrashNotice crashNotice;
    public static final Object serviceLock = new Object();
    public static MiAppInfo appInfo;
    public static Handler MainHandler = new Handler(Looper.getMainLooper());

    /** Pay answer of the stand-in: unpaid. */
    public static final int PAY_UNPAID = -18003;
    /** Exit answer of the stand-in: the player confirmed the exit dialog. */
    public static final int EXIT_CONFIRMED = 10001;

    /** The orders handed to {@link #miReportOrder(MiReportOrder)}, oldest first. */
    public static final List<MiReportOrder> reportedOrders = new ArrayList<>();

    private static MiCommplatform sInstance;

    private MiAccountInfo account;

    protected MiCommplatform() {
    }

    public static synchronized MiCommplatform getInstance() {
        if (sInstance == null) {
            sInstance = new MiCommplatform();
        }
        return sInstance;
    }

    public static Context getApplicationContext() {
        return sApplication;
    }

    /** The game-center service app is not installed. */
    public static boolean isSdkServiceExist(Activity activity) {
        return false;
    }

    public static void access$200(Activity activity, Class<?> target, SdkInitResult.CrashNotice notice) {
    }

    public static void access$400(MiCommplatform platform) {
    }

    public static void access$500(Activity activity, SdkInitResult.CrashNotice notice) {
    }

    public void onUserAgreed(Activity activity) {
    }

    /** Answers 0 with a local guest account whose uid is the device's Android id. */
    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        String uid = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        account = new MiAccountInfo(uid, "Guest", "");
        IS_LOGGED_IN = true;
        listener.finishLoginProcess(0, account);
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener, String extra) {
        miLogin(activity, listener);
    }

    /** Billing: nothing is ever paid. */
    public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        listener.finishPayProcess(PAY_UNPAID);
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        listener.onExit(EXIT_CONFIRMED);
    }

    public void miReportOrder(MiReportOrder order) {
        reportedOrders.add(order);
    }

    public void setTouch(boolean touch) {
    }

    public MiAppInfo getMiAppInfo() {
        return appInfo;
    }

    public String getVersion() {
        return "";
    }

    public void sendToastMsg() {
    }

    public String getFuidFromService() {
        return null;
    }

    public MilinkAccountProps getMilinkAccountProps() {
        return null;
    }

    public MiAccountInfo getMiAccountInfo() {
        return account;
    }

    public boolean checkUserChanged(Activity activity, int code) {
        return false;
    }

    public void sendLogToSDKSerivce(String message) {
    }
}

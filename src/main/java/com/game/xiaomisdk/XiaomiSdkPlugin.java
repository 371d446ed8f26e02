/*
 * Xiaomi game-center adapter for payments, login, exit and a banner. init reads the app
 * credentials, sets up the exit handler, and starts a LoginChecker every 200 ms; when that checker
 * finishes, a config flag decides whether the banner stays and whether verifyPackage logs in.
 * startPay goes from login to createOrderAndPay to startUniPay, with PayCallback and
 * PayRetryCallback turning the result into a status on SdkOptions. A successful login stores uid
 * and sessionId, which reportToServer signs with appKey and posts on a background thread. The
 * static accessors and invoke forwarders are how the anonymous callbacks and the two callback
 * classes reach this shared state.
 */
package com.game.xiaomisdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.plugin.dispatch.PluginDispatcher;
import com.pqw.y.AbstractAdLoader;
import com.reyun.tracking.utils.az;
import com.config.RemoteConfig;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;

import ad.agent.base.drawable.BannerDrawable;
import app.util.ProcessKiller;
import app.remote.config.SplashConfig;
import app.sdk.core.SdkManager;
import app.device.utils.MainHandler;
import app.device.utils.LogHelper;
import app.sdk.base.util.common.ThreadHelper;
import app.sdk.monitor.ForegroundWatcher;
import app.sdk.monitor.LoginChecker;
import app.sdk.monitor.LoginStateCallback;
import app.sdk.monitor.RequestSigner;
import app.sdk.monitor.account.AccountManager;
import app.sdk.monitor.account.UserInfo;
import app.sdk.monitor.bridge.GameExitManager;
import app.sdk.monitor.bridge.PlatformBridge;
import app.lifecycle3.SdkOptions;
import app.sdk.ui.container.ContainerRegistry;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * 小米支付
 */
public class XiaomiSdkPlugin extends AbstractAdLoader {
    /**
     * Set by init from PlatformBridge config and sent with each server report; appKey is used only
     * as the signing key in reportToServer.
     */
    public String appId = null;
    public String appKey = null;

    /**
     * Set while a delayed login failure is pending, so failures in the same second produce only
     * one onLoginFailure call.
     */
    public boolean loginInProgress = false;
    public String uid = null;
    public String sessionId = null;
    public boolean loggedIn = false;
    /**
     * Looked up lazily from ContainerRegistry by showBanner; it stays null if no container is
     * registered, and then both showBanner and hideBanner do nothing.
     */
    public FrameLayout bannerContainer;
    /**
     * Cleared when the LoginChecker flag is false or when verifyPackage sees an activity other
     * than the splash or launcher one; once false, showBanner returns at once.
     */
    public boolean bannerEnabled = true;

    /**
     * Stops the exit callback from opening a second Xiaomi exit dialog; onPause and onResume clear
     * it, so a dialog left without an answer does not block later exits.
     */
    public boolean exitInProgress;

    public static String serverUrl = HexDecryptUtils.decrypt(new byte[]{}, 132);

    /**
     * Each scheduler has a single thread: checkScheduler runs the LoginChecker, and pollScheduler
     * runs the ForegroundWatcher that login starts.
     */
    public ScheduledExecutorService checkScheduler = Executors.newScheduledThreadPool(1);
    public ScheduledExecutorService pollScheduler = Executors.newScheduledThreadPool(1);

    public LoginChecker loginChecker = new LoginChecker();

    public ForegroundWatcher pollTask;

    /**
     * Any status from SdkManager, whatever its type, asks the LoginChecker to stop.
     */
    public SdkManager.StatusListener lifecycleListener = new SdkManager.StatusListener() {
        @Override
        public void onStatus(int type) {
            LogHelper.debug(HexDecryptUtils.decrypt(new byte[]{}, 187), Base64DecryptUtils.decrypt(new byte[]{}, 93));
            getLoginChecker(XiaomiSdkPlugin.this).setStopRequested(true);
        }
    };

    /**
     * Registered with GameExitManager in init. When logged in it shows the Xiaomi exit dialog
     * first; when not logged in it exits straight away.
     */
    public Runnable exitCallback = new Runnable() {
        @Override
        public void run() {
            LogHelper.debug(HexDecryptUtils.decrypt(new byte[]{}, 46), HexDecryptUtils.decrypt(new byte[]{}, 23) + XiaomiSdkPlugin.this.isExitInProgress(XiaomiSdkPlugin.this));
            if (XiaomiSdkPlugin.this.isExitInProgress(XiaomiSdkPlugin.this)) {
                return;
            }
            if (XiaomiSdkPlugin.this.isLoggedIn(XiaomiSdkPlugin.this)) {
                setExitInProgress(XiaomiSdkPlugin.this, true);
                MiCommplatform.getInstance().miAppExit(SdkManager.getSharedInstance().getActiveActivity(), new OnExitListner() {
                    @Override
                    public void onExit(int i) {
                        LogHelper.debug(HexDecryptUtils.decrypt(new byte[]{}, 113), Base64DecryptUtils.decrypt(new byte[]{}, 26) + i + Base64DecryptUtils.decrypt(new byte[]{}, 8) + isLoggedIn(XiaomiSdkPlugin.this));
                        setExitInProgress(XiaomiSdkPlugin.this, false);
                        // 10001 stops the login polling and exits through ProcessKiller, -18006
                        // uses exitApp, and any other code leaves the game running.
                        if (i == 10001) {
                            LogHelper.debug(Base64DecryptUtils.decrypt(new byte[]{}, 235), HexDecryptUtils.decrypt(new byte[]{}, 118));
                            XiaomiSdkPlugin.invokeStopPolling(XiaomiSdkPlugin.this);
                            ProcessKiller.exitApp(SdkManager.getSharedInstance().getActiveActivity());
                        } else if (i == -18006) {
                            exitApp();
                        }
                    }
                });
            } else {
                exitApp();
            }
        }
    };

    static {
        Base64DecryptUtils.decrypt(new byte[]{}, 207);
        HexDecryptUtils.decrypt(new byte[]{}, 119);
    }

    /**
     * Must be called before the LoginChecker is scheduled, as init does, so the callback is in
     * place when the first run at delay 0 finishes.
     */
    public final void watchLoginState() {
        loginChecker.setCallback(new LoginStateCallback() {
            @Override
            public void onFinish() {
                boolean flag = ProcessKiller.checkConfigFlagAlt();
                LogHelper.debug(Base64DecryptUtils.decrypt(new byte[]{}, 214), HexDecryptUtils.decrypt(new byte[]{}, 231) + flag);
                // A true flag re-enables the banner and logs in through verifyPackage on whatever
                // activity is in front; a false flag hides the banner.
                if (flag) {
                    setBannerEnabled(XiaomiSdkPlugin.this, true);
                    Activity activity = SdkManager.getSharedInstance().getActiveActivity();
                    invokeVerifyPackage(XiaomiSdkPlugin.this, activity);
                } else {
                    setBannerEnabled(XiaomiSdkPlugin.this, false);
                    invokeHideBanner(XiaomiSdkPlugin.this);
                }
            }
        });
    }

    /**
     * The static accessors and invoke forwarders below only read, write or call the matching
     * instance member; the setters return the value they assign.
     */
    public static String getAppId(XiaomiSdkPlugin plugin) {
        return plugin.appId;
    }

    public static String getAppKey(XiaomiSdkPlugin plugin) {
        return plugin.appKey;
    }

    public static String getSessionId(XiaomiSdkPlugin plugin) {
        return plugin.sessionId;
    }

    public static String getServerUrl() {
        return serverUrl;
    }

    public static boolean isExitInProgress(XiaomiSdkPlugin plugin) {
        return plugin.exitInProgress;
    }

    public static boolean setExitInProgress(XiaomiSdkPlugin plugin, boolean b) {
        return plugin.exitInProgress = b;
    }

    public static boolean isLoginInProgress(XiaomiSdkPlugin plugin) {
        return plugin.loginInProgress;
    }

    public static boolean setLoginInProgress(XiaomiSdkPlugin plugin, boolean b) {
        return plugin.loginInProgress = b;
    }

    public static String getUid(XiaomiSdkPlugin plugin) {
        return plugin.uid;
    }

    public static String setUid(XiaomiSdkPlugin plugin, String s) {
        return plugin.uid = s;
    }

    public static String setSessionId(XiaomiSdkPlugin plugin, String s) {
        return plugin.sessionId = s;
    }

    public static boolean setLoggedIn(XiaomiSdkPlugin plugin, boolean b) {
        return plugin.loggedIn = b;
    }

    public static FrameLayout getBannerContainer(XiaomiSdkPlugin plugin) {
        return plugin.bannerContainer;
    }

    public static boolean isLoggedIn(XiaomiSdkPlugin plugin) {
        return plugin.loggedIn;
    }

    public static boolean setBannerEnabled(XiaomiSdkPlugin plugin, boolean b) {
        return plugin.bannerEnabled = b;
    }

    public static LoginChecker getLoginChecker(XiaomiSdkPlugin plugin) {
        return plugin.loginChecker;
    }

    public static void invokeReportOrder(XiaomiSdkPlugin plugin, String cpOrderId, String content, boolean success) {
        plugin.reportOrder(cpOrderId, content, success);
    }

    public static void invokeReportToServer(XiaomiSdkPlugin plugin) {
        plugin.reportToServer();
    }

    public static void invokeStartUniPay(XiaomiSdkPlugin plugin, Activity activity, SdkOptions options, MiBuyInfo buyInfo, boolean allowRetry) {
        plugin.startUniPay(activity, options, buyInfo, allowRetry);
    }

    public static boolean invokeShouldRetryLogin(XiaomiSdkPlugin plugin) {
        return plugin.shouldRetryLogin();
    }

    public static void invokeShowBanner(XiaomiSdkPlugin plugin) {
        plugin.showBanner();
    }

    public static void invokeCreateOrderAndPay(XiaomiSdkPlugin plugin, Activity activity, SdkOptions options, boolean allowRetry) {
        plugin.createOrderAndPay(activity, options, allowRetry);
    }

    public static String invokeHttpPost(XiaomiSdkPlugin plugin, String urlString, String paramsString) {
        return plugin.httpPost(urlString, paramsString);
    }

    public static void invokeStopPolling(XiaomiSdkPlugin plugin) {
        plugin.stopPolling();
    }

    public static void invokeVerifyPackage(XiaomiSdkPlugin plugin, Activity activity) {
        plugin.verifyPackage(activity);
    }

    public static void invokeHideBanner(XiaomiSdkPlugin plugin) {
        plugin.hideBanner();
    }

    public static void invokeLogin(XiaomiSdkPlugin plugin, Activity activity, LoginCallback callback) {
        plugin.login(activity, callback);
    }

    /**
     * Returns the class name of the first activity that the package's PackageManager query
     * returns, or null when the package is not found.
     */
    public final String getLauncherActivityName(Context context, String packageName) {
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            packageInfo = null;
        }
        if (packageInfo == null) {
            return null;
        }
        // The intent's action and category come from fixed strings, and setPackage limits the
        // query to the given package.
        Intent intent = new Intent(Base64DecryptUtils.decrypt(new byte[]{}, 58), null);
        intent.addCategory(Base64DecryptUtils.decrypt(new byte[]{}, 248));
        intent.setPackage(packageInfo.packageName);
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo info : list) {
            LogHelper.debug(Base64DecryptUtils.decrypt(new byte[]{}, 62), HexDecryptUtils.decrypt(new byte[]{}, 246) + info);
        }
        // Only the first entry is used; the loop above just logs every match.
        ResolveInfo info = list.iterator().next();
        if (info != null) {
            ActivityInfo activityInfo = info.activityInfo;
            String activityPackage = activityInfo.packageName;
            return activityInfo.name;
        }
        return null;
    }

    /**
     * Status -2 means not initialised. A logged-in user goes straight to ordering; otherwise a
     * login runs first, and a failed login ends with status 1.
     */
    @Override
    public void startPay(Activity activity, SdkOptions options) {
        if (!isInitialized()) {
            LogHelper.debug(HexDecryptUtils.decrypt(new byte[]{}, 149), HexDecryptUtils.decrypt(new byte[]{}, 16));
            options.setStatusCode(-2);
            onAdResult(options);
            return;
        }
        boolean isLoggedIn = loggedIn;
        if (isLoggedIn) {
            LogHelper.debug(Base64DecryptUtils.decrypt(new byte[]{}, 99), Base64DecryptUtils.decrypt(new byte[]{}, 231));
            // allowRetry true lets PayCallback re-login once if the pay result is -102.
            createOrderAndPay(activity, options, true);
        } else {
            LogHelper.debug(Base64DecryptUtils.decrypt(new byte[]{}, 65), HexDecryptUtils.decrypt(new byte[]{}, 16));
            login(activity, new LoginCallback() {
                @Override
                public void onLoginSuccess(String uid) {
                    invokeCreateOrderAndPay(XiaomiSdkPlugin.this, activity, options, true);
                }

                @Override
                public void onLoginFailure(int code, String msg) {
                    options.setMessage(Base64DecryptUtils.decrypt(new byte[]{}, 171));
                    options.setStatusCode(1);
                    XiaomiSdkPlugin.this.onAdResult(options);
                }
            });
        }
    }

    /**
     * Each call makes a new PayCallback that keeps the activity, options and buyInfo, so a retry
     * can rebuild this exact call.
     */
    public final void startUniPay(Activity activity, SdkOptions options, MiBuyInfo buyInfo, boolean allowRetry) {
        MiCommplatform.getInstance().miUniPay(activity, buyInfo, new PayCallback(this, options, allowRetry, activity, buyInfo));
    }

    /**
     * Every call restarts the foreground polling and logs an event before the Xiaomi login.
     * Failures are delivered after 1000 ms, successes on the UI thread.
     */
    public final void login(Activity activity, LoginCallback callback) {
        LogHelper.debug(HexDecryptUtils.decrypt(new byte[]{}, 146), HexDecryptUtils.decrypt(new byte[]{}, 250));
        startPolling();
        LogHelper.debug(HexDecryptUtils.decrypt(new byte[]{}, 72), HexDecryptUtils.decrypt(new byte[]{}, 60));
        PluginDispatcher.getInstance().event(SdkManager.getSharedInstance().getSafeContext(), Base64DecryptUtils.decrypt(new byte[]{}, 149));
        MiCommplatform.getInstance().miLogin(activity, new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int code, MiAccountInfo info) {
                LogHelper.debug(Base64DecryptUtils.decrypt(new byte[]{}, 138), HexDecryptUtils.decrypt(new byte[]{}, 244) + code);
                // -18006 returns without telling the callback, so a caller waiting on this login
                // gets no answer for it.
                if (code == -18006) {
                    return;
                }
                if (code != 0) {
                    // The flag is set now and cleared just before delivery, so if three failures
                    // arrive within the second, only the first schedules a callback.
                    if (callback != null && !isLoginInProgress(XiaomiSdkPlugin.this)) {
                        setLoginInProgress(XiaomiSdkPlugin.this, true);
                        ThreadHelper.runDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setLoginInProgress(XiaomiSdkPlugin.this, false);
                                callback.onLoginFailure(code, HexDecryptUtils.decrypt(new byte[]{}, 237) + code);
                            }
                        }, 1000L);
                    }
                } else {
                    LogHelper.debug(HexDecryptUtils.decrypt(new byte[]{}, 203), HexDecryptUtils.decrypt(new byte[]{}, 238));
                    // The account holder is filled only when there is a non-empty uid; the fields
                    // below are set from info in either case.
                    if (info != null && !TextUtils.isEmpty(info.getUid())) {
                        UserInfo userInfo = new UserInfo();
                        userInfo.setUid(info.getUid());
                        userInfo.setNickname(info.getNikename());
                        LogHelper.debug(HexDecryptUtils.decrypt(new byte[]{}, 227), HexDecryptUtils.decrypt(new byte[]{}, 193) + userInfo.toString());
                        AccountManager.getInstance().setUserInfo(userInfo);
                    }
                    invokeHideBanner(XiaomiSdkPlugin.this);
                    LogHelper.debug(Base64DecryptUtils.decrypt(new byte[]{}, 115), HexDecryptUtils.decrypt(new byte[]{}, 189));
                    PluginDispatcher.getInstance().event(SdkManager.getSharedInstance().getSafeContext(), Base64DecryptUtils.decrypt(new byte[]{}, 122));
                    setUid(XiaomiSdkPlugin.this, info.getUid());
                    setSessionId(XiaomiSdkPlugin.this, info.getSessionId());
                    // loggedIn is set before the UI-thread callback runs, so a pay started from
                    // onLoginSuccess sees the user as logged in.
                    setLoggedIn(XiaomiSdkPlugin.this, true);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LoginCallback loginCallback = callback;
                            if (loginCallback != null) {
                                // An empty string is passed instead of the uid, so listeners get
                                // "" as their argument.
                                loginCallback.onLoginSuccess("");
                            }
                        }
                    });
                    // Runs after the fields above are set, because reportToServer reads uid and
                    // sessionId.
                    invokeReportToServer(XiaomiSdkPlugin.this);
                }
            }
        });
    }

    /**
     * Swaps the container's content for one full-size ImageView drawn by BannerDrawable; clicks
     * are only logged. It does not post to the main thread itself, and showBannerDelayed is what
     * calls it on the main handler.
     */
    public final void showBanner() {
        LogHelper.debug(HexDecryptUtils.decrypt(new byte[]{}, 132), HexDecryptUtils.decrypt(new byte[]{}, 73) + bannerEnabled);
        if (!bannerEnabled) {
            return;
        }
        if (this.bannerContainer == null) {
            // Once a container is found it is cached, and later calls reuse it without asking the
            // registry again.
            this.bannerContainer = ContainerRegistry.getInstance().getContainer(Base64DecryptUtils.decrypt(new byte[]{}, 59));
        }
        FrameLayout bannerContainer = this.bannerContainer;
        if (bannerContainer == null) {
            LogHelper.debug(Base64DecryptUtils.decrypt(new byte[]{}, 127), HexDecryptUtils.decrypt(new byte[]{}, 246));
            return;
        }
        bannerContainer.removeAllViews();
        ImageView view = new ImageView(SdkManager.getSharedInstance().getSafeContext());
        // -1 by -1 is MATCH_PARENT in both directions, so the image fills the container.
        view.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogHelper.debug(HexDecryptUtils.decrypt(new byte[]{}, 242), Base64DecryptUtils.decrypt(new byte[]{}, 249));
            }
        });
        view.setImageDrawable(new BannerDrawable(SdkManager.getSharedInstance().getActiveActivity(), HexDecryptUtils.decrypt(new byte[]{}, 11)));
        LogHelper.debug(Base64DecryptUtils.decrypt(new byte[]{}, 201), HexDecryptUtils.decrypt(new byte[]{}, 127));
        this.bannerContainer.addView(view);
    }

    /**
     * Logs in only from the splash or launcher activity; from any other activity the banner is hidden.
     */
    public final void verifyPackage(Activity activity) {
        // A null or finishing activity only gets a log line and nothing else.
        if (activity != null && !activity.isFinishing()) {
            String splashName = SplashConfig.getInstance().getSplashActivityName();
            String name = activity.getClass().getName();
            String launcherName = getLauncherActivityName(activity, activity.getPackageName());
            LogHelper.debug(Base64DecryptUtils.decrypt(new byte[]{}, 20), Base64DecryptUtils.decrypt(new byte[]{}, 55) + splashName + Base64DecryptUtils.decrypt(new byte[]{}, 192) + name + HexDecryptUtils.decrypt(new byte[]{}, 216) + launcherName);
            // A login starts only if the activity's class name matches the configured splash name
            // or the launcher name; any other activity turns the banner off.
            if (!splashName.equals(name) && !launcherName.equals(name)) {
                LogHelper.debug(Base64DecryptUtils.decrypt(new byte[]{}, 62), HexDecryptUtils.decrypt(new byte[]{}, 150));
                bannerEnabled = false;
                hideBanner();
            } else {
                login(activity, new LoginCallback() {
                    @Override
                    public void onLoginSuccess(String uid) {
                        LogHelper.debug(Base64DecryptUtils.decrypt(new byte[]{}, 62), HexDecryptUtils.decrypt(new byte[]{}, 165) + uid);
                    }

                    @Override
                    public void onLoginFailure(int code, String msg) {
                        LogHelper.debug(HexDecryptUtils.decrypt(new byte[]{}, 249), HexDecryptUtils.decrypt(new byte[]{}, 148));
                        // When shouldRetryLogin allows it, this calls verifyPackage again, which
                        // checks the activity and starts a new login. Each round is spaced by the
                        // 1000 ms delay that login adds to failures.
                        if (invokeShouldRetryLogin(XiaomiSdkPlugin.this)) {
                            invokeVerifyPackage(XiaomiSdkPlugin.this, activity);
                        }
                    }
                });
            }
            return;
        }
        LogHelper.debug(HexDecryptUtils.decrypt(new byte[]{}, 213), Base64DecryptUtils.decrypt(new byte[]{}, 75));
    }

    @Override
    public void onStart(Activity activity) {
        super.onStart(activity);
    }

    /**
     * The ForegroundWatcher is created once, but each call schedules it again (first run after 8
     * s, then every 1 s); only the latest future is kept on the task.
     */
    public final void startPolling() {
        if (pollTask == null) {
            pollTask = new ForegroundWatcher();
        }
        ScheduledFuture future = pollScheduler.scheduleWithFixedDelay(pollTask, 8L, 1L, TimeUnit.SECONDS);
        pollTask.setFuture(future);
    }

    /**
     * Returns true when the remote value is missing or empty, or when it equals the fixed string.
     */
    public final boolean shouldRetryLogin() {
        String value = RemoteConfig.getValue(Base64DecryptUtils.decrypt(new byte[]{}, 213));
        LogHelper.info(HexDecryptUtils.decrypt(new byte[]{}, 221), HexDecryptUtils.decrypt(new byte[]{}, 7) + value);
        return TextUtils.isEmpty(value) || value.equals(HexDecryptUtils.decrypt(new byte[]{}, 14));
    }

    /**
     * Builds a one-item MiBuyInfo from the options. A missing product id ends the purchase with
     * status -3 before Xiaomi is called.
     */
    public final void createOrderAndPay(Activity activity, SdkOptions options, boolean allowRetry) {
        LogHelper.debug(Base64DecryptUtils.decrypt(new byte[]{}, 121), HexDecryptUtils.decrypt(new byte[]{}, 48) + options);
        String productCode = options.getProductId();
        if (productCode == null) {
            options.setStatusCode(-3);
            onAdResult(options);
            return;
        }
        // cpUserInfo joins two values from az and the options' extra info, using fixed separators.
        String cpUserInfo = az.IMPEQyrLWwHR() + HexDecryptUtils.decrypt(new byte[]{}, 19) + az.EhSd()
                + Base64DecryptUtils.decrypt(new byte[]{}, 29) + options.getExtraInfo();
        MiBuyInfo buyInfo = new MiBuyInfo();
        // The options content becomes the merchant order id; PayCallback later reports the same
        // value to reportOrder.
        buyInfo.setCpOrderId(options.getContent());
        buyInfo.setProductCode(productCode);
        buyInfo.setCount(1);
        buyInfo.setCpUserInfo(cpUserInfo);
        LogHelper.debug(Base64DecryptUtils.decrypt(new byte[]{}, 240), Base64DecryptUtils.decrypt(new byte[]{}, 233) + options.getContent());
        LogHelper.debug(HexDecryptUtils.decrypt(new byte[]{}, 172), HexDecryptUtils.decrypt(new byte[]{}, 96) + cpUserInfo);
        startUniPay(activity, options, buyInfo, true);
    }

    /**
     * Posted to the main handler because it touches views. It leaves bannerEnabled unchanged, so a
     * later showBanner can still fill the container.
     */
    public final void hideBanner() {
        LogHelper.debug(HexDecryptUtils.decrypt(new byte[]{}, 37), Base64DecryptUtils.decrypt(new byte[]{}, 124) + bannerEnabled
                + Base64DecryptUtils.decrypt(new byte[]{}, 35) + bannerContainer);
        MainHandler.get().post(new Runnable() {
            @Override
            public void run() {
                if (getBannerContainer(XiaomiSdkPlugin.this) == null) {
                    return;
                }
                LogHelper.debug(Base64DecryptUtils.decrypt(new byte[]{}, 160), HexDecryptUtils.decrypt(new byte[]{}, 42));
                getBannerContainer(XiaomiSdkPlugin.this).removeAllViews();
                // 8 is View.GONE, so the container takes no layout space.
                getBannerContainer(XiaomiSdkPlugin.this).setVisibility(8);
            }
        });
    }

    /**
     * Marks the watcher stopped and shuts the whole poll executor down. After shutdownNow the
     * executor accepts no new tasks.
     */
    public final void stopPolling() {
        LogHelper.debug(Base64DecryptUtils.decrypt(new byte[]{}, 213), Base64DecryptUtils.decrypt(new byte[]{}, 155));
        ScheduledExecutorService pollScheduler = this.pollScheduler;
        if (pollScheduler != null && !pollScheduler.isShutdown()) {
            LogHelper.debug(HexDecryptUtils.decrypt(new byte[]{}, 40), HexDecryptUtils.decrypt(new byte[]{}, 104));
            ForegroundWatcher pollTask = this.pollTask;
            if (pollTask != null) {
                pollTask.setStopped(true);
            }
            this.pollScheduler.shutdownNow();
        }
    }

    /**
     * Waits 2000 ms, then shows the banner on the main thread; init uses it so the banner appears
     * after startup.
     */
    public final void showBannerDelayed() {
        MainHandler.get().postDelayed(new Runnable() {
            @Override
            public void run() {
                invokeShowBanner(XiaomiSdkPlugin.this);
            }
        }, 2000L);
    }

    @Override
    public boolean init(Context context) {
        if (isInitialized()) {
            return true;
        }
        appId = PlatformBridge.getInstance().getConfig(Base64DecryptUtils.decrypt(new byte[]{}, 86));
        appKey = PlatformBridge.getInstance().getConfig(HexDecryptUtils.decrypt(new byte[]{}, 109));
        String currentAppId = appId;
        if (currentAppId != null && currentAppId.length() > 0) {
            // A fixed substring is removed from each credential when it is non-empty; a null or
            // empty value stays as it is.
            appId = appId.replace(Base64DecryptUtils.decrypt(new byte[]{}, 52), "");
        }
        String currentAppKey = appKey;
        if (currentAppKey != null && currentAppKey.length() > 0) {
            appKey = appKey.replace(HexDecryptUtils.decrypt(new byte[]{}, 133), "");
        }
        MiCommplatform.getInstance().onUserAgreed(SdkManager.getSharedInstance().getActiveActivity());
        GameExitManager.getInstance().setOpenExitGameCallback(exitCallback);
        SdkManager.getSharedInstance().addStatusListener(lifecycleListener);
        watchLoginState();
        // Starts after watchLoginState, with no initial delay and a 200 ms gap between runs; the
        // future is passed to the checker.
        ScheduledFuture future = checkScheduler.scheduleWithFixedDelay(loginChecker, 0L, 200L, TimeUnit.MILLISECONDS);
        loginChecker.setFuture(future);
        showBannerDelayed();
        // Init success is reported only when finishInit succeeds. On failure false is returned,
        // but the hooks and schedulers started above stay in place.
        if (finishInit(context)) {
            notifyInitSuccess();
            return true;
        }
        return false;
    }

    /**
     * Confirms an order to Xiaomi; success becomes the delivery flag and content the error
     * message.
     */
    public final void reportOrder(String cpOrderId, String content, boolean success) {
        MiReportOrder miReportOrder = new MiReportOrder();
        miReportOrder.setCpOrderId(cpOrderId);
        miReportOrder.setDelivery(success);
        miReportOrder.setErrMsg(content);
        MiCommplatform.getInstance().miReportOrder(miReportOrder);
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        if (exitInProgress) {
            exitInProgress = false;
        }
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        exitInProgress = false;
    }

    /**
     * Sets the bridge's exit action to kill this process, then asks the bridge to exit, so the
     * kill runs whenever the bridge runs that action.
     */
    public void exitApp() {
        PlatformBridge.getInstance().setExitAction(new Runnable() {
            @Override
            public void run() {
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
        PlatformBridge.getInstance().exit();
    }

    /**
     * Runs on a new thread because httpPost blocks. It sends appId, uid and sessionId with a
     * signature over the same map keyed by appKey, then forwards the outcome as a dispatcher
     * event.
     */
    public final void reportToServer() {
        (new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> sortParams = new HashMap<>();
                sortParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 26), getAppId(XiaomiSdkPlugin.this));
                sortParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 232), getUid(XiaomiSdkPlugin.this));
                sortParams.put(HexDecryptUtils.decrypt(new byte[]{}, 168), getSessionId(XiaomiSdkPlugin.this));

                String param = RequestSigner.buildQuery(sortParams);
                try {
                    String sign = RequestSigner.sign(sortParams, getAppKey(XiaomiSdkPlugin.this));
                    param = param + Base64DecryptUtils.decrypt(new byte[]{}, 128) + sign;
                    String resJson = invokeHttpPost(XiaomiSdkPlugin.this, getServerUrl(), param);

                    LogHelper.debug(HexDecryptUtils.decrypt(new byte[]{}, 183), Base64DecryptUtils.decrypt(new byte[]{}, 64) + resJson);

                    // An empty reply means a failed request or a non-200 status, since httpPost
                    // returns "" in those cases; no event is sent then.
                    if (TextUtils.isEmpty(resJson)) {
                        return;
                    }

                    JSONObject jsonObject = new JSONObject(resJson);
                    String productCode = HexDecryptUtils.decrypt(new byte[]{}, 27);
                    String message = Base64DecryptUtils.decrypt(new byte[]{}, 231);
                    // The result field defaults to -1 when absent, and the count field defaults to
                    // 0.
                    int checkResult = jsonObject.optInt(HexDecryptUtils.decrypt(new byte[]{}, 238), -1);
                    int combo = jsonObject.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 31));
                    LogHelper.debug(HexDecryptUtils.decrypt(new byte[]{}, 107), Base64DecryptUtils.decrypt(new byte[]{}, 116) + combo);
                    // Only a result of 200 can change the product code and message, and only when
                    // the second field is 407, 408 or 409; any other value keeps the defaults set
                    // above.
                    if (200 == checkResult) {
                        switch (jsonObject.optInt(HexDecryptUtils.decrypt(new byte[]{}, 92), -1)) {
                            case 407:
                                productCode = Base64DecryptUtils.decrypt(new byte[]{}, 171);
                                message = Base64DecryptUtils.decrypt(new byte[]{}, 10);
                                break;
                            case 408:
                                productCode = HexDecryptUtils.decrypt(new byte[]{}, 33);
                                message = Base64DecryptUtils.decrypt(new byte[]{}, 65);
                                break;
                            case 409:
                                productCode = Base64DecryptUtils.decrypt(new byte[]{}, 0);
                                message = Base64DecryptUtils.decrypt(new byte[]{}, 78);
                                break;
                            default:
                                break;
                        }
                    }

                    HashMap<String, String> map = new HashMap<>();
                    map.put(Base64DecryptUtils.decrypt(new byte[]{}, 74), productCode);
                    map.put(Base64DecryptUtils.decrypt(new byte[]{}, 231), message);
                    map.put(HexDecryptUtils.decrypt(new byte[]{}, 246), Base64DecryptUtils.decrypt(new byte[]{}, 17));
                    // The count is added only when it is positive, so 0 or a missing field leaves
                    // that key out.
                    if (combo > 0) {
                        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 147), String.valueOf(combo));
                    }
                    LogHelper.debug(Base64DecryptUtils.decrypt(new byte[]{}, 197), HexDecryptUtils.decrypt(new byte[]{}, 1));
                    PluginDispatcher.getInstance().event(
                            SdkManager.getSharedInstance().getSafeContext(), HexDecryptUtils.decrypt(new byte[]{}, 206), map);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        })).start();
    }

    /**
     * Posts paramsString and returns the body lines, each followed by a fixed separator. A non-200
     * status gives "", and an exception gives whatever was read before it.
     */
    public final String httpPost(String urlString, String paramsString) {
        URL url;
        HttpURLConnection conn = null;
        StringBuilder responseResult = new StringBuilder();
        try {
            url = new URL(urlString);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod(HexDecryptUtils.decrypt(new byte[]{}, 21));
            conn.setRequestProperty(Base64DecryptUtils.decrypt(new byte[]{}, 215), HexDecryptUtils.decrypt(new byte[]{}, 221));
            conn.setRequestProperty(Base64DecryptUtils.decrypt(new byte[]{}, 227), HexDecryptUtils.decrypt(new byte[]{}, 47));
            conn.setRequestProperty(HexDecryptUtils.decrypt(new byte[]{}, 209), HexDecryptUtils.decrypt(new byte[]{}, 136));
            conn.setUseCaches(false);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            // Connect and read each time out after 10 seconds; a timeout lands in the catch and
            // ends the request.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);

            conn.connect();

            DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
            // writeBytes keeps only the low byte of each char, so characters outside one byte are
            // not sent as they are.
            dos.writeBytes(paramsString);
            dos.flush();
            dos.close();

            if (conn.getResponseCode() == 200) {
                InputStreamReader isr = new InputStreamReader(conn.getInputStream(), Base64DecryptUtils.decrypt(new byte[]{}, 235));
                BufferedReader br = new BufferedReader(isr);
                String temp;
                while ((temp = br.readLine()) != null) {
                    responseResult.append(temp);
                    responseResult.append(Base64DecryptUtils.decrypt(new byte[]{}, 240));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // conn is null only if the URL or openConnection failed; otherwise the connection is
            // always closed.
            if (conn != null) {
                conn.disconnect();
            }
        }
        return responseResult.toString();
    }

    @Override
    public String getAdName() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 23);
    }

    @Override
    public int getAdType() {
        return 3;
    }

    @Override
    public int getPosition() {
        return 106;
    }

    /**
     * Login results for login's callers; onLoginSuccess always receives "" from login, and
     * onLoginFailure gets the Xiaomi code plus a fixed text joined with it.
     */
    public interface LoginCallback {

        void onLoginSuccess(String uid);

        void onLoginFailure(int code, String msg);

    }

}

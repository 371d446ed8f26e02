package app.sdk;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.game.xiaomisdk.XiaomiSdkPlugin;
import com.pqw.y.AbstractAdLoader;
import com.sdk.agent.DxVm;
import com.talmetec.AnalyticsTracker;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import ads.util.Md5Utils;
import app.bootstrap.DeviceIdManager;
import app.config.model2.NoticeDialogManager;
import app.device.DeviceInfo;
import app.device.utils.AppConfig;
import app.device.utils.AssetUtils;
import app.device.utils.IdentifierUtils;
import app.device.utils.LogHelper;
import app.device.utils.MainHandler;
import app.device.utils.NetIpCityUtils;
import app.device.utils.ThreadUtils;
import app.ad.helper.bitmap.NetworkUtils;
import app.download.util.IntentLauncher;
import app.idcard.IdCardValidator;
import app.launch2.DefaultIntentLauncher;
import app.lifecycle3.PayManager;
import app.lifecycle3.SdkOptions;
import app.lifecycle3.XmlConfigLoader;
import app.log.Logger2;
import app.message.core.common.http.ApiClient;
import app.message.core.common.http.HttpResponse;
import app.prileno.InfoCallback;
import app.prileno.Tracker2;
import app.remote.config.SplashConfig;
import app.remote.config2.RemoteConfig;
import app.remote.config2.UpdateDialogs;
import app.sdk.core.SdkManager;
import app.sdk.monitor.account.AccountManager;
import app.sdk.monitor.account.UserInfo;
import app.sdk.monitor.bridge.GameExitManager;
import app.share.ShareLauncher;
import app.task.TaskExecutor;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The app's side of every call the game makes; results go back to the game as EventBus posts
 * (ResultPayload, ItemInfo) that the game activity turns into messages.
 */
public class AdBridge implements DefaultLifecycleObserver {
    private static final AdBridge instance = new AdBridge();
    private static final String TAG = "AdBridge";
    private static final String NOTIFY_CHANNEL = "game";

    public interface LoginCallback {
        void onResult(boolean success, String data);
    }

    public interface ExitCallback {
        void onExit();
    }

    public static AdBridge getInstance() {
        return instance;
    }

    // ---- lifecycle, keys and exit ----

    public Activity activity;
    public ExitCallback exitCallback;
    public boolean keyEnable = false;
    public boolean forceUpdate = false;
    public boolean updateWinHidden = false;
    public HashMap<String, String> deeplinkParams = new HashMap<>();
    private final Handler keyHandler = new Handler(Looper.getMainLooper());

    public void initContext(Activity activity) {
        this.activity = activity;
        // A web page's answer (the questionnaire's), or its leaving unanswered, goes to the game as message 27
        BoolEventHub.getInstance().setListener(new BoolEventHub.BoolListener() {
            @Override
            public void onValueChanged(boolean value) {
                post(27, value);
            }
        });
    }

    public Activity getActivity() {
        return activity;
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        if (owner == activity) {
            activity = null;
        }
    }

    // Keys follow the game's wish after the delay; a later call replaces a pending one
    public void setKeyEnable(final boolean enable, int code) {
        keyHandler.removeCallbacksAndMessages(null);
        if (code <= 0) {
            keyEnable = enable;
            return;
        }
        keyHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                keyEnable = enable;
            }
        }, code);
    }

    public boolean getKeyEnable() {
        return keyEnable;
    }

    public boolean isKey() {
        return true;
    }

    public void setExitCallBack(ExitCallback callback) {
        this.exitCallback = callback;
    }

    public void applicationExit() {
        if (exitCallback != null) {
            exitCallback.onExit();
        }
        if (activity != null) {
            activity.finish();
        }
    }

    // The login SDK's exit dialog when its plugin set one, else straight out
    public void openExitGame() {
        if (!GameExitManager.getInstance().openExitGame()) {
            applicationExit();
        }
    }

    public boolean isSupportExit() {
        return GameExitManager.getInstance().hasExitGame();
    }

    // The signed-in account is dropped and its closing goes to the game server
    public void closeAccount() {
        AccountManager.getInstance().setUserInfo(null);
        request("closeAccount", NO_MESSAGE);
    }

    // A forced update shows its dialog at once, unless the game hid the app's update window
    public void setForceUpdate(boolean force) {
        forceUpdate = force;
        if (force && !updateWinHidden && activity != null) {
            UpdateDialogs.showForceExitDialog(activity);
        }
    }

    public void hideUpdateWin() {
        updateWinHidden = true;
    }

    // Shows the app's update window (the forced one once forced) unless the game hid it; no version details are known here
    public String getUpdateInfo() {
        final Activity host = activity;
        if (!updateWinHidden && host != null) {
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (forceUpdate) {
                        UpdateDialogs.showForceExitDialog(host);
                    } else {
                        UpdateDialogs.showUpdateDialog(host);
                    }
                }
            });
        }
        return "";
    }

    public void getVerForNet() {
        post(17, "");
    }

    public void setLogFlag(boolean flagLog) {
        Logger2.getInstance().setEnabled(flagLog);
    }

    public void setDeeplinkParams(HashMap<String, String> params) {
        deeplinkParams.putAll(params);
    }

    public String getLaunchOption() {
        return new JSONObject(deeplinkParams).toString();
    }

    public boolean isExistModule(String pamram) {
        try {
            Class.forName(pamram);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    public void openDB() {
    }

    public void post(int code, Object... args) {
        EventBus.getDefault().post(new ResultPayload(code, args));
    }

    // The answer the game gets when the part behind a call fails, in the argument types its message takes
    public void fail(int code) {
        switch (code) {
            case 5:
                post(code, -1, 0, "");
                break;
            case 7:
            case 8:
            case 12:
            case 15:
                post(code, -1, "", "");
                break;
            case 11:
                post(code, "fail", -1, "", "");
                break;
            case 14:
                post(code, "", "", "");
                break;
            case 23:
                post(code, "", 0, "");
                break;
            case 24:
            case 28:
                post(code, "");
                break;
            case 27:
                post(code, true);
                break;
            default:
                post(code, "", "");
                break;
        }
    }

    // ---- analytics ----

    public String sceneName = "";
    public String gameName = "";

    public void bonus(double gameCurrency, int source) {
        AnalyticsTracker.trackCoinBonus(gameCurrency, source);
    }

    public void bonus(String ItemIdString, int number, double price, int from) {
        AnalyticsTracker.trackBonus(ItemIdString, number, price, from);
    }

    public void buy(String itemId, int itemNumber, double priceInVirtualCurrency) {
        AnalyticsTracker.trackPurchase(itemId, itemNumber, priceInVirtualCurrency);
    }

    public void failLevel(String missionId, String reason) {
        AnalyticsTracker.trackLevelFail(missionId, reason);
    }

    public void finishLevel(String strParams, String missionId) {
        AnalyticsTracker.trackLevelFinish(strParams, missionId);
    }

    public void kafkaReport(int useTime, String eventName) {
        request("kafkaReport", NO_MESSAGE, "useTime", useTime, "eventName", eventName);
    }

    public void onPageEnd(String pageName) {
        AnalyticsTracker.trackPageEnd(pageName);
    }

    public void onPageStart(String pageName) {
        AnalyticsTracker.trackPageStart(pageName);
    }

    public void profileSignIn(String userId, String provider) {
        AnalyticsTracker.trackProfileSignIn(provider, userId);
    }

    public void profileSignOff() {
        AnalyticsTracker.trackProfileSignOff();
    }

    public void reportAbTestAction(String ret) {
        AnalyticsTracker.trackEventLabel("reportAbTestAction", ret);
    }

    public void setALiYunUpData(String zoneName) {
        AnalyticsTracker.trackEventLabel("setALiYunUpData", zoneName);
    }

    public void setDomainType(int flag) {
    }

    public void setGameName(String strGameName) {
        gameName = strGameName;
    }

    public void setSceneName(String strSenceName) {
        sceneName = strSenceName;
    }

    public void setTjParameter(String key) {
        AnalyticsTracker.trackEventLabel("setTjParameter", key);
    }

    public void setTrackArtifact(String zoneName) {
        AnalyticsTracker.trackEventLabel("setTrackArtifact", zoneName);
    }

    public void startLevel(String missionId) {
        AnalyticsTracker.trackLevelStart(missionId);
    }

    public void TJChargeResult(String result) {
        AnalyticsTracker.trackEventLabel("TJChargeResult", result);
    }

    public void TJCustomEvent(String eventid) {
        AnalyticsTracker.trackEvent(eventid);
    }

    public void TJCustomEvent(String eventid, HashMap<String, String> parameters) {
        AnalyticsTracker.trackEventWithParams(eventid, parameters);
    }

    public void TJCustomEvent(String eventid, String keyvaluestring) {
        AnalyticsTracker.trackEventLabel(eventid, keyvaluestring);
    }

    public void TJEventValue(String eventid, HashMap<String, String> parameters, int value) {
        AnalyticsTracker.trackEventValue(eventid, parameters, value);
    }

    public void TJPay(double currencyAmount, double virtualcurrencyAmount, int virtualcurrencyType) {
        AnalyticsTracker.trackRevenue(currencyAmount, virtualcurrencyAmount, virtualcurrencyType);
    }

    public void TJPayAndBuy(double currencyAmount, String itemId, int itemNumber, double priceInVirtualCurrency, int virtualCurrencyType) {
        AnalyticsTracker.trackPayment(currencyAmount, itemId, itemNumber, priceInVirtualCurrency, virtualCurrencyType);
    }

    public void use(String itemId, int itemNumber, double priceInVirtualCurrency) {
        AnalyticsTracker.trackItemUse(itemId, itemNumber, priceInVirtualCurrency);
    }

    // ---- config getters ----

    // The login/pay SDK's app id, as its plugin read it
    public String getAppid() {
        AbstractAdLoader plugin = SdkManager.getManager().findPluginById(LOGIN_PLUGIN);
        return plugin instanceof XiaomiSdkPlugin ? XiaomiSdkPlugin.getAppId((XiaomiSdkPlugin) plugin) : "";
    }

    public String getAppKey() {
        return RemoteConfig.getShared().getAppKey();
    }

    public boolean getAuditSwitch() {
        return SplashConfig.getInstance().isReviewEnabled();
    }

    // The channel and user the install was bought through are the server's
    public String getBuyChannel() {
        return answer("getBuyChannel");
    }

    public String getBuyUserId() {
        return answer("getBuyUserId");
    }

    public String getChannel() {
        return IdentifierUtils.getChannel(context());
    }

    public String getConfigValue(String pszKey) {
        return com.config.RemoteConfig.getConfigValue(pszKey);
    }

    public String getConfigVigameValue(String pszKey) {
        return SplashConfig.getInstance().getSetting(pszKey);
    }

    public String getCustomSwitch(String pszType) {
        return com.config.RemoteConfig.getConfigValue(pszType);
    }

    // The app's ids are its config's settings of those names
    public String getDnid() {
        return getConfigVigameValue("dnid");
    }

    public String getLsn() {
        return getConfigVigameValue("lsn");
    }

    public int getMarketType() {
        return parseInt(getConfigVigameValue("marketType"));
    }

    public String getPrjid() {
        return getConfigVigameValue("prjid");
    }

    public String nativeGetConfigString() {
        return com.config.RemoteConfig.loadDefaultConfig();
    }

    // Masks each word of the list the server last sent (comma separated)
    public String wordFilter(String pszBuff) {
        String result = pszBuff;
        for (String word : stored("wordFilterUpdate").split(",")) {
            word = word.trim();
            if (!word.isEmpty() && result != null) {
                result = result.replace(word, new String(new char[word.length()]).replace('\0', '*'));
            }
        }
        return result;
    }

    public void wordFilterUpdate() {
        request("wordFilterUpdate", NO_MESSAGE);
    }

    // ---- device and app info ----

    public Context context() {
        return activity != null ? activity : SdkManager.getSharedInstance().getSafeContext();
    }

    public String getAndroidId() {
        return DeviceInfo.getAndroidId(context());
    }

    public String getAppName() {
        Context context = context();
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public String getAssetsFileData(String pszFileName) {
        return AssetUtils.readAsset(pszFileName, context());
    }

    public String getCity() {
        return NetIpCityUtils.getInstance().getCity();
    }

    public int getCurBatteryLev() {
        BatteryManager battery = (BatteryManager) context().getSystemService(Context.BATTERY_SERVICE);
        return battery == null ? 0 : battery.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }

    public long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    public String getImei() {
        return DeviceInfo.getImei(context());
    }

    public String getImsi() {
        return DeviceInfo.getImsi(context());
    }

    public String getIp() {
        return NetIpCityUtils.getInstance().getIp();
    }

    public int getIsHarmonyOs() {
        try {
            Object brand = Class.forName("com.huawei.system.BuildEx").getMethod("getOsBrand").invoke(null);
            return "harmony".equalsIgnoreCase(String.valueOf(brand)) ? 1 : 0;
        } catch (Throwable e) {
            return 0;
        }
    }

    public int getMusicVolume() {
        AudioManager audio = (AudioManager) context().getSystemService(Context.AUDIO_SERVICE);
        return audio == null ? 0 : audio.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public int getNetState() {
        return NetworkUtils.getNetworkType3(context());
    }

    public String getOaid() {
        return IdentifierUtils.getOaid(context());
    }

    public String getOpenGLVersion() {
        ActivityManager manager = (ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE);
        return manager == null ? "" : manager.getDeviceConfigurationInfo().getGlEsVersion();
    }

    public String getPkgName() {
        return context().getPackageName();
    }

    public String getSignature() {
        try {
            Context context = context();
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            return signatures == null || signatures.length == 0 ? "" : Md5Utils.hex(signatures[0].toByteArray());
        } catch (Exception e) {
            return "";
        }
    }

    public String getUuid() {
        return DeviceIdManager.getInstance().getDeviceId();
    }

    public String getVerName() {
        return DeviceInfo.getAppVersionName(context());
    }

    public String getWifiSSID() {
        WifiManager wifi = (WifiManager) context().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        return info == null ? "" : info.getSSID();
    }

    public boolean grantedPermission(String permission) {
        return context().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void notifyNotification(final int notifyId, final String content, long time, int type, HashMap<String, String> parameters) {
        final Context context = context().getApplicationContext();
        MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                if (manager == null) {
                    return;
                }
                Notification.Builder builder;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    manager.createNotificationChannel(new NotificationChannel(NOTIFY_CHANNEL, getAppName(), NotificationManager.IMPORTANCE_DEFAULT));
                    builder = new Notification.Builder(context, NOTIFY_CHANNEL);
                } else {
                    builder = new Notification.Builder(context);
                }
                Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                if (launch != null) {
                    builder.setContentIntent(PendingIntent.getActivity(context, notifyId, launch, PendingIntent.FLAG_IMMUTABLE));
                }
                builder.setSmallIcon(context.getApplicationInfo().icon)
                        .setContentTitle(getAppName())
                        .setContentText(content)
                        .setAutoCancel(true);
                manager.notify(notifyId, builder.build());
            }
        }, Math.max(0, time));
    }

    public boolean openNotificationSettings() {
        Context context = context();
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        return startActivity(intent);
    }

    // Asked with request code 1: the game activity answers that code with the grant result
    public void requestPermissions(String permission) {
        if (activity != null) {
            activity.requestPermissions(new String[]{permission}, 1);
        }
    }

    public void shockPhone() {
        shockPhoneTime(300);
    }

    public void shockPhoneTime(long num) {
        Vibrator vibrator = (Vibrator) context().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(num);
        }
    }

    public void showToast(String msg) {
        Toast.makeText(context(), msg, Toast.LENGTH_SHORT).show();
    }

    public boolean startActivity(Intent intent) {
        Context context = context();
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            LogHelper.debug(TAG, "no activity for " + intent, e);
            return false;
        }
    }

    // ---- pages, urls and markets ----

    public void openActivityWeb(String strUrl, String strTitle) {
        ShareLauncher.shared().openShare(context(), strUrl, strTitle, "");
    }

    public void openAppraise() {
        openMarket(context().getPackageName());
    }

    public void openClientCenter(String strUrl, String name, boolean flagFull) {
        ShareLauncher.shared().openShare(context(), strUrl, name, "");
    }

    public int openDeepLink(String pszUrl) {
        return new DefaultIntentLauncher().launch(context(), pszUrl, null) ? 1 : 0;
    }

    public void openDialogWeb(String strUrl, String strTitle) {
        ShareLauncher.shared().openShare(context(), strUrl, strTitle, "");
    }

    public void openFeedback() {
        openFeedback("", "");
    }

    public void openFeedback(String feedbackType) {
        openFeedback(feedbackType, "");
    }

    public void openFeedback(String feedbackType, String extra) {
        page("openFeedback", "feedbackType", feedbackType, "extra", extra);
    }

    public void openInnerUrl(String strUrl) {
        ShareLauncher.shared().openShare(context(), strUrl, "", "");
    }

    public void openMarket(String appId) {
        openMarketPlus(appId, "");
    }

    public void openMarketPlus(String appId, String market) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appId));
        if (!TextUtils.isEmpty(market)) {
            intent.setPackage(market);
        }
        startActivity(intent);
    }

    public void openPrivacyPolicy() {
        RemoteConfig.getShared().openDomainPage(activity, 0);
    }

    public void openUrl(String strUrl) {
        IntentLauncher.openUrl(strUrl, false, 0);
    }

    public void openUserAgreement() {
        RemoteConfig.getShared().openPage(activity, 0);
    }

    public void openUserAgreementByWeb() {
        RemoteConfig.getShared().openPage(activity, 0);
    }

    public void openUserAgreementNoCompany() {
        RemoteConfig.getShared().openBasePage(activity, 0);
    }

    public void OpenWebGLGame(String url) {
        ShareLauncher.shared().openShare(context(), url, "", "");
    }

    // ---- ads ----

    public int hideAdFlag = 0;
    public String nodeInfo = "";

    public void closeAd(String adname) {
        ad.agent.base.AdController.getInstance2().close(adname);
    }

    public void closeAutoPos(String posid) {
        ad.agent.base.AdInfo info = ad.agent.base.AdController.getInstance2().findPositionById(posid);
        if (info != null) {
            closeAd(info.getAdName());
        }
    }

    public void closeMSGAD(String id) {
        ad.agent.base.NativeAdProxy.getInstance().closeNativeAd(id);
    }

    // The game gives no package name: the file is named after the url
    public void downloadApp(String url) {
        new ads.install.manager.DownloadTask(context()).download(url, String.valueOf(url.hashCode()));
    }

    public void exposure(String scenario_id, String posid) {
        ad.agent.base.AdInfo info = ad.agent.base.AdController.getInstance2().findPositionById(posid);
        if (info != null) {
            info.onAdExposure();
        }
    }

    // The named parameter of the named ad position in the app config
    public String getAdPositionParam(String strJson, String playername) {
        ad.agent.base.AdInfo info = ad.agent.base.AdController.getInstance2().findPosition(strJson);
        String value = info == null ? null : info.getParam(playername);
        return value == null ? "" : value;
    }

    public String getAutoNodeInfo() {
        return nodeInfo;
    }

    public int getBannerHeight(String strScene) {
        return ad.agent.base.AdController.getInstance2().getShownHeight(strScene);
    }

    // The "buttonType" parameter of the ad position with that ad id, -1 when there is none
    public int getButtonType(int adId) {
        ad.agent.base.AdInfo info = ad.agent.base.AdController.getInstance2().findAdInfoById(adId);
        return info == null ? -1 : info.getIntParam("buttonType");
    }

    public int getHideAdFlag() {
        return hideAdFlag;
    }

    // The texts of the native ad kept under the id
    public String getNativeData(String pszKey) {
        Object data = ad.agent.base.NativeAdProxy.getInstance().getNativeData(parseInt(pszKey));
        if (!(data instanceof app.ad.view.AdViewBase)) {
            return "";
        }
        app.ad.view.AdViewBase view = (app.ad.view.AdViewBase) data;
        try {
            return new JSONObject().put("title", view.getTitle()).put("desc", view.getDescription()).put("iconUrl", view.getIconUrl())
                    .put("imageUrl", view.getImageUrl2()).put("callToAction", view.getCallToAction()).toString();
        } catch (JSONException e) {
            return "";
        }
    }

    public int getVideoLimitOpenNum() {
        return parseInt(answer("getVideoLimitOpenNum"));
    }

    public String getXyxConfigString() {
        return stored("requestXyxConfig");
    }

    // Open from the level of the position's "openLevel" parameter on (from the first when it has none)
    public boolean isAdBeOpenInLevel(String adTag, int levelId) {
        ad.agent.base.AdInfo info = ad.agent.base.AdController.getInstance2().findPosition(adTag);
        return info != null && levelId >= info.getIntParam("openLevel");
    }

    public boolean isAdReady(String name) {
        return ad.agent.base.AdController.getInstance2().isReady(name);
    }

    public boolean isAdTypeExist(String name) {
        return ad.agent.base.AdController.getInstance2().hasType(name);
    }

    public boolean isMoreGameBtn() {
        return Boolean.parseBoolean(answer("isMoreGameBtn"));
    }

    public void openAd(String adname) {
        if (!ad.agent.base.AdController.getInstance2().open(adname)) {
            post(20, false, adname);
        }
    }

    public void openAd(String scenario_id, int newIdentifier, int baseUrl, int adId, int value) {
        openAd(scenario_id);
    }

    public void openAutoPos(String posid) {
        ad.agent.base.AdInfo info = ad.agent.base.AdController.getInstance2().findPositionById(posid);
        if (info != null) {
            openAd(info.getAdName());
        }
    }

    public void openMoreGame() {
        page("openMoreGame");
    }

    public void openYsAd(String adname, int marketType, int width, int height) {
        openAd(adname);
    }

    public void openYsAdLimitSize(String scenario_id, int newIdentifier, int baseUrl, int adId, int value, int size) {
        openAd(scenario_id);
    }

    public void pullLaunchAppList(String pszKey) {
        request("pullLaunchAppList", NO_MESSAGE, "pszKey", pszKey);
    }

    public void requestXyxConfig(String pszUrl) {
        request("requestXyxConfig", NO_MESSAGE, "pszUrl", pszUrl);
    }

    public void setHideAdFlag(int hideAdFlag) {
        this.hideAdFlag = hideAdFlag;
    }

    // Kept for getAutoNodeInfo; the game hears (18) that there is node info to get
    public void setNodeInfo(String pszKey) {
        nodeInfo = pszKey;
        post(18);
    }

    public void showMsgAD(String content, String title) {
        if (!ad.agent.base.AdController.getInstance2().showMessageAd(title)) {
            fail(21);
        }
    }

    public void updateADCfg() {
        ad.agent.base.AdController.getInstance2().updateConfig();
    }

    public void xyxAdClickExposure(boolean xyxAdClick, String adId) {
        request("xyxAdClickExposure", NO_MESSAGE, "xyxAdClick", xyxAdClick, "adId", adId);
    }

    // ---- pay, orders, fees and CDKey ----

    public boolean CDKeyIsSupport() {
        return Boolean.parseBoolean(answer("CDKeyIsSupport"));
    }

    /** The extra of an order that keeps the game's fee point (payWay). */
    public static final String PAY_WAY = "payWay";
    public boolean consumeOrderSwitch = false;

    public void checkOrderId(String oId) {
        paidOrders(oId);
    }

    // The game consumes the kept paid order its order text names: it is confirmed delivered; the answer is its id
    public String consumePayOrder(String jsonorder) {
        for (SdkOptions order : PayManager.getInstance().getPaidOrders()) {
            if (jsonorder.contains(order.getContent())) {
                PayManager.getInstance().confirmOrder(order.getContent());
                return order.getContent();
            }
        }
        return "";
    }

    // The state of the last order: 0 paid, 1 failed, 2 cancelled, below 0 not paid by a plugin (-1 also before any order)
    public int getChargeStatus() {
        SdkOptions order = PayManager.getInstance().getCurrentOrder();
        return order == null ? -1 : order.getStatusCode();
    }

    public boolean getConsumeOrderSwitch() {
        return consumeOrderSwitch;
    }

    // The fee table PayManager read
    public String getDefaultFeeInfo() {
        String xml = PayManager.getInstance().getFeeTable().getRawXml();
        return xml == null ? "" : xml;
    }

    // The fee table's first item
    public String getDefaultFeeItem(int nType) {
        XmlConfigLoader feeTable = PayManager.getInstance().getFeeTable();
        return feeTable.itemCount() == 0 ? "" : feeTable.items.get(0).describe();
    }

    public int getDefaultPayType() {
        return PayManager.getInstance().getDefaultPayType();
    }

    public void getDhmInfo(String callbackData) {
        request("getDhmInfo", 14, "callbackData", callbackData);
    }

    // The one fee table in the app serves every pay type
    public String getFeeInfoByType(int nType) {
        return getDefaultFeeInfo();
    }

    // The one fee table in the app serves every pay type
    public String getFeeItemByTypeAndId(int type, int fee_id) {
        XmlConfigLoader.ConfigItem item = PayManager.getInstance().getFeeTable().getItemById(fee_id);
        return item == null ? "" : item.describe();
    }

    public int getGiftCtrlFlagUse(int giftCount) {
        return parseInt(answer("getGiftCtrlFlagUse", "giftCount", giftCount));
    }

    public void getLostOrderData() {
        paidOrders(null);
    }

    public void getLostOrderDataV3() {
        paidOrders(null);
    }

    public void getOrderData(String orderId) {
        paidOrders(orderId);
    }

    public void getOrderDataV3(String orderId) {
        paidOrders(orderId);
    }

    public void getProdouctData() {
        request("getProdouctData", NO_MESSAGE);
    }

    public void getProdouctDataV3() {
        request("getProdouctDataV3", NO_MESSAGE);
    }

    // The paid orders not yet confirmed delivered, as order id -> fee point
    public String getUnshippedOrderList() {
        HashMap<String, String> orders = new HashMap<>();
        for (SdkOptions order : PayManager.getInstance().getPaidOrders()) {
            orders.put(order.getContent(), order.getExtras().get(PAY_WAY));
        }
        return new JSONObject(orders).toString();
    }

    // Each paid order not yet confirmed delivered, with its fee point as what the game delivers
    public void getUnshippedOrderListInThread() {
        for (SdkOptions order : PayManager.getInstance().getPaidOrders()) {
            post(26, order.getContent(), order.getExtras().get(PAY_WAY));
        }
    }

    // A billing point is a fee item, named by its id or its title
    public boolean isBillingPointExist(String pointName) {
        for (XmlConfigLoader.ConfigItem item : PayManager.getInstance().getFeeTable().items) {
            if (pointName.equals(String.valueOf(item.getId())) || pointName.equals(item.getTitle())) {
                return true;
            }
        }
        return false;
    }

    public boolean isPayReady() {
        return PayManager.getInstance().getDefaultPayType() != 0;
    }

    public void orderPay(int payWay) {
        order(0, payWay, 0, null, null);
    }

    public void orderPay(HashMap<String, String> parameters) {
        order(0, 0, new SdkOptions(parameters));
    }

    public void orderPay(String parameters) {
        HashMap<String, String> values = new HashMap<>();
        for (Map.Entry<String, Object> entry : AppConfig.toMap(parameters).entrySet()) {
            values.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        orderPay(values);
    }

    public void orderPay(int payWay, int bonusRatio) {
        order(0, payWay, 0, null, null);
    }

    public void orderPay(int payWay, String reserve) {
        order(0, payWay, 0, null, reserve);
    }

    public void orderPay(int payType, HashMap<String, String> parameters) {
        order(payType, 0, new SdkOptions(parameters));
    }

    public void orderPay(int payWay, int payPrice, String iapId) {
        order(0, payWay, payPrice, iapId, null);
    }

    public void orderPay(int payWay, int paySwitch, int payPrice, String reserve) {
        order(0, payWay, payPrice, null, reserve);
    }

    public void orderPay(int payWay, int bonusRatio, String payParameter, String billingPoint, int payPrice, String extra0, String extra1, String extra2) {
        order(0, payWay, payPrice, billingPoint, payParameter);
    }

    public void orderPay(int payWay, int paySwitch, String iapId, String billingPoint, int payPrice, String extra0, String extra1, String extra2, String reserve) {
        order(0, payWay, payPrice, iapId, reserve);
    }

    public void orderPayWithType(int payWay, int payType, int payPrice, String reserve) {
        order(payType, payWay, payPrice, null, reserve);
    }

    // An order of the game's fee point payWay (amount in fen) through the pay plugin payType (0: the
    // default one); without a product id the fee point's id is the product
    public void order(int payType, int payWay, int payPrice, String productId, String extraInfo) {
        SdkOptions options = new SdkOptions();
        XmlConfigLoader.ConfigItem item = PayManager.getInstance().getFeeTable().getItemById(payWay);
        if (item != null) {
            options.setDescription(item.getTitle());
        }
        options.setDuration(payPrice);
        options.setProgress(payPrice / 100f);
        options.setProductId(productId == null ? String.valueOf(payWay) : productId);
        options.setExtraInfo(extraInfo);
        order(payType, payWay, options);
    }

    // The order goes to its plugin through PayManager; the result comes back to the game as message 11
    public void order(int payType, final int payWay, SdkOptions options) {
        if (payType != 0) {
            options.setPosition(payType);
        } else if (options.getPosition() == 0) {
            options.setPosition(PayManager.getInstance().getDefaultPayType());
        }
        AbstractAdLoader plugin = SdkManager.getManager().findPluginById(options.getPosition());
        if (plugin != null) {
            options.setType(plugin.getAdType());
        }
        if (TextUtils.isEmpty(options.getContent())) {
            options.setContent(UUID.randomUUID().toString().replace("-", ""));
        }
        options.addExtra(PAY_WAY, String.valueOf(payWay));
        PayManager.getInstance().orderPay(options, new AbstractAdLoader.AdResultCallback() {
            @Override
            public void onResult(SdkOptions result) {
                int status = result.getStatusCode();
                String payResult = status == 0 ? "success" : status == 2 ? "cancel" : "fail";
                post(11, payResult, payWay, result.getMessage(), result.getContent());
            }
        });
    }

    // Gives the game again the paid orders it has not confirmed delivered (all, or the one of orderId), as pay results
    public void paidOrders(String orderId) {
        for (SdkOptions order : PayManager.getInstance().getPaidOrders()) {
            if (orderId == null || orderId.equals(order.getContent())) {
                post(11, "success", parseInt(String.valueOf(order.getExtras().get(PAY_WAY))), order.getMessage(), order.getContent());
            }
        }
    }

    public boolean redeemEnable() {
        return Boolean.parseBoolean(answer("redeemEnable"));
    }

    public void replenishmentPayOrder() {
        paidOrders(null);
    }

    public void reportBalance(int currencyAmount, int currencyType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("currencyType", String.valueOf(currencyType));
        AnalyticsTracker.trackEventValue("reportBalance", params, currencyAmount);
    }

    // The amount in fen, reported in yuan with the order and its result, by the pay type
    public void reportPayResult(String orderId, int payType, int price, int result) {
        AnalyticsTracker.trackPayment(price / 100.0, orderId, result, price / 100.0, payType);
    }

    public void setConsumeOrderSwitch(boolean flagOn) {
        consumeOrderSwitch = flagOn;
    }

    public void setPayWxFirst() {
        PayManager.getInstance().firstPayType = 10;
    }

    public void setPayZfbFirst() {
        PayManager.getInstance().firstPayType = 11;
    }

    public void showPayFailDialog() {
        PayManager.getInstance().showPayFailDialog();
    }

    public void updateOrderState(String transaction_id) {
        PayManager.getInstance().confirmOrder(transaction_id);
    }

    public void updateOrderStateV3(String transaction_id) {
        PayManager.getInstance().confirmOrder(transaction_id);
    }

    public void useCDKey(String cdKey) {
        request("useCDKey", 14, "cdKey", cdKey);
    }

    // ---- login, account and real-name ----

    // The real-name state the server keeps from the certification
    public int authState() {
        return parseInt(answer("authState"));
    }

    public void certification(String idNumber, String trueName) {
        request("certification", 24, "idNumber", idNumber, "trueName", trueName);
    }

    public void gameSystemBind(String phone, String code, String password, String realName, String uid, int reason) {
        request(gameSystemBaseUrl(), "gameSystemBind", 23, "phone", phone, "code", code, "password", password, "realName", realName, "uid", uid, "reason", reason);
    }

    public void gameSystemLogin(int code, String source, String tel, String validateKey, String validateCode, int engine, int sequence, int accountType, int ifQrcode, String promote_code, String ip, String device, String callback) {
        request(gameSystemBaseUrl(), "gameSystemLogin", 23, "code", code, "source", source, "tel", tel, "validateKey", validateKey, "validateCode", validateCode, "engine", engine, "sequence", sequence, "accountType", accountType, "ifQrcode", ifQrcode, "promote_code", promote_code, "ip", ip, "device", device, "callback", callback);
    }

    public void gameSystemLogin(int code, String source, String nickname, String gender, String signature, int temple, int angle, int occupation, int maxgold, HashMap<String, String> profile, String ip, String device, String callback) {
        request(gameSystemBaseUrl(), "gameSystemLogin", 23, "code", code, "source", source, "nickname", nickname, "gender", gender, "signature", signature, "temple", temple, "angle", angle, "occupation", occupation, "maxgold", maxgold, "profile", new JSONObject(profile), "ip", ip, "device", device, "callback", callback);
    }

    public void gameSystemReport(int code, String nickname, int temple, int angle, int occupation, HashMap<String, String> profile, String ip, String device) {
        request(gameSystemBaseUrl(), "gameSystemReport", 23, "code", code, "nickname", nickname, "temple", temple, "angle", angle, "occupation", occupation, "profile", new JSONObject(profile), "ip", ip, "device", device);
    }

    public void gameSystemReport(int code, String nickname, int temple, int angle, int occupation, String profile, String ip, String device) {
        request(gameSystemBaseUrl(), "gameSystemReport", 23, "code", code, "nickname", nickname, "temple", temple, "angle", angle, "occupation", occupation, "profile", profile, "ip", ip, "device", device);
    }

    public void getAccountLevel() {
        request("getAccountLevel", 28);
    }

    public void getReportUserData() {
        request("getReportUserData", 23);
    }

    public void getUserInfo(int callbackType, LoginCallback callback) {
        UserInfo user = AccountManager.getInstance().getUserInfo();
        callback.onResult(user != null, user == null ? "" : user.toString());
    }

    public void getUserSysInfo(String callbackUrl) {
        request("getUserSysInfo", 23, "callbackUrl", callbackUrl);
    }

    // The validator answers "" for a valid number and the fault otherwise
    public boolean identityCardVerification(String strVerify) {
        return TextUtils.isEmpty(IdCardValidator.validateIdNumber(strVerify));
    }

    /** The login SDK's plugin (XiaomiSdkPlugin's position). */
    public static final int LOGIN_PLUGIN = 106;

    // The login SDK's plugin signs in; the game gets the account it signed in
    public void login(int loginType, final LoginCallback callback) {
        AbstractAdLoader plugin = SdkManager.getManager().findPluginById(LOGIN_PLUGIN);
        Activity current = activity != null ? activity : SdkManager.getSharedInstance().getCurrentActivity();
        if (!(plugin instanceof XiaomiSdkPlugin) || current == null) {
            callback.onResult(false, "");
            return;
        }
        ((XiaomiSdkPlugin) plugin).login(current, new XiaomiSdkPlugin.LoginCallback() {
            @Override
            public void onLoginSuccess(String uid) {
                UserInfo user = AccountManager.getInstance().getUserInfo();
                callback.onResult(true, user == null ? "" : user.toString());
            }

            @Override
            public void onLoginFailure(int code, String msg) {
                callback.onResult(false, "");
            }
        });
    }

    public void loginAndGetUserInfo(int loginType, LoginCallback callback) {
        login(loginType, callback);
    }

    public void openAuth() {
        page("openAuth");
    }

    public void reportUserData(String userData) {
        request("reportUserData", 23, "userData", userData);
    }

    public void reportUserGameInfo(String scene, String nickname, int level, String profession, String vip, String company, int money, int gold, String grade) {
        request("reportUserGameInfo", NO_MESSAGE, "scene", scene, "nickname", nickname, "level", level, "profession", profession, "vip", vip, "company", company, "money", money, "gold", gold, "grade", grade);
    }

    // The game's account id is the signed-in account's uid
    public void setAccountId(String strAccountId) {
        UserInfo user = AccountManager.getInstance().getUserInfo();
        if (user == null) {
            user = new UserInfo();
            AccountManager.getInstance().setUserInfo(user);
        }
        user.setUid(strAccountId);
    }

    public void setAuthForceClose(boolean flagClose) {
    }

    public void setGameSystemUrl(String url) {
        gameSystemUrl = url;
    }

    // ---- social, WeChat and share ----

    public void getChatList() {
        request("getChatList", NO_MESSAGE);
    }

    public void getHbGroupMsg(int wxType, String data) {
        request("getHbGroupMsg", 12, "wxType", wxType, "data", data);
    }

    public void getWeChatInfo(int wxType) {
        HashMap<String, String> info = DxVm.getInstance().getUserInfo(wxType);
        if (info == null) {
            fail(12);
            return;
        }
        post(12, 0, new JSONObject(info).toString(), "");
    }

    public boolean isSupportSocialAgent(int mode) {
        return DxVm.getInstance().isSupportSocialAgent(mode);
    }

    // Mini programs are WeChat's (agent type 1)
    public void openMiniProgram(String pszS, String pszL) {
        DxVm.getInstance().launchMiniProgram(1, pszS, pszL);
    }

    // The answer carries the request's corpid and fromUrl back, as the game reads them
    public void openWxCustomer(final String corpid, final String fromUrl, final LoginCallback callback) {
        DxVm.getInstance().openWxCustomer(corpid, fromUrl, new InfoCallback() {
            @Override
            public void onTrackerReady(Tracker2 tracker) {
                JSONObject data = new JSONObject();
                try {
                    data.put("corpid", corpid);
                    data.put("fromUrl", fromUrl);
                } catch (JSONException e) {
                    LogHelper.debug(TAG, "bad wx customer data", e);
                }
                callback.onResult(tracker != null, data.toString());
            }
        });
    }

    public void share(HashMap<String, String> parameters) {
        DxVm.getInstance().share(parameters);
    }

    // ---- net cash ----

    public void cashMoney(int errid, String errmsg, String orderid, float money, int cashId) {
        request("cashMoney", 5, "errid", errid, "errmsg", errmsg, "orderid", orderid, "money", money, "cashId", cashId);
    }

    public void getCashConfig() {
        request("getCashConfig", 5);
    }

    public String getRedPacketSwitch() {
        return answer("getRedPacketSwitch");
    }

    public void netCashAwardCoins(int bonus_type) {
        request("netCashAwardCoins", 7, "bonus_type", bonus_type);
    }

    public void netCashBindAL(String real_name) {
        request("netCashBindAL", 7, "real_name", real_name);
    }

    public void netCashBindWX(String code, String encrypted_data, String iv, String callbackData) {
        request("netCashBindWX", 7, "code", code, "encrypted_data", encrypted_data, "iv", iv, "callbackData", callbackData);
    }

    public void netCashCustomWithDraw(String token, float coins_count) {
        request("netCashCustomWithDraw", 7, "token", token, "coins_count", coins_count);
    }

    public void netCashEnterWallet() {
        request("netCashEnterWallet", 7);
    }

    public void netCashGetCoins() {
        request("netCashGetCoins", 7);
    }

    public void netCashGetNewWithDraw(String url, String code, float needCoins) {
        request("netCashGetNewWithDraw", 7, "url", url, "code", code, "needCoins", needCoins);
    }

    public void netCashGetPiggly() {
        request("netCashGetPiggly", 7);
    }

    public void netCashGetPigglyInfo() {
        request("netCashGetPigglyInfo", 7);
    }

    public void netCashGetRecordRequire(String callbackData) {
        request("netCashGetRecordRequire", 7, "callbackData", callbackData);
    }

    public void netCashGetRequireWithDraw(String url, String platform, float needCoins) {
        request("netCashGetRequireWithDraw", 7, "url", url, "platform", platform, "needCoins", needCoins);
    }

    public void netCashGetUserInfo(String code, String callbackData) {
        request("netCashGetUserInfo", 7, "code", code, "callbackData", callbackData);
    }

    public void netCashGetWithDrawConfig() {
        request("netCashGetWithDrawConfig", 7);
    }

    public void netCashLimitWithdraw(String arg0, int platform, float coins_count) {
        request("netCashLimitWithdraw", 7, "arg0", arg0, "platform", platform, "coins_count", coins_count);
    }

    public void netCashLogin() {
        request("netCashLogin", 7);
    }

    public void netCashQuickAward(int adId, String nonPermissionInfo, int type) {
        request("netCashQuickAward", 7, "adId", adId, "nonPermissionInfo", nonPermissionInfo, "type", type);
    }

    public void netCashWithdraw(String arg0, int platform, float coins_count) {
        request("netCashWithdraw", 7, "arg0", arg0, "platform", platform, "coins_count", coins_count);
    }

    public void netCashWithDrawCoins(String nonPermissionInfo, int verifyCode, float wdCoins) {
        request("netCashWithDrawCoins", 7, "nonPermissionInfo", nonPermissionInfo, "verifyCode", verifyCode, "wdCoins", wdCoins);
    }

    public void netCashWXLogin(String code, String encrypted_data, String iv, String callbackData) {
        request("netCashWXLogin", 7, "code", code, "encrypted_data", encrypted_data, "iv", iv, "callbackData", callbackData);
    }

    // ---- invite ----

    public void getInviteDevoteList(int page, int pageNumber) {
        request("getInviteDevoteList", 8, "page", page, "pageNumber", pageNumber);
    }

    public void getInviteDrawList(int page, int pageNumber) {
        request("getInviteDrawList", 8, "page", page, "pageNumber", pageNumber);
    }

    public void getInviteInfo() {
        request("getInviteInfo", 8);
    }

    public void inviteADReport(int adId) {
        request("inviteADReport", 8, "adId", adId);
    }

    public void inviteBindWX(String strOpenId, String strNickName, String strHead, String callbackData) {
        request("inviteBindWX", 8, "strOpenId", strOpenId, "strNickName", strNickName, "strHead", strHead, "callbackData", callbackData);
    }

    public void inviteGetRankInfo() {
        request("inviteGetRankInfo", 8);
    }

    public void inviteLogin() {
        request("inviteLogin", 8);
    }

    public void invitePassReport(int adId) {
        request("invitePassReport", 8, "adId", adId);
    }

    public void inviteShare() {
        request("inviteShare", 8);
    }

    public void inviteVisit() {
        request("inviteVisit", 8);
    }

    public void inviteWithDraw(int errid, float wd) {
        request("inviteWithDraw", 8, "errid", errid, "wd", wd);
    }

    // ---- pvp and rank ----

    public void openRank() {
        page("openRank");
    }

    public void pvpAdReport(int adId) {
        request("pvpAdReport", 15, "adId", adId);
    }

    public void pvpBindWX(String strOpenId, String strNickName, String strHead) {
        request("pvpBindWX", 15, "strOpenId", strOpenId, "strNickName", strNickName, "strHead", strHead);
    }

    public void pvpGameStart(String qId) {
        request("pvpGameStart", 15, "qId", qId);
    }

    public void pvpLogin(String name, String channelId, String crew) {
        request("pvpLogin", 15, "name", name, "channelId", channelId, "crew", crew);
    }

    public void pvpReceiveAward(String strTicket) {
        request("pvpReceiveAward", 15, "strTicket", strTicket);
    }

    public void pvpTicketReport(int ticketType, int ticketId) {
        request("pvpTicketReport", 15, "ticketType", ticketType, "ticketId", ticketId);
    }

    public void pvpWithDraw(String strDrawId) {
        request("pvpWithDraw", 15, "strDrawId", strDrawId);
    }

    public void pvpWithDrawList(int page, int pageNumber) {
        request("pvpWithDrawList", 15, "page", page, "pageNumber", pageNumber);
    }

    public void sumbitRankData(String rankId, int firstTeamScore, int secondTeamScore, int wdCoins, int wxType) {
        request("sumbitRankData", 15, "rankId", rankId, "firstTeamScore", firstTeamScore, "secondTeamScore", secondTeamScore, "wdCoins", wdCoins, "wxType", wxType);
    }

    // ---- integral, question, survey and notices ----

    public void gameHolidays() {
        request("gameHolidays", NO_MESSAGE);
    }

    public void getBlackConfig(String pszType) {
        request("getBlackConfig", NO_MESSAGE, "pszType", pszType);
    }

    public void getGameNoticeConfig() {
        request("getGameNoticeConfig", NOTICE);
    }

    public void getIntegralData() {
        request("getIntegralData", 6);
    }

    public void getLoginNoticeConfig() {
        request("getLoginNoticeConfig", NOTICE);
    }

    public void getMailConfig(String pszUrl) {
        request("getMailConfig", NO_MESSAGE, "pszUrl", pszUrl);
    }

    public int getQuestionResState() {
        return parseInt(answer("getQuestionResState"));
    }

    public void getQuestionWinConfig() {
        request("getQuestionWinConfig", 13);
    }

    public int getSurveyResState() {
        return parseInt(answer("getSurveyResState"));
    }

    public void getSurveyVerForNet() {
        request("getSurveyVerForNet", 16);
    }

    public void getSurveyWinConfig() {
        request("getSurveyWinConfig", 16);
    }

    public String getTasksActvitys() {
        return answer("getTasksActvitys");
    }

    public void initGameConfig(int index) {
        request("initGameConfig", NO_MESSAGE, "index", index);
    }

    public void openActivityNotice() {
        page("openActivityNotice");
    }

    public void openActivityPage() {
        page("openActivityPage");
    }

    public void openIntegralActivity() {
        page("openIntegralActivity");
    }

    public void openNewIntegralActivity(String appendParam) {
        page("openNewIntegralActivity", "appendParam", appendParam);
    }

    public void openNewIntegralActivityV3(String appendParam) {
        page("openNewIntegralActivityV3", "appendParam", appendParam);
    }

    public void openQuestionH5(String qId) {
        page("openQuestionH5", "qId", qId);
    }

    public void openQuestionnaire(String qId) {
        page("openQuestionnaire", "qId", qId);
    }

    public void openSurveyH5(String qId) {
        page("openSurveyH5", "qId", qId);
    }

    public void reportIntegral(String callbackData) {
        request("reportIntegral", 6, "callbackData", callbackData);
    }

    // ---- game server ----

    /** The app config's key of the game server's address. */
    public static final String SERVER_URL_KEY = "game_server_url";
    public static final int NO_MESSAGE = -1;
    public static final int PAGE = -2;
    public static final int NOTICE = -3;
    public String gameSystemUrl = "";
    /** The data of the server's last answer to each call, by call name. */
    public final HashMap<String, String> answers = new HashMap<>();

    public String serverUrl() {
        return SplashConfig.getInstance().getSetting(SERVER_URL_KEY);
    }

    // The game-system calls go to the address the game set, else to the game server
    public String gameSystemBaseUrl() {
        return TextUtils.isEmpty(gameSystemUrl) ? serverUrl() : gameSystemUrl;
    }

    public void request(String call, int code, Object... params) {
        request(serverUrl(), call, code, params);
    }

    // Sends one call of the game to its server, then keeps the answer and posts it (or the failure) as the message of code
    public void request(final String baseUrl, final String call, final int code, Object... params) {
        final JSONObject body = new JSONObject();
        try {
            for (int i = 0; i + 1 < params.length; i += 2) {
                body.put(String.valueOf(params[i]), params[i + 1]);
            }
        } catch (JSONException e) {
            LogHelper.debug(TAG, "bad parameter of " + call, e);
        }
        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                JSONObject answer = null;
                if (!TextUtils.isEmpty(baseUrl)) {
                    HttpResponse response = new ApiClient().postString(baseUrl + "/" + call, body.toString());
                    if (response != null && response.getCode() == 200) {
                        try {
                            answer = new JSONObject(response.getBody());
                        } catch (JSONException e) {
                            LogHelper.debug(TAG, "bad answer to " + call, e);
                        }
                    }
                }
                answer(call, code, body, answer);
            }
        });
    }

    private void answer(String call, int code, JSONObject request, JSONObject answer) {
        if (answer == null) {
            if (code >= 0) {
                fail(code);
            }
            return;
        }
        int errid = answer.optInt("code", -1);
        String msg = answer.optString("msg");
        String data = answer.optString("data");
        synchronized (answers) {
            answers.put(call, data);
        }
        switch (code) {
            case NO_MESSAGE:
                break;
            case PAGE:
                final String url = data;
                MainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ShareLauncher.shared().openShare(context(), url, "", "");
                    }
                });
                break;
            case 5:
                post(code, errid, answer.optInt("value"), msg);
                break;
            case 6:
                post(code, data, msg);
                break;
            case 13:
            case 16:
                post(code, call, data);
                break;
            case NOTICE:
                final String notices = data;
                MainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        NoticeDialogManager.getInstance().loadAndShow(notices);
                    }
                });
                break;
            case 14:
                post(code, String.valueOf(errid), msg, data);
                break;
            case 23:
                post(code, request.toString(), errid, data);
                break;
            case 24:
                post(code, answer.toString());
                break;
            case 28:
                post(code, data);
                break;
            case 27:
                post(code, errid == 0);
                break;
            default:
                post(code, errid, msg, data);
                break;
        }
    }

    // The last answer to the call, asking the server again for the next time
    public String answer(String call, Object... params) {
        request(call, NO_MESSAGE, params);
        return stored(call);
    }

    public String stored(String call) {
        synchronized (answers) {
            String data = answers.get(call);
            return data == null ? "" : data;
        }
    }

    // Opens the page whose address the server gives for the call
    public void page(String call, Object... params) {
        request(call, PAGE, params);
    }

    public int parseInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

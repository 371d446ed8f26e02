package app.sdk;

import android.app.Activity;

import androidx.lifecycle.DefaultLifecycleObserver;

import java.util.HashMap;

/**
 * The app's side of every call the game makes; results go back to the game as EventBus posts
 * (ResultPayload, ItemInfo) that the game activity turns into messages.
 */
public class AdBridge implements DefaultLifecycleObserver {
    private static final AdBridge instance = new AdBridge();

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

    public void openExitGame() {
        applicationExit();
    }

    public boolean isSupportExit() {
        return false;
    }

    public void closeAccount() {
    }

    public void setForceUpdate(boolean force) {
        forceUpdate = force;
    }

    public void hideUpdateWin() {
        updateWinHidden = true;
    }

    public String getUpdateInfo() {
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
    }

    public void setALiYunUpData(String zoneName) {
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
    }

    public void setTrackArtifact(String zoneName) {
    }

    public void startLevel(String missionId) {
        AnalyticsTracker.trackLevelStart(missionId);
    }

    public void TJChargeResult(String result) {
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

    public String getAppid() {
        return "";
    }

    public String getAppKey() {
        return RemoteConfig.getShared().getAppKey();
    }

    public boolean getAuditSwitch() {
        return SplashConfig.getInstance().isReviewEnabled();
    }

    public String getBuyChannel() {
        return "";
    }

    public String getBuyUserId() {
        return "";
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

    public String getDnid() {
        return "";
    }

    public String getLsn() {
        return "";
    }

    public int getMarketType() {
        return 0;
    }

    public String getPrjid() {
        return "";
    }

    public String nativeGetConfigString() {
        return com.config.RemoteConfig.loadDefaultConfig();
    }

    public String wordFilter(String pszBuff) {
        return pszBuff;
    }

    public void wordFilterUpdate() {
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
            return signatures == null || signatures.length == 0 ? "" : HashUtils.hex(signatures[0].toByteArray());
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

    public void closeAd(String adname) {
    }

    public void closeAutoPos(String posid) {
    }

    public void closeMSGAD(String id) {
    }

    public void downloadApp(String url) {
    }

    public void exposure(String scenario_id, String posid) {
    }

    public String getAdPositionParam(String strJson, String playername) {
        return "";
    }

    public String getAutoNodeInfo() {
        return "";
    }

    public int getBannerHeight(String strScene) {
        return 0;
    }

    public int getButtonType(int adId) {
        return 0;
    }

    public int getHideAdFlag() {
        return hideAdFlag;
    }

    public String getNativeData(String pszKey) {
        return "";
    }

    public int getVideoLimitOpenNum() {
        return 0;
    }

    public String getXyxConfigString() {
        return "";
    }

    public boolean isAdBeOpenInLevel(String adTag, int levelId) {
        return false;
    }

    public boolean isAdReady(String name) {
        return false;
    }

    public boolean isAdTypeExist(String name) {
        return false;
    }

    public boolean isMoreGameBtn() {
        return false;
    }

    public void openAd(String adname) {
        post(20, false, adname);
    }

    public void openAd(String scenario_id, int newIdentifier, int baseUrl, int adId, int value) {
    }

    public void openAutoPos(String posid) {
    }

    public void openMoreGame() {
    }

    public void openYsAd(String adname, int marketType, int width, int height) {
    }

    public void openYsAdLimitSize(String scenario_id, int newIdentifier, int baseUrl, int adId, int value, int size) {
    }

    public void pullLaunchAppList(String pszKey) {
    }

    public void requestXyxConfig(String pszUrl) {
    }

    public void setHideAdFlag(int hideAdFlag) {
        this.hideAdFlag = hideAdFlag;
    }

    public void setNodeInfo(String pszKey) {
    }

    public void showMsgAD(String content, String title) {
    }

    public void updateADCfg() {
    }

    public void xyxAdClickExposure(boolean xyxAdClick, String adId) {
    }

    // ---- pay, orders, fees and CDKey ----

    public boolean CDKeyIsSupport() {
        return false;
    }

    public void checkOrderId(String oId) {
    }

    public String consumePayOrder(String jsonorder) {
        return "";
    }

    public int getChargeStatus() {
        return 0;
    }

    public boolean getConsumeOrderSwitch() {
        return false;
    }

    public String getDefaultFeeInfo() {
        return "";
    }

    public String getDefaultFeeItem(int nType) {
        return "";
    }

    public int getDefaultPayType() {
        return 0;
    }

    public void getDhmInfo(String callbackData) {
        fail(14);
    }

    public String getFeeInfoByType(int nType) {
        return "";
    }

    public String getFeeItemByTypeAndId(int type, int fee_id) {
        return "";
    }

    public int getGiftCtrlFlagUse(int giftCount) {
        return 0;
    }

    public void getLostOrderData() {
    }

    public void getLostOrderDataV3() {
    }

    public void getOrderData(String orderId) {
    }

    public void getOrderDataV3(String orderId) {
    }

    public void getProdouctData() {
    }

    public void getProdouctDataV3() {
    }

    public String getUnshippedOrderList() {
        return "";
    }

    public void getUnshippedOrderListInThread() {
        fail(26);
    }

    public boolean isBillingPointExist(String pointName) {
        return false;
    }

    public boolean isPayReady() {
        return false;
    }

    public void orderPay(int payWay) {
        fail(11);
    }

    public void orderPay(HashMap<String, String> parameters) {
        fail(11);
    }

    public void orderPay(String parameters) {
        fail(11);
    }

    public void orderPay(int payWay, int bonusRatio) {
        fail(11);
    }

    public void orderPay(int payWay, String reserve) {
        fail(11);
    }

    public void orderPay(int payType, HashMap<String, String> parameters) {
        fail(11);
    }

    public void orderPay(int payWay, int payPrice, String iapId) {
        fail(11);
    }

    public void orderPay(int payWay, int paySwitch, int payPrice, String reserve) {
        fail(11);
    }

    public void orderPay(int payWay, int bonusRatio, String payParameter, String billingPoint, int payPrice, String extra0, String extra1, String extra2) {
        fail(11);
    }

    public void orderPay(int payWay, int paySwitch, String iapId, String billingPoint, int payPrice, String extra0, String extra1, String extra2, String reserve) {
        fail(11);
    }

    public void orderPayWithType(int payWay, int payType, int payPrice, String reserve) {
        fail(11);
    }

    public boolean redeemEnable() {
        return false;
    }

    public void replenishmentPayOrder() {
    }

    public void reportBalance(int currencyAmount, int currencyType) {
    }

    public void reportPayResult(String orderId, int payType, int price, int result) {
    }

    public void setConsumeOrderSwitch(boolean flagOn) {
    }

    public void setPayWxFirst() {
    }

    public void setPayZfbFirst() {
    }

    public void showPayFailDialog() {
    }

    public void updateOrderState(String transaction_id) {
    }

    public void updateOrderStateV3(String transaction_id) {
    }

    public void useCDKey(String cdKey) {
        fail(14);
    }

    // ---- login, account and real-name ----

    public int authState() {
        return 0;
    }

    public void certification(String idNumber, String trueName) {
        fail(24);
    }

    public void gameSystemBind(String phone, String code, String password, String realName, String uid, int reason) {
    }

    public void gameSystemLogin(int code, String source, String tel, String validateKey, String validateCode, int engine, int sequence, int accountType, int ifQrcode, String promote_code, String ip, String device, String callback) {
    }

    public void gameSystemLogin(int code, String source, String nickname, String gender, String signature, int temple, int angle, int occupation, int maxgold, HashMap<String, String> profile, String ip, String device, String callback) {
    }

    public void gameSystemReport(int code, String nickname, int temple, int angle, int occupation, HashMap<String, String> profile, String ip, String device) {
    }

    public void gameSystemReport(int code, String nickname, int temple, int angle, int occupation, String profile, String ip, String device) {
    }

    public void getAccountLevel() {
        fail(28);
    }

    public void getReportUserData() {
        fail(23);
    }

    public void getUserInfo(int callbackType, LoginCallback callback) {
        callback.onResult(false, "");
    }

    public void getUserSysInfo(String callbackUrl) {
    }

    public boolean identityCardVerification(String strVerify) {
        return false;
    }

    public void login(int loginType, LoginCallback callback) {
        callback.onResult(false, "");
    }

    public void loginAndGetUserInfo(int loginType, LoginCallback callback) {
        callback.onResult(false, "");
    }

    public void openAuth() {
    }

    public void reportUserData(String userData) {
        fail(23);
    }

    public void reportUserGameInfo(String scene, String nickname, int level, String profession, String vip, String company, int money, int gold, String grade) {
    }

    public void setAccountId(String strAccountId) {
    }

    public void setAuthForceClose(boolean flagClose) {
    }

    public void setGameSystemUrl(String url) {
    }

    // ---- social, WeChat and share ----

    public void getChatList() {
    }

    public void getHbGroupMsg(int wxType, String data) {
        fail(12);
    }

    public void getWeChatInfo(int wxType) {
        fail(12);
    }

    public boolean isSupportSocialAgent(int mode) {
        return false;
    }

    public void openMiniProgram(String pszS, String pszL) {
    }

    public void openWxCustomer(String corpid, String fromUrl, LoginCallback callback) {
        callback.onResult(false, "");
    }

    public void share(HashMap<String, String> parameters) {
    }

    // ---- net cash ----

    public void cashMoney(int errid, String errmsg, String orderid, float money, int cashId) {
        fail(5);
    }

    public void getCashConfig() {
        fail(5);
    }

    public String getRedPacketSwitch() {
        return "";
    }

    public void netCashAwardCoins(int bonus_type) {
        fail(7);
    }

    public void netCashBindAL(String real_name) {
        fail(7);
    }

    public void netCashBindWX(String code, String encrypted_data, String iv, String callbackData) {
        fail(7);
    }

    public void netCashCustomWithDraw(String token, float coins_count) {
        fail(7);
    }

    public void netCashEnterWallet() {
        fail(7);
    }

    public void netCashGetCoins() {
        fail(7);
    }

    public void netCashGetNewWithDraw(String url, String code, float needCoins) {
        fail(7);
    }

    public void netCashGetPiggly() {
        fail(7);
    }

    public void netCashGetPigglyInfo() {
        fail(7);
    }

    public void netCashGetRecordRequire(String callbackData) {
        fail(7);
    }

    public void netCashGetRequireWithDraw(String url, String platform, float needCoins) {
        fail(7);
    }

    public void netCashGetUserInfo(String code, String callbackData) {
        fail(7);
    }

    public void netCashGetWithDrawConfig() {
        fail(7);
    }

    public void netCashLimitWithdraw(String arg0, int platform, float coins_count) {
        fail(7);
    }

    public void netCashLogin() {
        fail(7);
    }

    public void netCashQuickAward(int adId, String nonPermissionInfo, int type) {
        fail(7);
    }

    public void netCashWithdraw(String arg0, int platform, float coins_count) {
        fail(7);
    }

    public void netCashWithDrawCoins(String nonPermissionInfo, int verifyCode, float wdCoins) {
        fail(7);
    }

    public void netCashWXLogin(String code, String encrypted_data, String iv, String callbackData) {
        fail(7);
    }

    // ---- invite ----

    public void getInviteDevoteList(int page, int pageNumber) {
        fail(8);
    }

    public void getInviteDrawList(int page, int pageNumber) {
        fail(8);
    }

    public void getInviteInfo() {
        fail(8);
    }

    public void inviteADReport(int adId) {
        fail(8);
    }

    public void inviteBindWX(String strOpenId, String strNickName, String strHead, String callbackData) {
        fail(8);
    }

    public void inviteGetRankInfo() {
        fail(8);
    }

    public void inviteLogin() {
        fail(8);
    }

    public void invitePassReport(int adId) {
        fail(8);
    }

    public void inviteShare() {
        fail(8);
    }

    public void inviteVisit() {
        fail(8);
    }

    public void inviteWithDraw(int errid, float wd) {
        fail(8);
    }

    // ---- pvp and rank ----

    public void openRank() {
    }

    public void pvpAdReport(int adId) {
        fail(15);
    }

    public void pvpBindWX(String strOpenId, String strNickName, String strHead) {
        fail(15);
    }

    public void pvpGameStart(String qId) {
        fail(15);
    }

    public void pvpLogin(String name, String channelId, String crew) {
        fail(15);
    }

    public void pvpReceiveAward(String strTicket) {
        fail(15);
    }

    public void pvpTicketReport(int ticketType, int ticketId) {
        fail(15);
    }

    public void pvpWithDraw(String strDrawId) {
        fail(15);
    }

    public void pvpWithDrawList(int page, int pageNumber) {
        fail(15);
    }

    public void sumbitRankData(String rankId, int firstTeamScore, int secondTeamScore, int wdCoins, int wxType) {
        fail(15);
    }

    // ---- integral, question, survey and notices ----

    public void gameHolidays() {
    }

    public void getBlackConfig(String pszType) {
    }

    public void getGameNoticeConfig() {
    }

    public void getIntegralData() {
        fail(6);
    }

    public void getLoginNoticeConfig() {
    }

    public void getMailConfig(String pszUrl) {
    }

    public int getQuestionResState() {
        return 0;
    }

    public void getQuestionWinConfig() {
        fail(13);
    }

    public int getSurveyResState() {
        return 0;
    }

    public void getSurveyVerForNet() {
        fail(16);
    }

    public void getSurveyWinConfig() {
        fail(16);
    }

    public String getTasksActvitys() {
        return "";
    }

    public void initGameConfig(int index) {
    }

    public void openActivityNotice() {
    }

    public void openActivityPage() {
    }

    public void openIntegralActivity() {
    }

    public void openNewIntegralActivity(String appendParam) {
    }

    public void openNewIntegralActivityV3(String appendParam) {
    }

    public void openQuestionH5(String qId) {
        fail(13);
    }

    public void openQuestionnaire(String qId) {
        fail(27);
    }

    public void openSurveyH5(String qId) {
        fail(16);
    }

    public void reportIntegral(String callbackData) {
        fail(6);
    }
}

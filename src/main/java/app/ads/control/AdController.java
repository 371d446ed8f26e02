/*
 * Routes ad requests from game code to an AdProvider and to AdManager's position-based ads,
 * deferring most actions through a main-looper Handler. Each scheduling method removes any pending
 * message with the same code before sending, so only the latest request of a kind runs. init must
 * run first: it sets the activity and handler, and most scheduling methods silently do nothing
 * while the handler is null. Reward requests store a listener that grantReward or
 * notifyRewardFailed calls once and then clears. All state is static and shared by every caller.
 */
package app.ads.control;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import celb.BackgroundMusic;
import celb.utils.Constants;
import celb.utils.MLog;
import celb.work.ADType;
import celb.work.AdManager;
import celb.work.Adpos.AdTypeImpl;
import celb.work.SKUPlayerAcitvity;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.blankj.utilcode.util.StringUtils;

import app.ads.control.api.AdPolicy;
import app.ads.control.api.AdProvider;
import app.ads.control.api.AdType;
import app.ads.control.api.RewardListener;
import app.ads.control.support.AdFallbackProvider;

import java.util.HashMap;

public class AdController {
    /**
     * Set by init and used as the dialog context in showAlert and as the UI-thread runner in
     * postToast.
     */
    public static Activity activity;
    /**
     * Null until init, which makes the handler-guarded scheduling methods no-ops before then.
     */
    public static Handler handler;
    public static AdPolicy adPolicy;
    public static AdProvider provider;
    /**
     * When set, it receives 0 just before a successful reward is reported.
     */
    public static AdFallbackProvider auxProvider;
    /**
     * Holds the listener for one reward outcome and is cleared to null after it is notified.
     */
    public static RewardListener rewardListener;
    /**
     * Appended after "gameapi-" when messages 114 to 116 show ads; showRewardAd, schedulePostInter
     * and scheduleInter overwrite it.
     */
    public static String pendingTag = "";
    /**
     * Position that message 115 shows; the schedule methods set it before posting 115.
     */
    public static String defaultPosition = "intervalmainmenu";
    /**
     * Last value passed to setPosId.
     */
    public static int currentPosId = 1048044;

    static {
        new HashMap<>();
    }

    // Ad actions are posted to the main thread as delayed messages keyed by these codes.
    public static void init(final Activity activity2) {
        activity = activity2;
        handler = new Handler(activity2.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Codes: 110 item alert (obj is the item string), 111 ignored, 114 banner, 115
                // interstitial at defaultPosition, 116 empty position, 117 to 121 reload of the
                // AdType in obj, 1161 native ad, 2114 hide banner, 290 reload all.
                switch (msg.what) {
                    case 110:
                        showItemAlert((String) msg.obj);
                        return;
                    case 111:
                        return;
                    case 114:
                        AdManager.instance().showPosAds("banner", "gameapi-" + pendingTag);
                        return;
                    case 115:
                        AdManager.instance().showPosAds(defaultPosition, "gameapi-" + pendingTag);
                        return;
                    case 116:
                        AdManager.instance().showPosAds("", "gameapi-" + pendingTag);
                        // Saving the key after the show makes isKeyMissing return false for the
                        // following few seconds.
                        saveKey();
                        return;
                    case 117:
                    case 118:
                    case 119:
                    case 120:
                    case 121:
                        // msg.obj is the AdType that scheduleAd stored; whatFor chose the code
                        // from that type.
                        reloadAdType((AdType) msg.obj);
                        return;
                    case 1161:
                        showAd(AdType.Native);
                        return;
                    case 2114:
                        // Without a default SKU there is no banner to hide, so nothing is hidden
                        // or logged.
                        if (AdManager.instance().getDefaultSKU() != null) {
                            AdTypeImpl instance = AdManager.instance()
                                    .getDefaultSKU()
                                    .getAdTypeImpl(ADType.Banner);
                            if (instance != null) {
                                instance.hidden();
                            }
                            MLog.info(AdController.class.getSimpleName(), "banners hidden is call ");
                        }
                        return;
                    case 290:
                        reload();
                        return;
                    default:
                }
            }
        };
        // whatFor(All) gives 121, so half a second after init reloadAdByType loads banner, inter,
        // video and native ads.
        scheduleAd(AdType.All, 500L);
    }

    /**
     * True when the cached value is absent or empty, including after the short expiry set by
     * saveKey.
     */
    public static boolean isKeyMissing() {
        CacheDiskUtils cacheDiskUtils = CacheDiskUtils.getInstance();
        return StringUtils.isEmpty(cacheDiskUtils.getString(Constants.Keys));
    }

    // Marks the key as present for five seconds.
    public static void saveKey() {
        CacheDiskUtils.getInstance().put(Constants.Keys, "1", 5);
    }

    public static void initSdk(Application application) {
        if (provider != null) {
            provider.initialize(application);
        }
    }

    public static void setPosId(int i) {
        currentPosId = i;
        Log.e("Holo_Debug", "" + currentPosId);
    }

    /**
     * Records the position, delegates to the provider if one exists and pushes the next full
     * reload a week out; the banner is rescheduled for 30 seconds later even without a provider.
     */
    public static void showAdAt(Activity activity2, int i, boolean z) {
        setPosId(i);
        if (provider != null) {
            provider.showAt(activity2, i, z);
            scheduleReload();
        }
        scheduleBannerDelayed(30000L);
    }

    public static void showAd(AdType adType) {
        showAdByType(adType);
    }

    public static void reloadAdType(AdType adType) {
        reloadAdByType(adType);
    }

    public static void reload() {
        reloadAll();
    }

    /**
     * A second call replaces the stored listener without notifying the first one. Unlike message
     * 116, the tag is passed without the "gameapi-" prefix.
     */
    public static void showRewardAd(RewardListener rewardListener2, String str) {
        rewardListener = rewardListener2;
        pendingTag = str;
        saveKey();
        AdManager.instance().showPosAds("", pendingTag);
    }

    public static void showItemAlert(String str) {
        showAlert(str);
    }

    /**
     * With a policy set, the item is converted at once; otherwise conversion waits for the
     * positive button of a confirmation dialog.
     */
    public static void showAlert(final String str) {
        if (adPolicy != null) {
            itemId2Type(str);
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("");
        builder.setNegativeButton("", null);
        builder.setPositiveButton("", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                itemId2Type(str);
            }
        });
        builder.create().show();
    }

    /**
     * MUSIC_SW defaults to "1", so music resumes unless the cache holds a different value; nothing
     * happens without a player activity.
     */
    public static void updateBackgroundMusic() {
        if (SKUPlayerAcitvity.sInstance == null) {
            return;
        }
        if (CacheDiskUtils.getInstance().getString("MUSIC_SW", "1").equalsIgnoreCase("1")) {
            BackgroundMusic.getInstance(SKUPlayerAcitvity.sInstance).resumeBackgroundMusic();
        } else {
            BackgroundMusic.getInstance(SKUPlayerAcitvity.sInstance).pauseBackgroundMusic();
        }
    }

    public static int itemId2Type(String str) {
        throw new UnsupportedOperationException("Method not decompiled: gamelib.GameApi.itemId2Type(java.lang.String):int");
    }

    /**
     * Needs activity to be set by init, because the Runnable is posted through it.
     */
    public static void postToast(final String str) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                TextUtils.isEmpty(str);
            }
        });
    }

    /**
     * The reload is rescheduled even without a provider, so message 290 keeps calling reload once
     * a week.
     */
    public static void reloadAll() {
        if (provider != null) {
            provider.reloadAll();
        }
        scheduleReload();
    }

    public static void reloadAdByType(AdType adType) {
        if (provider == null) {
            return;
        }
        // All expands into four loads, one per concrete type.
        if (adType == AdType.All) {
            provider.load(AdType.Banner);
            provider.load(AdType.Inter);
            provider.load(AdType.Video);
            provider.load(AdType.Native);
            return;
        }
        provider.load(adType);
    }

    /**
     * When the ad is not ready, a load is started; for video, the reward listener is also told of
     * failure at once, because no reward can follow.
     */
    public static void showAdByType(AdType adType) {
        if (!isDisabled()) {
            if (provider == null) {
                new StringBuilder().append("Attemt show Ads ").append(adType.toString());
            } else if (isAdReady(adType)) {
                provider.show(adType);
            } else {
                provider.load(adType);
                if (adType == AdType.Video) {
                    notifyRewardFailed("");
                }
            }
        }
    }

    /**
     * Always false without a provider.
     */
    public static boolean isAdReady(AdType adType) {
        if (isDisabled() || provider == null) {
            return false;
        }
        return provider.isReady(adType);
    }

    /**
     * Both tag and position become "intervalmainmenu" through scheduleInter, with a 500 ms delay.
     */
    public static void scheduleMainMenuInter() {
        defaultPosition = "intervalmainmenu";
        scheduleInter("intervalmainmenu", 500);
    }

    /**
     * Asks AdManager with an empty position and logs the result.
     */
    public static boolean isVideoReady2() {
        boolean isVideoReady = AdManager.instance().isVideoReady("");
        MLog.info(AdController.class.getSimpleName(), "isVideoReady for [dj_mfzs], return: " + isVideoReady);
        return isVideoReady;
    }


    /**
     * The listener is cleared even when it was null, so a second call notifies no one.
     */
    public static void grantReward(String str) {
        if (rewardListener != null) {
            if (auxProvider != null) {
                auxProvider.handle(new Integer(0));
            }
            rewardListener.onReward(true, str);
        }
        rewardListener = null;
    }

    /**
     * The failure message is posted before the listener is told, then the listener is cleared.
     */
    public static void notifyRewardFailed(String str) {
        postToast(str);
        RewardListener rewardListener2 = rewardListener;
        if (rewardListener2 != null) {
            rewardListener2.onReward(false, str);
        }
        rewardListener = null;
    }

    /**
     * str is the position and str2 the tag; a 115 already pending is replaced, so only the last
     * call within 500 ms is shown.
     */
    public static void schedulePostInter(String str, String str2) {
        MLog.info("show postInter:", str);
        if (handler == null) {
            return;
        }
        pendingTag = str2;
        defaultPosition = str;
        handler.removeMessages(115);
        handler.sendEmptyMessageDelayed(115, 500);
    }

    /**
     * Requires init to have run, because the handler is used here without a null check. The same
     * string serves as both tag and position.
     */
    public static void scheduleInter(String str, Integer num) {
        MLog.info("show postInter:", str);
        pendingTag = str;
        defaultPosition = str;
        handler.removeMessages(115);
        handler.sendEmptyMessageDelayed(115, num.intValue());
    }


    /**
     * Replaces any pending 290 with one due after getReloadInterval.
     */
    public static void scheduleReload() {
        if (handler == null) {
            return;
        }
        handler.removeMessages(290);
        handler.sendEmptyMessageDelayed(290, getReloadInterval());
    }

    /**
     * The argument is ignored; the main-menu interstitial is always scheduled.
     */
    public static void scheduleMainMenu(String str) {
        scheduleMainMenuInter();
    }

    /**
     * Example: scheduleAd(Video, 1000) posts code 120 with obj Video, dropping any earlier 120
     * that has not yet run.
     */
    public static void scheduleAd(AdType adType, long j) {
        if (handler == null) {
            return;
        }
        if (!isDisabled()) {
            Message message = new Message();
            message.what = whatFor(adType);
            message.obj = adType;
            handler.removeMessages(message.what);
            handler.sendMessageDelayed(message, j);
        }
    }

    /**
     * Only the banner message with the latest delay stays pending.
     */
    public static void scheduleBannerDelayed(long j) {
        if (handler == null) {
            return;
        }
        if (!isDisabled()) {
            handler.removeMessages(114);
            handler.sendEmptyMessageDelayed(114, j);
        }
    }

    public static void scheduleBanner() {
        if (handler == null) {
            return;
        }
        if (!isDisabled()) {
            handler.removeMessages(114);
            handler.sendEmptyMessageDelayed(114, 100L);
        }
    }

    /**
     * Unlike the show methods, hiding is not gated by isDisabled.
     */
    public static void scheduleBannerHide() {
        if (handler == null) {
            return;
        }
        handler.removeMessages(2114);
        handler.sendEmptyMessageDelayed(2114, 500L);
    }

    /**
     * All and any other value map to 121; handleMessage treats 117 to 121 alike and reads the type
     * from msg.obj.
     */
    public static int whatFor(AdType adType) {
        switch (adType) {
            case Banner:
                return 117;
            case Inter:
                return 118;
            case Native:
                return 119;
            case Video:
                return 120;
            default:
                return 121;
        }
    }

    // One week in milliseconds.
    public static long getReloadInterval() {
        return 604800000L;
    }


    /**
     * Always false, so every branch guarded by it runs.
     */
    public static boolean isDisabled() {
        return false;
    }
}

/*
 * Wraps the mediation SDK's rewarded video ads behind the AdInfo callback interface. loadAd
 * fetches an ad and caches it in the ads map under the AdInfo id. showAd looks up that cached ad
 * and plays it while listening for SDK events. closeAd then turns the shared rewarded flag into
 * either onRewarded or onFailed, fires onClosed and drops the cache entry. loadAd must therefore
 * finish successfully for an id before showAd can play anything for it.
 */
package ad.mediation.wrapper;

import android.app.Activity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import ad.agent.base.AdInfo;
import ad.agent.base.WebViewHost;
import app.sdk.core.SdkManager;
import app.remote.config.SplashConfig;
import app.device.utils.LogHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class RewardVideoManager {

    /**
     * Prefix joined to every log message this class writes.
     */
    public String tag = HexDecryptUtils.decrypt(new byte[0], 6);
    /**
     * Cache keyed by AdInfo.getId(). A successful load adds an entry, showAd reads it, closeAd
     * removes it and destroyAd leaves the key mapped to null.
     */
    public HashMap<Integer, MMRewardVideoAd> ads = new HashMap<>();
    /**
     * One flag shared by every ad here. showAd clears it, the reward and completion callbacks set
     * it, and closeAd reads it.
     */
    public boolean rewarded;

    public RewardVideoManager() {
    }

    /**
     * Returns true whatever placement ids are passed, including none.
     */
    public boolean isAvailable(String... placementIds) {
        return true;
    }

    /**
     * Outcomes are reported only through info callbacks, and a successful load ends with both
     * onLoaded and onReady.
     */
    public void loadAd(final AdInfo info) {

        // Loading uses the host activity. Without one, the request fails at once with empty
        // strings in the last two onFailed arguments.
        final Activity activity = SdkManager.getInstance().getHostActivity();
        if (activity == null) {
            LogHelper.debugTrace(Base64DecryptUtils.decrypt(new byte[0], 100), this.tag + Base64DecryptUtils.decrypt(new byte[0], 180));
            info.onFailed(Base64DecryptUtils.decrypt(new byte[0], 214), HexDecryptUtils.decrypt(new byte[0], 109), "", "");
            return;
        }

        // The ad is built from the application context and the placement id carried by info.
        MMAdRewardVideo ad = new MMAdRewardVideo(activity.getApplication(), info.getPlacementId());
        LogHelper.debugMessage(HexDecryptUtils.decrypt(new byte[0], 185), this.tag + Base64DecryptUtils.decrypt(new byte[0], 71));

        MMAdConfig adConfig = new MMAdConfig();
        adConfig.imageWidth = 1080;
        adConfig.imageHeight = 1920;
        adConfig.rewardName = HexDecryptUtils.decrypt(new byte[0], 29);
        adConfig.rewardCount = 5; // 获得的奖励数量
        adConfig.userId = Base64DecryptUtils.decrypt(new byte[0], 195); // 用户在应用内是唯一的

        // Orientation 0 selects landscape with 1920 wide by 1080 high, and any other value selects
        // portrait with 1080 by 1920. Both branches set the image size again and also set the view
        // size.
        boolean horizontal = SplashConfig.getInstance().getOrientation() == 0;
        if (horizontal) {
            //横版
            adConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
            adConfig.imageHeight = 1080;
            adConfig.imageWidth = 1920;
            adConfig.viewWidth = 1920;
            adConfig.viewHeight = 1080;
        } else {
            //纵版
            adConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;
            adConfig.imageHeight = 1920;
            adConfig.imageWidth = 1080;
            adConfig.viewWidth = 1080;
            adConfig.viewHeight = 1920;
        }

        // The SDK is given the host activity to present the video from.
        adConfig.setRewardVideoActivity(activity);
        ad.load(adConfig, new MMAdRewardVideo.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd ad) {
                LogHelper.debugMessage(HexDecryptUtils.decrypt(new byte[0], 226), tag + HexDecryptUtils.decrypt(new byte[0], 56));
                // A later load for the same id replaces the ad cached before.
                ads.put(info.getId(), ad);
                info.onLoaded();
                info.onReady();
            }

            @Override
            public void onRewardVideoAdLoadError(MMAdError error) {
                LogHelper.debugTrace(Base64DecryptUtils.decrypt(new byte[0], 206), tag + HexDecryptUtils.decrypt(new byte[0], 193) + error.errorCode + Base64DecryptUtils.decrypt(new byte[0], 158) + error.externalErrorCode + HexDecryptUtils.decrypt(new byte[0], 191) + error.errorMessage);
                // The SDK error code is turned into a string, so errorCode 3 is passed as "3".
                info.onLoadFailed(HexDecryptUtils.decrypt(new byte[0], 47), "", "" + error.errorCode, Base64DecryptUtils.decrypt(new byte[0], 48) + error.externalErrorCode + Base64DecryptUtils.decrypt(new byte[0], 41) + error.errorMessage);
            }
        });
    }

    /**
     * Plays the ad cached for info.getId(), using the current activity rather than the host
     * activity that loadAd used.
     */
    public void showAd(final AdInfo info, WebViewHost callback) {

        MMRewardVideoAd ad = ads.get(info.getId());
        Activity activity = SdkManager.getInstance().getCurrentActivity();
        if (activity == null) {
            LogHelper.debugTrace(Base64DecryptUtils.decrypt(new byte[0], 230), this.tag + HexDecryptUtils.decrypt(new byte[0], 250));
            info.onFailed(Base64DecryptUtils.decrypt(new byte[0], 201), Base64DecryptUtils.decrypt(new byte[0], 171), "", "");
            return;
        }

        // If no ad is cached, because it was never loaded, already closed or destroyed, the method
        // reports onFailed and does not play.
        if (ad != null) {
            // Cleared before each show so that a reward from an earlier ad cannot count for this
            // one.
            this.rewarded = false;
            // The listener is attached before showAd so that the first events of this showing
            // reach it.
            ad.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
                @Override
                public void onAdShown(MMRewardVideoAd ad) {
                    LogHelper.debugMessage(Base64DecryptUtils.decrypt(new byte[0], 183), tag + Base64DecryptUtils.decrypt(new byte[0], 4));
                    info.onShown();
                }

                @Override
                public void onAdClicked(MMRewardVideoAd ad) {
                    LogHelper.debugMessage(Base64DecryptUtils.decrypt(new byte[0], 180), tag + HexDecryptUtils.decrypt(new byte[0], 202));
                    info.onClicked();
                }

                @Override
                public void onAdClosed(MMRewardVideoAd ad) {
                    LogHelper.debugMessage(HexDecryptUtils.decrypt(new byte[0], 51), tag + Base64DecryptUtils.decrypt(new byte[0], 23));
                    // Whether the user earned the reward is settled only here, when the video
                    // closes.
                    closeAd(info);
                }

                @Override
                public void onAdError(MMRewardVideoAd ad, MMAdError error) {
                    LogHelper.debugTrace(HexDecryptUtils.decrypt(new byte[0], 217), tag + HexDecryptUtils.decrypt(new byte[0], 110) + error.errorCode + Base64DecryptUtils.decrypt(new byte[0], 249) + error.externalErrorCode + Base64DecryptUtils.decrypt(new byte[0], 22) + error.errorMessage);
                    // An error during playback goes to onFailed, not to onLoadFailed as load
                    // errors do.
                    info.onFailed(Base64DecryptUtils.decrypt(new byte[0], 64), "", "" + error.errorCode, Base64DecryptUtils.decrypt(new byte[0], 138) + error.externalErrorCode + Base64DecryptUtils.decrypt(new byte[0], 247) + error.errorMessage);
                }

                @Override
                public void onAdReward(MMRewardVideoAd ad, MMAdReward adReward) {
                    LogHelper.debugMessage(Base64DecryptUtils.decrypt(new byte[0], 115), tag + Base64DecryptUtils.decrypt(new byte[0], 91));
                    rewarded = true;
                }

                @Override
                public void onAdVideoSkipped(MMRewardVideoAd ad) {
                    LogHelper.debugMessage(HexDecryptUtils.decrypt(new byte[0], 250), tag + Base64DecryptUtils.decrypt(new byte[0], 221));
                }

                @Override
                public void onAdVideoComplete(MMRewardVideoAd ad) {
                    LogHelper.debugMessage(HexDecryptUtils.decrypt(new byte[0], 43), tag + Base64DecryptUtils.decrypt(new byte[0], 134));
                    // A finished video counts as rewarded even if onAdReward never fired.
                    rewarded = true;
                }


            });
            ad.showAd(activity);
        } else {
            LogHelper.debugTrace(Base64DecryptUtils.decrypt(new byte[0], 102), this.tag + Base64DecryptUtils.decrypt(new byte[0], 5));
            info.onFailed(HexDecryptUtils.decrypt(new byte[0], 14), Base64DecryptUtils.decrypt(new byte[0], 147), "", "");
        }
    }

    /**
     * Any exception thrown while looking up or destroying the ad is swallowed.
     */
    public void destroyAd(AdInfo info) {
        try {
            int hashKey = info.getId();
            MMRewardVideoAd ad = ads.get(hashKey);
            if (ad != null) {
                // The key stays in the map with a null value, so a later showAd for this id takes
                // the failure branch.
                ads.put(hashKey, null);
                ad.destroy();
            }
        } catch (Exception e) {
        }
    }

    /**
     * The callbacks run in a fixed order: onRewarded or onFailed first, then onClosed, and the
     * cache entry is removed last. A null info does nothing.
     */
    public void closeAd(AdInfo info) {
        if (info != null) {
            if (this.rewarded) {
                info.onRewarded();
            } else {
                info.onFailed(HexDecryptUtils.decrypt(new byte[0], 149), HexDecryptUtils.decrypt(new byte[0], 251), "", "");
            }
            LogHelper.debugMessage(Base64DecryptUtils.decrypt(new byte[0], 66), this.tag + HexDecryptUtils.decrypt(new byte[0], 81) + this.rewarded);
            info.onClosed();
            if (this.ads != null && this.ads.size() > 0) {
                // Entries are removed through the iterator so that the map can change safely
                // during the loop.
                Iterator<Map.Entry<Integer, MMRewardVideoAd>> iterator = this.ads.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<Integer, MMRewardVideoAd> entry = iterator.next();
                    // The Integer key is unboxed and compared by value with the id of the ad that
                    // closed.
                    if (entry.getKey() == info.getId()) {
                        iterator.remove();
                    }
                }
            }
        }
    }
}

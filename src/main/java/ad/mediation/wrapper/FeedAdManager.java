/*
 * Wraps the mediation SDK's feed (native) ad for the agent layer. requestFeedAd loads one ad for
 * the AdInfo's placement and copies its creative fields into a NativeAdView. It then stores that
 * view in adWrappers under the AdInfo id and hands it to AdInfo.onAdLoaded. Later, the view's bind
 * listeners call registerAdView, which attaches the SDK's interaction and video listeners to the
 * host layout and forwards clicks, shows, errors and video events back to the AdInfo and the
 * view's video callback. The shared field activeSlotId keeps registration to once per id until a
 * new load for that id resets it. destroyAd and removeAd clear the per-id caches.
 */
package ad.mediation.wrapper;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ex.xxzmc.mi.R;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import ad.agent.base.AdController;
import ad.agent.base.AdInfo;
import ad.agent.base.WebViewHost;
import app.ad.view.AdViewBase;
import app.ad.view.NativeAdLayout;
import app.ad.view.NativeAdView;
import app.toast.AdViewHelper;
import app.device.DeviceInfo;
import app.device.utils.IntPair;
import app.device.utils.LogHelper;
import app.sdk.core.SdkManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：实现小米信息流广告的request、click、error、load、show方法以及资源管理
 */
public class FeedAdManager {

    /**
     * Counters keyed by AdInfo id; within this class, entries are only ever removed, in removeAd.
     */
    public SparseArray<Integer> retryCounts = new SparseArray<>();

    /**
     * Loaded views keyed by AdInfo id: filled in onFeedAdLoaded and emptied by destroyAd and
     * removeAd. destroyAd finds the SDK ad object through this map, so it can only destroy an ad
     * whose view is still stored here.
     */
    public SparseArray<NativeAdView> adWrappers = new SparseArray<>();

    /**
     * Host layouts keyed by AdInfo id; this class only reads them and removes them in removeAd.
     */
    public SparseArray<FrameLayout> adLayouts = new SparseArray<>();

    /**
     * Set by updateSize to the smaller of the two screen dimensions.
     */
    public int adSize;

    /**
     * Id of the AdInfo whose view was last registered with the SDK; -2 marks that none is active
     * and is restored after a fresh load for the active id.
     */
    public int activeSlotId = -2;

    /**
     * Goes straight to requestFeedAd with no ad-type check, unlike loadForType.
     */
    public void loadAd(final AdInfo adInfo) {
        requestFeedAd(adInfo);
    }

    /**
     * Same effect as calling destroyAd directly.
     */
    public void releaseAd(final AdInfo adInfo) {
       destroyAd(adInfo);
    }

    /**
     * 绑定视图
     */
    public final void registerAdView(final Activity activity, final AdInfo adInfo, final NativeAdView nativeAdView, ViewGroup viewGroup, final List<View> viewGroups, FrameLayout.LayoutParams layoutParams){
        // Reached only through the bind listeners set in onFeedAdLoaded. The caller's host group
        // is passed in both container positions, and the caller's view list goes in the SDK's
        // later view-list slot. Because the listeners capture adInfo and nativeAdView, each SDK
        // event reaches the request that produced the ad.
        LogHelper.debugTrace(Base64DecryptUtils.decrypt(
                new byte[]{}, 0x00DC), Base64DecryptUtils.decrypt(
                new byte[]{}, 0x00E0));
        // Holds only the host group; any extra views the caller supplies travel in viewGroups
        // instead.
        List<View> clickList = new ArrayList<>();
        clickList.add(viewGroup);

        ((MMFeedAd) nativeAdView.getPayload()).registerView(activity, viewGroup, viewGroup, clickList, viewGroups, layoutParams, new MMFeedAd.FeedAdInteractionListener() {
            @Override
            public void onAdClicked(MMFeedAd mmFeedAd) {
                /**告知SDK有点击发生**/
                adInfo.notifyClick();
                LogHelper.debugMessage(Base64DecryptUtils.decrypt(
                        new byte[]{}, 0x004C), HexDecryptUtils.decrypt(
                        new byte[]{}, 0x0022));
            }

            @Override
            public void onAdError(MMFeedAd mmFeedAd, MMAdError mmAdError) {
                // Builds the log text from the three error fields in order; for example, code 1,
                // external code 2 and message "x" appear as 1, 2 and x joined by separators.
                String errorInfo = HexDecryptUtils.decrypt(
                        new byte[]{}, 0x00C1) + mmAdError.errorCode + HexDecryptUtils.decrypt(
                        new byte[]{}, 0x00FB) + mmAdError.externalErrorCode + Base64DecryptUtils.decrypt(
                        new byte[]{}, 0x008B) + mmAdError.errorMessage;
                LogHelper.debugMessage(HexDecryptUtils.decrypt(
                        new byte[]{}, 0x00D8), errorInfo);
                /**上报SDK有错误**/
                adInfo.reportError(HexDecryptUtils.decrypt(
                        new byte[]{}, 0x00CA), "", String.valueOf(mmAdError.errorCode), HexDecryptUtils.decrypt(
                        new byte[]{}, 0x00CC) + mmAdError.externalErrorCode + HexDecryptUtils.decrypt(
                        new byte[]{}, 0x0053) + mmAdError.errorMessage);
                // After the error is reported to the AdInfo, the controller singleton is also
                // told, using the ad's name.
                AdController.getInstance2().trackEvent(adInfo.getAdName());
            }

            @Override
            public void onAdShown(MMFeedAd mmFeedAd) {
                /**告知SDK有展示发生**/
                adInfo.notifyShown();
                LogHelper.debugMessage(HexDecryptUtils.decrypt(
                        new byte[]{}, 0x008B), Base64DecryptUtils.decrypt(
                        new byte[]{}, 0x00A5));
            }

        }, new MMFeedAd.FeedAdVideoListener() {
            // Progress ticks are ignored; only state changes are forwarded.
            @Override
            public void onProgressUpdate(long current, long duration) {
            }

            @Override
            public void onVideoLoaded(int duration) {
                // Each video event checks the view's callback first, so events are dropped when no
                // callback has been set.
                if(nativeAdView.getVideoCallback() != null){
                    nativeAdView.getVideoCallback().onVideoLoad();
                }
            }

            @Override
            public void onVideoCompleted() {
                if(nativeAdView.getVideoCallback() != null) {
                    nativeAdView.getVideoCallback().onVideoAdComplete();
                }
            }

            @Override
            public void onVideoStart() {
                if(nativeAdView.getVideoCallback() != null){
                    nativeAdView.getVideoCallback().onVideoAdStartPlay();
                }
            }

            @Override
            public void onVideoPause() {
                if(nativeAdView.getVideoCallback() != null){
                    nativeAdView.getVideoCallback().onVideoAdPaused();
                }
            }

            @Override
            public void onVideoResume() {
                if(nativeAdView.getVideoCallback() != null){
                    nativeAdView.getVideoCallback().onVideoAdContinuePlay();
                }
            }

            @Override
            public void onVideoError(MMAdError mmAdError) {
                if(nativeAdView.getVideoCallback() != null){
                    // Passes the SDK's error code through unchanged and prefixes the SDK message.
                    nativeAdView.getVideoCallback().onVideoError(mmAdError.errorCode, HexDecryptUtils.decrypt(
                            new byte[]{}, 0x00D0) + mmAdError.errorMessage);
                }
            }
        });
    }

    /**
     * 根据屏幕尺寸更新广告宽度
     * @return 始终为true
     */
    public boolean updateSize(String ...size) {
        // Takes the screen dimensions from the application context; the size arguments are not
        // read.
        IntPair screenSize = DeviceInfo.getScreenSize(SdkManager.
                getSharedInstance().getApplication());
        // adSize ends as the smaller of the pair's two values; for example, a 1080 by 2340 pair
        // gives 1080, and 2340 by 1080 also gives 1080.
        adSize = screenSize.getLeft();
        int adHeight = screenSize.getRight();
        if (adSize > adHeight) {
            adSize = adHeight;
        }
        if (adSize > adHeight){
            adHeight = adHeight * 9 / 10;
        }else {
            adHeight = adSize *9 / 10;
        }
        return true;
    }

    /**
     * @param adInfo 广告请求Info
     * @param adResult 广告数据
     */
    public void onAdReady(AdInfo adInfo, WebViewHost adResult) {

    }

    /**
     * 资源回收：销毁广告实例并移除缓存
     * @param adInfo 广告请求Info
     */
    public void destroyAd(AdInfo adInfo) {
        LogHelper.debugMessage(HexDecryptUtils.decrypt(
                new byte[]{}, 0x0083), Base64DecryptUtils.decrypt(
                new byte[]{}, 0x00CB));
        // The log line runs even for null input; a null adInfo then returns without touching any
        // map.
        if (adInfo == null) {
            return;
        }
        // If no view is stored for this id, nothing happens, so a second call for the same id does
        // nothing.
        final NativeAdView mAdWrapper = adWrappers.get(adInfo.getId());
        if (mAdWrapper != null) {
            final MMFeedAd adObject = (MMFeedAd) mAdWrapper.getPayload();
            if (adObject != null) {
                adObject.destroy();
            }
            // Removing the entry stops a later destroyAd call from destroying the same SDK object
            // again.
            adWrappers.remove(adInfo.getId());
        }
    }

    /**
     * 通道的请求逻辑
     * @param adInfo 广告请求Info
     */
    public void requestFeedAd(final AdInfo adInfo) {
        // A foreground activity is needed for the SDK object, for the config, for the logo
        // resource and later for registerView. Without one, an error is reported and the SDK is
        // never called.
        final Activity activity = SdkManager.getSharedInstance().getActiveActivity();
        if (activity == null) {
            /**没有获取到activity，上报错误信息**/
            LogHelper.debugTrace(Base64DecryptUtils.decrypt(
                    new byte[]{}, 0x0063), Base64DecryptUtils.decrypt(
                    new byte[]{}, 0x00CC));
            adInfo.reportError(HexDecryptUtils.decrypt(
                    new byte[]{}, 0x0042), HexDecryptUtils.decrypt(
                    new byte[]{}, 0x0022), "", "");
            return;
        }
        // The AdInfo's placement id is used as the SDK slot id.
        String slotId = adInfo.getPlacementId();
        // 使用给定的adSlotId获取广告信息
        MMAdFeed feedAd = new MMAdFeed(activity, slotId);
        MMAdConfig adConfig = new MMAdConfig();
        // Only one ad is requested, matching onFeedAdLoaded, which reads just the first list item.
        adConfig.adCount = 1;
        adConfig.setFeedActivity(activity);
        // 调用load方法带上config参数请求广告信息流列表
        feedAd.load(adConfig,new MMAdFeed.FeedAdListener(){
            // On a load error the codes are passed to reportLoadFailure; no retry is attempted
            // here.
            @Override
            public void onFeedAdLoadError(MMAdError mmAdError) {
                // 请求广告失败
                String errorMsg = HexDecryptUtils.decrypt(
                        new byte[]{}, 0x0078) + mmAdError.errorCode + HexDecryptUtils.decrypt(
                        new byte[]{}, 0x0061) + mmAdError.externalErrorCode + Base64DecryptUtils.decrypt(
                        new byte[]{}, 0x0076) + mmAdError.errorMessage;
                LogHelper.debugTrace(Base64DecryptUtils.decrypt(
                        new byte[]{}, 0x0041), errorMsg);
                adInfo.reportLoadFailure(HexDecryptUtils.decrypt(
                        new byte[]{}, 0x006E), "", mmAdError.errorCode +
                        Base64DecryptUtils.decrypt(
                        new byte[]{}, 0x0017) + mmAdError.externalErrorCode, Base64DecryptUtils.decrypt(
                        new byte[]{}, 0x00EE) + mmAdError.errorMessage);
            }

            // markLoaded runs before the list is checked, so a request is marked as answered even
            // when it then ends in reportNoAd or a load failure.
            @Override
            public void onFeedAdLoaded(List<MMFeedAd> list) {
                // 标记广告请求成功
                adInfo.markLoaded();
                // 检测广告数据是否合法
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    MMFeedAd mmFeedAd = list.get(0);
                    final NativeAdView nativeAdView = new NativeAdView(SdkManager.getSharedInstance().getApplication(), adInfo);
                    nativeAdView.setPayload(mmFeedAd);

                    // If the SDK supplies no logo, a bundled drawable is used instead; the cast
                    // requires that resource to be a bitmap drawable.
                    Bitmap adLogo;
                    if (mmFeedAd.getAdLogo() != null) {
                        adLogo = mmFeedAd.getAdLogo();
                    }else{
                        BitmapDrawable logoDrawable = (BitmapDrawable) activity.getResources().getDrawable(R.drawable.mi_adlogo);
                        adLogo = logoDrawable.getBitmap();
                    }
                    nativeAdView.setImage(adLogo);
                    String CTATag = mmFeedAd.getCTAText();
                    String adLogoInfo = Base64DecryptUtils.decrypt(
                            new byte[]{}, 0x0069) + CTATag + HexDecryptUtils.decrypt(
                            new byte[]{}, 0x0043) + mmFeedAd.getBrand();
                    LogHelper.debugMessage(Base64DecryptUtils.decrypt(
                            new byte[]{}, 0x000F), adLogoInfo);
                    nativeAdView.setCallToAction(mmFeedAd.getCTAText());
                    nativeAdView.setTitle(mmFeedAd.getTitle());
                    nativeAdView.setImageUrl(mmFeedAd.getDescription());
                    if(TextUtils.isEmpty(nativeAdView.getTitle())) {
                        nativeAdView.setImageUrl(mmFeedAd.getTitle());
                    }
                    // The advertiser field is set to the icon URL when an icon exists and to null
                    // otherwise.
                    nativeAdView.setAdvertiser(mmFeedAd.getIcon() != null ? mmFeedAd.getIcon().getUrl() : null);
                    nativeAdView.setDescription(HexDecryptUtils.decrypt(
                            new byte[]{}, 0x00D2));
                    // Collects every image URL as a keyword; an empty image list leaves the
                    // keywords empty, which counts toward the empty-creative check further down.
                    List<String> keywordList = new ArrayList<String>();
                    for(MMAdImage mmAdImage : mmFeedAd.getImageList()){
                        keywordList.add(mmAdImage.getUrl());
                    }
                    nativeAdView.addKeywords(keywordList);

                    /**设置销毁回调，用于释放广告实例 **/
                    adInfo.setDestroyCallback(new AdInfo.DestroyCallback() {
                        @Override
                        public void onAdDestroy() {
                            destroyAd(adInfo);
                        }
                    });

                    /**设置视频事件绑定回调**/
                    nativeAdView.setVideoListener(new AdViewBase.VideoBindListener() {
                        @Override
                        public void bindAdView(NativeAdLayout adLayout, List<View> list, FrameLayout.LayoutParams layoutParams) {
                            if(activeSlotId != adInfo.getId()) {
                                activeSlotId = adInfo.getId();
                                registerAdView(activity,adInfo,nativeAdView,(ViewGroup)adLayout.getView(),list,layoutParams);
                            }
                        }
                    });

                    /**设置全屏事件绑定回调**/
                    nativeAdView.setFullListener(new AdViewBase.ClickBindListener() {
                        @Override
                        public void bindClickViews(ViewGroup viewGroup, List<View> list, FrameLayout.LayoutParams layoutParams) {
                            if(activeSlotId != adInfo.getId()) {
                                activeSlotId = adInfo.getId();
                                registerAdView(activity,adInfo,nativeAdView,viewGroup,list,layoutParams);
                            }
                        }
                    });

                    // A video view, when present, becomes the ad view. Otherwise the ad must have
                    // an icon, at least one image URL or an advertiser; if it has none of these,
                    // it is reported as a load failure, neither cached nor delivered.
                    View adView = mmFeedAd.getVideoView(activity);

                    if (adView != null) {
                        nativeAdView.setAdView(adView);
                    } else{
                        if(nativeAdView.getIcon() == null && nativeAdView.getKeywords().size() == 0 && TextUtils.isEmpty(nativeAdView.getAdvertiser())) {
                            LogHelper.debugMessage(HexDecryptUtils.decrypt(
                                    new byte[]{}, 0x003D), HexDecryptUtils.decrypt(
                                    new byte[]{}, 0x00E4));
                            adInfo.reportLoadFailure(HexDecryptUtils.decrypt(
                                    new byte[]{}, 0x0044), Base64DecryptUtils.decrypt(
                                    new byte[]{}, 0x0083), HexDecryptUtils.decrypt(
                                    new byte[]{}, 0x00DF), HexDecryptUtils.decrypt(
                                    new byte[]{}, 0x00CB));
                            return;
                        }
                    }
                    // Clearing the marker when the reloaded id is the active one makes the next
                    // bind register the new SDK object instead of skipping it.
                    if (activeSlotId == adInfo.getId()) {
                        activeSlotId = -2;
                    }
                    // The view is cached before onAdLoaded runs, so the destroy callback can
                    // already find it.
                    adWrappers.put(adInfo.getId(), nativeAdView);
                    adInfo.onAdLoaded(nativeAdView);
                } else {
                    // Reached when the list is null, empty or starts with a null item; reportNoAd
                    // is called instead of a load failure.
                    LogHelper.debugMessage(HexDecryptUtils.decrypt(
                            new byte[]{}, 0x0086), Base64DecryptUtils.decrypt(
                            new byte[]{}, 0x007D));
                    adInfo.reportNoAd("", Base64DecryptUtils.decrypt(
                            new byte[]{}, 0x000B));
                }
            }
        });
    }

    /**
     * 根据广告类型加载信息流广告
     * @param adInfo 广告请求Info
     */
    public void loadForType(final AdInfo adInfo) {
        // Four type strings all route to requestFeedAd; any other type returns without a request
        // or a report.
        String adType = adInfo.getAdType();
        if (adType.equals(Base64DecryptUtils.decrypt(
                new byte[]{}, 0x0058))) {
            requestFeedAd(adInfo);
        } else if (adType.equals(Base64DecryptUtils.decrypt(
                new byte[]{}, 0x000D))) {
            requestFeedAd(adInfo);
        } else if (adType.equals(HexDecryptUtils.decrypt(
                new byte[]{}, 0x0058))) {
            requestFeedAd(adInfo);
        } else if (adType.equals(Base64DecryptUtils.decrypt(
                new byte[]{}, 0x00AB))) {
            requestFeedAd(adInfo);
        }
    }

    // 移除信息流
    public void removeAd(final AdInfo adInfo) {
       // Removes the id from all three maps without destroying the SDK ad object. A layout is
       // detached and dropped from its map only when it has a parent, and any exception is
       // swallowed, so the caller never sees a failure.
       try {
           final int id = adInfo.getId();
           retryCounts.remove(id);
           adWrappers.remove(id);
           final FrameLayout wrap = adLayouts.get(id);
           if (wrap != null && wrap.getParent() != null) {
               AdViewHelper.removeView(wrap);
               adLayouts.remove(id);
           }
       }catch (Exception ex) {

       }
    }
}

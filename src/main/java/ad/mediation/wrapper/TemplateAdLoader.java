/*
 * Loads a single template ad for an AdInfo and shows it later, when the host view binds it.
 * loadAdOnUiThread moves to the main thread, inflates a layout to get a container, and asks the
 * SDK for one ad. On success the ad is wrapped in a NativeAdView, cached in templateAds by ad id
 * and handed to the AdInfo. When that view's bind callback fires, the host container may be
 * stretched, the bound layout is recorded in containers, and the cached ad is shown with an
 * AdInteractionHandler. dismiss, removeAd, load errors and the destroy listener clear the per-id
 * entries.
 */
package ad.mediation.wrapper;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ex.xxzmc.mi.R;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import ad.agent.base.AdController;
import ad.agent.base.WebViewHost;
import ad.agent.base.AdInfo;
import app.ad.view.AdViewBase;
import app.ad.view.NativeAdLayout;
import app.ad.view.NativeAdView;
import app.device.utils.LogHelper;
import app.device.utils.ThreadUtils;
import app.sdk.core.SdkManager;
import app.toast.AdViewHelper;

import java.util.List;

public class TemplateAdLoader
{
    /**
     * Set from the SDK's active activity on every loadAd and also passed to the ad request.
     */
    private Activity activity;

    /**
     * Loaded ads waiting to be shown, keyed by AdInfo id; showCachedAd removes an entry once it
     * uses it.
     */
    protected SparseArray<NativeAdView> templateAds = new SparseArray<>();

    /**
     * Views of bound ads, keyed by AdInfo id, so dismissAd can detach them.
     */
    protected SparseArray<ViewGroup> containers = new SparseArray<>();

    /**
     * Id of the last ad sent down the show path. It starts at -2, so the first bind goes ahead
     * unless an ad id is itself -2.
     */
    protected int currentAdId = -2;

    /**
     * Answers true for any arguments, including none; nothing is checked.
     */
    public boolean hasPermissions(String... permissions)
    {
        return true;
    }

    public void onAdReady(AdInfo adInfo, WebViewHost payload)
    {
    }

    /**
     * 在广告容器中显示已加载的广告。
     */
    private void showCachedAd(AdInfo adInfo, ViewGroup container)
    {
        LogHelper.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 129),Base64DecryptUtils.decrypt(new byte[]{}, 43));

        // Must run after onTemplateAdLoaded cached an entry for this id; otherwise templateAd is
        // null and getPayload throws.
        NativeAdView templateAd = templateAds.get(adInfo.getId());
        // The entry is removed before showing, so each loaded ad leaves the cache at most once.
        templateAds.remove(adInfo.getId());
        MMTemplateAd payload = (MMTemplateAd) templateAd.getPayload();
        // A new handler for each show ties the SDK's click, dismiss and error callbacks to this
        // AdInfo.
        payload.showAd(new AdInteractionHandler(adInfo));
    }

    /**
     * 移除广告容器
     */
    public void dismiss(AdInfo adInfo)
    {
        // Same as dismissAd, which returns early on a null adInfo.
        dismissAd(adInfo);
    }

    /**
     * 移除广告容器的视图并清除记录
     */
    private void dismissAd(AdInfo adInfo)
    {
        LogHelper.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 32), Base64DecryptUtils.decrypt(new byte[]{}, 110));
        if (adInfo == null)
        {
            return;
        }

        ViewGroup container = containers.get(adInfo.getId());
        // Detaches the view recorded when the ad was bound, then forgets it; any unshown entry in
        // templateAds is left in place.
        AdViewHelper.removeView(container);

        containers.remove(adInfo.getId());
    }

    /**
     * 从模板广告中移除广告对象
     */
    public void removeAd(AdInfo adInfo)
    {
        // Clears both maps for the id, and any exception, such as the one a null adInfo raises, is
        // swallowed so callers never see a failure.
        try
        {
            int adInfoId = adInfo.getId();
            templateAds.remove(adInfoId);
            containers.remove(adInfoId);
        }
        catch (Exception ignore)
        {
        }
    }

    /**
     * 在主线程中加载广告。
     */
    public void loadAdOnUiThread(AdInfo adInfo)
    {
        // loadAd inflates views and uses the activity, so it is posted to the main thread; this
        // call returns before loading starts.
        ThreadUtils.runOnMainThread(new Runnable()
        {
            @Override
            public void run()
            {
                loadAd(adInfo);
            }
        });
    }

    /**
     * 加载广告
     */
    private void loadAd(AdInfo adInfo)
    {
        // Without an active activity no request is made, and the failure is reported as a show
        // error, not a load error.
        activity = SdkManager.getSharedInstance().getActiveActivity();
        if (activity == null)
        {
            LogHelper.debugTrace(HexDecryptUtils.decrypt(new byte[]{}, 249), Base64DecryptUtils.decrypt(new byte[]{}, 141));
            adInfo.reportShowError(HexDecryptUtils.decrypt(new byte[]{}, 102),HexDecryptUtils.decrypt(new byte[]{}, 252),"", "");
            return;
        }

        LogHelper.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 68), Base64DecryptUtils.decrypt(new byte[]{}, 231) + adInfo.getAdName());
        // Inflated with no parent only to obtain the container the SDK renders into.
        final View templateView = activity.getLayoutInflater().inflate(R.layout.mi_template_msg, null, false);

        //获取展示广告的容器
        ViewGroup container = templateView.findViewById(R.id.pf7);

        //请求广告
        requestTemplateAd(activity, adInfo, container);
    }

    /**
     * 请求模板广告。
     */
    private void requestTemplateAd(final Activity activity, final AdInfo adInfo, final ViewGroup container)
    {
        LogHelper.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 178), HexDecryptUtils.decrypt(new byte[]{}, 162));

        // A new MMAdTemplate is made for each request, and onCreate is called before load.
        MMAdTemplate adTemplate = new MMAdTemplate(activity, adInfo.getAdName());
        adTemplate.onCreate();
        MMAdConfig adConfig = new MMAdConfig();
        // Asks for one ad with a 1080 by 1920 image size, a portrait shape since the height
        // exceeds the width.
        adConfig.imageHeight = 1920;//高
        adConfig.imageWidth = 1080;//宽
        adConfig.adCount = 1;
        container.setPadding(1, 1, 1, 1);
        adConfig.setTemplateContainer(container);

        adTemplate.load(adConfig, new MMAdTemplate.TemplateAdListener()
        {
            @Override
            public void onTemplateAdLoaded(List<MMTemplateAd> ads)
            {
                // Loading stops before the list is checked, so a null or empty result also ends
                // the loading state.
                adInfo.stopLoading();
                // Only the first ad is used, to match adCount = 1; a null list, an empty list or a
                // null first element is reported as a load error.
                if (ads != null && ads.size() > 0 && ads.get(0) != null)
                {
                    MMTemplateAd templateAd = ads.get(0);
                    NativeAdView payload = new NativeAdView(SdkManager.getSharedInstance().getApplication(), adInfo);
                    // A mutable RGB_565 copy of the logo drawable becomes the view's image.
                    payload.setImage(BitmapFactory.decodeResource(SdkManager.getSharedInstance().getApplication().getResources(), R.drawable.mi_adlogo).copy(Bitmap.Config.RGB_565, true));
                    // The ad is cached and its destroy and bind listeners are set before
                    // attachNativeAdView hands the view to the AdInfo.
                    payload.setPayload(templateAd);
                    payload.setDescription(Base64DecryptUtils.decrypt(new byte[]{}, 136));
                    payload.setAdView(container);

                    //将广告存入临时数组中
                    templateAds.put(adInfo.getId(), payload);

                    //注册广告销毁的回调方法
                    registerDestroyCallback(adInfo, templateAd);
                    //绑定布局监听器
                    bindLayoutListener(adInfo, payload);
                    //传递广告
                    adInfo.attachNativeAdView(payload);
                    LogHelper.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 42), Base64DecryptUtils.decrypt(new byte[]{}, 116) + adInfo.getId());
                }
                else
                {
                    LogHelper.debugTrace(HexDecryptUtils.decrypt(new byte[]{}, 154), Base64DecryptUtils.decrypt(new byte[]{}, 105));
                    adInfo.reportLoadError(HexDecryptUtils.decrypt(new byte[]{}, 121),Base64DecryptUtils.decrypt(new byte[]{}, 32),"", "");
                }
            }

            @Override
            public void onTemplateAdLoadError(MMAdError error)
            {
                String errorLog = Base64DecryptUtils.decrypt(new byte[]{}, 170) + error.errorCode + Base64DecryptUtils.decrypt(new byte[]{}, 27) + error.externalErrorCode + HexDecryptUtils.decrypt(new byte[]{}, 180) + error.errorMessage;
                LogHelper.debugTrace(Base64DecryptUtils.decrypt(new byte[]{}, 86), errorLog);
                adInfo.reportLoadError(HexDecryptUtils.decrypt(new byte[]{}, 161),"",String.valueOf(error.errorCode), HexDecryptUtils.decrypt(new byte[]{}, 154) + error.externalErrorCode + HexDecryptUtils.decrypt(new byte[]{}, 197) + error.errorMessage);
                // After a load error the container entry for this id is also cleared; templateAds
                // needs no clearing, since nothing was cached.
                dismissAd(adInfo);
            }
        });
    }

    /**
     * 注册广告销毁的回调方法
     */
    private void registerDestroyCallback(final AdInfo adInfo, final MMTemplateAd templateAd)
    {
        // When the AdInfo is destroyed, the container entry is dropped and the SDK ad is
        // destroyed; an unshown templateAds entry stays in place.
        adInfo.setDestroyListener(new AdInfo.DestroyListener()
        {
            @Override
            public void onDestroy()
            {
                if (adInfo != null)
                {
                    containers.remove(adInfo.getId());
                }
                if (templateAd != null)
                {
                    templateAd.destroy();
                }
            }
        });
    }

    /**
     * 绑定布局监听器
     */
    private void bindLayoutListener(final AdInfo adInfo, NativeAdView payload)
    {
        payload.setVideoListener(new AdViewBase.VideoBindListener()
        {
            @Override
            public void bindAdView(NativeAdLayout nativeAdLayout, List<View> views, FrameLayout.LayoutParams params)
            {
                LogHelper.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 206), HexDecryptUtils.decrypt(new byte[]{}, 109));
                //同一个广告多次回调时，不重复进行展示逻辑
                if (currentAdId != adInfo.getId())
                {
                    // Binds for ids 5, 5, 7 run this path once for 5 and then once for 7, because
                    // currentAdId is updated right after the stretch.
                    fillParentLayout(adInfo);
                    currentAdId = adInfo.getId();

                    // The bound layout's view, not the request container, is recorded so that
                    // dismissAd removes what was actually bound.
                    ViewGroup container = (ViewGroup) nativeAdLayout.getView();
                    containers.put(adInfo.getId(), container);
                    showCachedAd(adInfo, container);
                }
            }
        });
    }

    /**
     * 检测是否是横屏广告
     */
    private boolean isLandscapeAd(AdInfo adInfo)
    {
        //检测广告位置名称
        String name = adInfo.getName();
        //检测横竖屏幕
        int orientation = SdkManager.getSharedInstance().getActiveActivity().getResources().getConfiguration().orientation;
        // True only when the name holds a fixed marker and the active activity is in landscape;
        // this needs an active activity, or getResources is called on null.
        return name.contains(HexDecryptUtils.decrypt(new byte[]{}, 2)) && orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * 改变原生的容器的大小
     */
    private void fillParentLayout(AdInfo adInfo)
    {
        String containerName = adInfo.getContainerName();
        // The host container is left as it is for one fixed container name and for landscape ads;
        // any other container is stretched to MATCH_PARENT both ways.
        if (HexDecryptUtils.decrypt(new byte[]{}, 135).equals(containerName) || isLandscapeAd(adInfo))
        {
            return;
        }

        FrameLayout container = AdController.getInstance2().getContainer(containerName);

        // The cast means the host container's parent must supply FrameLayout.LayoutParams, or a
        // ClassCastException is thrown.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        container.setLayoutParams(params);
    }
}

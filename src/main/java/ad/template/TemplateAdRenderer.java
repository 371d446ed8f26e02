/*
 * Renders a template ad by loading the ad's HTML template into a WebContainerView inside a
 * caller-supplied container, then reports display, click and close events. render stores the ad,
 * container and listener in fields and posts the view work to the main thread. The callback object
 * built by createActionListener reads those same fields to gate clicks, open privacy or permission
 * pages and remove the view on close. reportEvent, notifyRenderFailed and onAdShown send each
 * outcome to the monitor reporter, analytics and the caller's listener.
 */
package ad.template;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;

import app.ad.image.MonitorReporter;
import ads.sdk.internal.core.impl.click.AdResourceHolder;
import app.activity.ActivityTracker;
import ads.cache.AdInfoCache;
import ads.util.ActivityUtils;
import ad.tracking.AnalyticsTracker;
import ads.util.AppLogger;
import ads.util.SdkGlobals;
import ads.util.ThreadUtils;
import ad.web.container.WebContainerView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.TemplateAd;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;
import com.miui.zeus.mimo.sdk.view.WebViewActivity;

/**
 * 模板广告渲染器
 */
public class TemplateAdRenderer {

    /**
     * Host view supplied to render; it is emptied before each render and by destroy, and is used
     * to find the Activity for link pages.
     */
    public ViewGroup container;

    public BaseAdInfo adInfo;

    /**
     * Current template view; it is replaced on every render and set to null after a close.
     */
    public WebContainerView templateView;

    public MonitorReporter<BaseAdInfo> tracker;

    /**
     * Wall-clock time when render was called, passed to analytics as the start of this load.
     */
    public long loadTime;

    public TemplateAd.TemplateAdInteractionListener adListener;

    /**
     * Shares the tracker created in the constructor; decides whether a click area may fire and
     * handles the click itself.
     */
    public AdResourceHolder<BaseAdInfo> adView;

    public TemplateAdRenderer() {
        Context context = SdkGlobals.getAppContext();
        tracker = new MonitorReporter<>(context, HexDecryptUtils.decrypt(new byte[]{}, 105));
        adView = new AdResourceHolder<>(context, tracker);
    }

    /**
     * 真正渲染广告
     */
    public void render(final BaseAdInfo adInfo, final ViewGroup container, TemplateAd.TemplateAdInteractionListener adListener) {
        AppLogger.debugLong(HexDecryptUtils.decrypt(new byte[]{}, 49), Base64DecryptUtils.decrypt(new byte[]{}, 123));

        // Fields are set on the calling thread before the main-thread work runs, so listener
        // callbacks can read them.
        this.loadTime = System.currentTimeMillis();
        this.container = container;
        this.adInfo = adInfo;
        if (adInfo != null) {
            adInfo.setLaunchActivity(ActivityTracker.getInstance().getLaunchActivity());
        }
        this.adListener = adListener;

        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Clears whatever the container held, including a previous template view, so
                    // repeated renders do not stack.
                    TemplateAdRenderer.this.container.removeAllViews();
                    templateView = new WebContainerView(SdkGlobals.getAppContext());
                    // A missing ad or an empty HTML template both fail with ERROR_3008 through
                    // notifyRenderFailed, which also sends analytics; nothing is added to the
                    // container.
                    if (adInfo == null) {
                        AppLogger.errorLong(HexDecryptUtils.decrypt(new byte[]{}, 253), Base64DecryptUtils.decrypt(new byte[]{}, 122));
                        notifyRenderFailed(MimoAdError.ERROR_3008);
                        return;
                    }
                    if (TextUtils.isEmpty(adInfo.getH5Template())) {
                        AppLogger.errorLong(Base64DecryptUtils.decrypt(new byte[]{}, 143), Base64DecryptUtils.decrypt(new byte[]{}, 84));
                        notifyRenderFailed(MimoAdError.ERROR_3008);
                        return;
                    }
                    // 设置广告关闭等事件监听器
                    templateView.setTemplateUIControllerAdListener(createActionListener());
                    // 加载模板
                    templateView.loadHtml(adInfo.getH5Template());

                    // The view is added only after the HTML load has started, and onAdShown
                    // follows, so a show is reported only once the view is in the container.
                    TemplateAdRenderer.this.container.addView(templateView);

                    // 广告展示，cv曝光，send monitor, 回调广告展示
                    onAdShown();

                } catch (Exception e) {
                    // Exceptions bypass notifyRenderFailed: the listener gets ERROR_3001 directly
                    // and no failure analytics are sent.
                    AppLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 109), HexDecryptUtils.decrypt(new byte[]{}, 106), e);
                    if (TemplateAdRenderer.this.adListener != null) {
                        TemplateAdRenderer.this.adListener.onAdRenderFailed(MimoAdError.ERROR_3001.ERROR_CODE, MimoAdError.ERROR_3001.ERROR_MSG);
                    }
                }
            }
        });
    }

    /**
     * Each handler reads the renderer's current fields at call time, not values captured when the
     * listener was built.
     */
    public final ActionListener createActionListener() {
        return new ActionListener() {
            @Override
            public void onClick(String sdkClickArea) {
                // The template sends the area as a string; the click counts only if adView accepts
                // that area type for this ad, otherwise it is dropped silently.
                ClickAreaType clickAreaType = ClickAreaType.typeOf(sdkClickArea);
                if (!adView.checkClickEnabled(adInfo, clickAreaType)) {
                    return;
                }
                adView.onAdClick(adInfo, clickAreaType);
                reportEvent(AdEvent.CLICK);

                if (adListener != null) {
                    adListener.onAdClick();
                }
            }

            @Override
            public void onAppPrivacyClick() {
                openLinkFrom(adInfo.getAppPrivacy());
            }

            @Override
            public void onAppPermissionClick() {
                openLinkFrom(adInfo.getAppPermission());
            }

            @Override
            public void onClose() {
                // View removal and the CLOSE report are posted to the main thread, while
                // onAdDismissed below runs at once on the calling thread, so the listener may hear
                // of the dismissal before the view is gone.
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        container.removeView(templateView);
                        templateView = null;
                        reportEvent(AdEvent.CLOSE);
                    }
                });

                if (adListener != null) {
                    adListener.onAdDismissed();
                }
            }
        };
    }

    /**
     * CLICK is reported asynchronously with event data taken from the template view; every other
     * event is reported synchronously with just the ad.
     */
    public final void reportEvent(AdEvent event) {
        if (tracker == null) {
            return;
        }
        if (event == AdEvent.CLICK) {
            tracker.reportAsync(event, adInfo, templateView.getViewEventInfo());
        } else {
            tracker.report(event, adInfo);
        }
    }

    /**
     * Logs the code and message, sends failure analytics only when an ad exists, then passes the
     * same code and message to the listener.
     */
    public final void notifyRenderFailed(MimoAdError errorInfo) {
        String msg = Base64DecryptUtils.decrypt(new byte[]{}, 255) + errorInfo.ERROR_CODE + Base64DecryptUtils.decrypt(new byte[]{}, 4) + errorInfo.ERROR_MSG;
        AppLogger.errorLong(Base64DecryptUtils.decrypt(new byte[]{}, 40), msg);
        if (adInfo != null) {
            AnalyticsTracker.trackAdEvent(adInfo.getUpId(), adInfo,
                    Base64DecryptUtils.decrypt(new byte[]{}, 216),
                    Base64DecryptUtils.decrypt(new byte[]{}, 84), loadTime,
                    HexDecryptUtils.decrypt(new byte[]{}, 61));
        }
        if (adListener != null) {
            adListener.onAdRenderFailed(errorInfo.ERROR_CODE, errorInfo.ERROR_MSG);
        }
    }

    /**
     * Called only after render has checked adInfo for null, since the analytics call dereferences
     * it.
     */
    public final void onAdShown() {
        AppLogger.errorLong(HexDecryptUtils.decrypt(new byte[]{}, 212), Base64DecryptUtils.decrypt(new byte[]{}, 214));
        reportEvent(AdEvent.VIEW);
        AnalyticsTracker.trackAdEvent(adInfo.getUpId(), adInfo,
                HexDecryptUtils.decrypt(new byte[]{}, 215),
                HexDecryptUtils.decrypt(new byte[]{}, 78), loadTime, "");
        if (adListener != null) {
            adListener.onAdShow();
        }
    }

    /**
     * Returns without doing anything for an empty url, no container, or a missing or destroyed
     * Activity; any exception is logged and swallowed.
     */
    public final void openLinkFrom(String url) {
        try {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            if (container == null) {
                return;
            }
            Activity activity = ActivityUtils.findActivity(container);
            if (activity == null || ActivityUtils.isActivityDestroyed(activity)) {
                return;
            }
            // The ad is cached under its id, and the same id is put in the Intent extras.
            AdInfoCache.put(adInfo.getId(), adInfo);
            Intent intent = new Intent(activity, WebViewActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 225), adInfo.getId());
            intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 229), url);
            intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 135), HexDecryptUtils.decrypt(new byte[]{}, 197));
            activity.startActivity(intent);
            AppLogger.infoLong(Base64DecryptUtils.decrypt(new byte[]{}, 147), HexDecryptUtils.decrypt(new byte[]{}, 82));
        } catch (Exception e) {
            AppLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 251), Base64DecryptUtils.decrypt(new byte[]{}, 220), e);
        }
    }

    /**
     * 销毁资源
     */
    public void destroy() {
        AppLogger.debugLong(Base64DecryptUtils.decrypt(new byte[]{}, 22), Base64DecryptUtils.decrypt(new byte[]{}, 226));
        // Unregisters the receivers held by adView and empties the container; the fields keep
        // their values.
        if (adView != null) {
            adView.unregisterReceivers();
        }

        if (container != null) {
            container.removeAllViews();
        }
    }

    /**
     * 交互事件监听器
     */
    public interface ActionListener {

        /**
         * h5 上报的事件，需要让广告去判断是否真的需要触发点击
         */
        void onClick(String sdkClickArea);

        void onClose();

        /**
         * 广告含有隐私跳转链接点击事件回调
         */
        void onAppPrivacyClick();

        /**
         * 广告含有应用权限跳转链接点击事件回调
         */
        void onAppPermissionClick();
    }
}

/*
 * Shows a full-screen splash ad inside a host container and closes it on a timer, on skip or after
 * a click. showAd checks its inputs, then on the main thread inflates the template, binds the ad's
 * text and image, wires the click areas and starts a once-per-second countdown ticker. fadeInView
 * posts dismissRunnable, which ends the ad after SPLASH_DISPLAY_DURATION. Every close goes through
 * dismissAd, which fades out, clears the container and tells the listener. Analytics goes through
 * splashTracker and AnalyticsTracker.
 */
package app.ad.splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bumptech.glide.Glide;
import com.miui.zeus.mimo.sdk.SplashAd;
import com.miui.zeus.mimo.sdk.ad.splash.SplashAdTemplateType;
import com.miui.zeus.mimo.sdk.ad.splash.view.SplashSkipCountDownView;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;
import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.WebViewActivity;

import app.ui.animation.BounceAnimator;
import ads.sdk.internal.core.impl.click.AdResourceHolder;
import ads.cache.AdInfoCache;
import ads.util.AdStats;
import app.activity.ActivityTracker;
import app.ad.image.MonitorReporter;
import ads.util.ActivityUtils;
import ads.util.AppLogger;
import ads.util.ResourceIds;
import ads.util.SdkGlobals;
import ads.util.ThreadUtils;
import ads.util.TimeUtils;
import ads.util.ViewUtils;
import ads.task.LoggingTask;
import ad.tracking.AnalyticsTracker;

/**
 * 开屏广告视图处理类
 * Handles splash ad view logic including display, click handling, and lifecycle management
 */
public class SplashAdView {
    /**
     * One quarter of TimeUtils.millisPerSecond; used as the length of both the fade-in and the
     * fade-out.
     */
    public static final int FADE_DURATION = TimeUtils.millisPerSecond / 4;
    /**
     * Five times TimeUtils.millisPerSecond; the delay scheduleTimeout uses before dismissRunnable
     * closes the ad unattended.
     */
    public static final int SPLASH_DISPLAY_DURATION = TimeUtils.millisPerSecond * 5;

    /**
     * Event reporter shared by trackEvent; it is also handed to countDownTimer in the constructor.
     */
    public MonitorReporter<BaseAdInfo> splashTracker;
    /**
     * Despite its name, this is what getClickHandler returns: it decides whether a click area is
     * enabled and handles the click itself. destroy unregisters its receivers.
     */
    public AdResourceHolder<BaseAdInfo> countDownTimer;
    /**
     * Drives the per-second countdown ticker started in showAd; fadeOut's end callback and destroy
     * both cancel it.
     */
    public AdStats adStats = new AdStats();
    /**
     * Inflated template root; trackEvent reads its recorded view-event info for CLICK reports, so
     * clicks must come after showAd has inflated it.
     */
    public EventRecordRelativeLayout adLayout;
    public SplashAdTemplateType templateType;
    /**
     * A single animator reused for the action button; trackViewExposure creates it lazily and
     * cancels it before each restart.
     */
    public BounceAnimator viewabilityMonitor;

    public BaseAdInfo adInfo;
    public SplashAd.SplashAdListener listener;
    public ViewGroup adContainer;
    /**
     * Seconds shown on the skip view; the ticker shows the current value, then decrements it.
     */
    public int countDown = 5;
    /**
     * Wall-clock time at which a valid showAd call began; passed to both analytics calls as the
     * start time.
     */
    public long startTime;

    /** 发送开屏消失的runnable */
    public Runnable dismissRunnable;

    public SplashAdView() {
        // The timeout task only calls dismissAd, so an unattended timeout and a user-triggered
        // close take the same path.
        dismissRunnable = new LoggingTask(Base64DecryptUtils.decrypt(new byte[]{}, 200),
                Base64DecryptUtils.decrypt(new byte[]{}, 196)) {
            @Override
            public void execute() throws Exception {
                dismissAd();
            }
        };
        Context context = SdkGlobals.getAppContext();
        splashTracker = new MonitorReporter<>(context, Base64DecryptUtils.decrypt(new byte[]{}, 45));
        // Built from the same tracker, so click handling and event reporting share one reporter.
        countDownTimer = new AdResourceHolder<>(context, splashTracker);
    }

    /**
     * 显示开屏广告
     *
     * @param adInfo      广告信息
     * @param adContainer 广告容器
     * @param listener    开屏广告监听器
     */
    public void showAd(BaseAdInfo adInfo, ViewGroup adContainer, SplashAd.SplashAdListener listener) {
        AppLogger.debugLong(Base64DecryptUtils.decrypt(new byte[]{}, 90), HexDecryptUtils.decrypt(new byte[]{}, 102));
        // The listener is stored before validation so that reportLoadError can still report a
        // failure through it.
        this.listener = listener;
        // adInfo and adContainer are assigned only after both checks pass. On a first call that
        // fails here, reportLoadError therefore skips its analytics branch and only logs and
        // notifies the listener.
        if (adInfo == null || adContainer == null) {
            AppLogger.errorLong(Base64DecryptUtils.decrypt(new byte[]{}, 230), HexDecryptUtils.decrypt(new byte[]{}, 146) + (adInfo == null) + HexDecryptUtils.decrypt(new byte[]{}, 100) + (adContainer == null));
            reportLoadError(MimoAdError.ERROR_3001);
            return;
        }
        final String imagePath = adInfo.getImgLocalPath();
        // An ad with no locally cached image cannot be shown, so it fails with ERROR_3000 rather
        // than loading the image over the network.
        if (TextUtils.isEmpty(imagePath)) {
            reportLoadError(MimoAdError.ERROR_3000);
            return;
        }
        startTime = System.currentTimeMillis();
        // The template, and with it the layout id, is chosen from the activity that hosts the
        // container.
        templateType = SplashAdTemplateType.typeOf(ActivityUtils.findActivity(adContainer));
        this.adContainer = adContainer;
        this.adInfo = adInfo;
        // Records the launch activity on the ad data before any view work or reporting uses it.
        this.adInfo.setLaunchActivity(ActivityTracker.getInstance().getLaunchActivity());
        // All inflation, binding and animation run on the main thread, because they touch views.
        // The fields set above must already hold valid values by the time this block runs.
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    adLayout = (EventRecordRelativeLayout) ViewUtils.inflateLayout(getAdContainer().getContext(), templateType.getLayoutId());
                    // The template is added to the container here, but the container only becomes
                    // visible in fadeInView.
                    getAdContainer().addView(adLayout);
                    byte[] imageIdKey = new byte[]{111, 77, 109, 107, 121, 53, 84, 110, 108, 47, 117, 97, 54, 89, 72, 101,
                            118, 78, 50, 43, 49, 98, 76, 65, 114, 57, 113, 48, 48, 65, 61, 61, 10};
                    // Each lookup pairs a view with a ClickAreaType. Any of these views may be
                    // null if the chosen template lacks it, which is why every later use is
                    // guarded.
                    ImageView imageView = (ImageView) ViewUtils.findClickableView(adLayout, ResourceIds.resolveResourceId8(Base64DecryptUtils.decrypt(imageIdKey, 205)), ClickAreaType.TYPE_PICTURE);
                    TextView admarkView = (TextView) ViewUtils.findClickableView(adLayout, ResourceIds.resolveResourceId8(Base64DecryptUtils.decrypt(new byte[]{}, 55)), ClickAreaType.TYPE_ADMARK);
                    TextView appNameView = (TextView) ViewUtils.findClickableView(adLayout, ResourceIds.resolveResourceId8(HexDecryptUtils.decrypt(new byte[]{}, 154)), ClickAreaType.TYPE_BRAND);
                    TextView summaryView = (TextView) ViewUtils.findClickableView(adLayout, ResourceIds.resolveResourceId8(Base64DecryptUtils.decrypt(new byte[]{}, 74)), ClickAreaType.TYPE_SUMMARY);
                    ViewGroup moreView = (ViewGroup) ViewUtils.findClickableView(adLayout, ResourceIds.resolveResourceId8(HexDecryptUtils.decrypt(new byte[]{}, 4)), ClickAreaType.TYPE_OTHER);
                    TextView buttonView = (TextView) ViewUtils.findClickableView(adLayout, ResourceIds.resolveResourceId8(HexDecryptUtils.decrypt(new byte[]{}, 101)), ClickAreaType.TYPE_BUTTON);

                    // The five-elements view is looked up without a click area type; its item
                    // clicks are handled separately below.
                    MimoTemplateFiveElementsView v = (MimoTemplateFiveElementsView) ViewUtils.findFiveElementsView(adLayout, ResourceIds.resolveResourceId8(HexDecryptUtils.decrypt(new byte[]{}, 70)));
                    final SplashSkipCountDownView skipView = (SplashSkipCountDownView) ViewUtils.findClickableView(adLayout, ResourceIds.resolveResourceId8(HexDecryptUtils.decrypt(new byte[]{}, 69)), ClickAreaType.TYPE_COUNTDOWN);
                    if (imageView != null) {
                        // Glide loads the image from the local path checked earlier.
                        Glide.with(getAdContainer().getContext())
                                .load(imagePath)
                                .into(imageView);
                    }
                    if (admarkView != null) {
                        admarkView.setText(getAdInfo().getAdMarkSpannable());
                    }
                    if (appNameView != null) {
                        appNameView.setText(getAdInfo().getTemplateAppName());
                    }
                    if (summaryView != null) {
                        summaryView.setText(getAdInfo().getSummary());
                    }
                    if (buttonView != null) {
                        buttonView.setText(getAdInfo().getButtonName());
                        // Only the action button gets the bounce animation.
                        setupButtonView(buttonView);
                    }
                    if (skipView != null) {
                        // Shows the starting count before the first tick, which arrives one second
                        // later.
                        skipView.setCountDown(String.valueOf(getCountDown()));
                    }
                    // Receives the app's developer, version, privacy and permission values, and is
                    // shown only when the ad data asks for app elements.
                    if (v != null) {
                        v.setTextColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 147)));
                        v.a(null, getAdInfo().getAppDeveloper(), getAdInfo().getAppVersion(),
                                getAdInfo().getAppPrivacy(), getAdInfo().getAppPermission(), true, true);
                        v.setVisibility(getAdInfo().isUseAppElements() ? View.VISIBLE : View.GONE);
                        // Both overridden callbacks forward their URL to openWebPage, so either
                        // item opens the same in-app web page and neither counts as an ad click.
                        v.setOnItemClickListener(new MimoTemplateFiveElementsView.g() {
                            @Override
                            public void a(View view, String url) {
                                openWebPage(url);
                            }

                            @Override
                            public void b(View view, String url) {
                                openWebPage(url);
                            }
                        });
                    }
                    // Each click area gets its own listener from createClickListener, so all of
                    // them share the enable check, reporting and dismissal.
                    setClickListener(imageView, createClickListener());
                    setClickListener(admarkView, createClickListener());
                    setClickListener(appNameView, createClickListener());
                    setClickListener(summaryView, createClickListener());
                    setClickListener(moreView, createClickListener());
                    setClickListener(buttonView, createClickListener());
                    // Skipping reports CLOSE and dismisses without going through the click
                    // handler, so the listener hears onAdDismissed but never onAdClick.
                    setClickListener(skipView, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            reportEvent(AdEvent.CLOSE);
                            dismissAd();
                        }
                    });
                    // Ticks every 1000 ms after a 1000 ms delay. With countDown 5, the ticks show
                    // 5, 4, 3, 2, 1, then 0. After that the value reaches −1, is reset to 0 on the
                    // next tick, and the skip view keeps showing 0 until the timeout closes the
                    // ad.
                    adStats.start(1000L, 1000L, new Runnable() {
                        @Override
                        public void run() {
                            if (getCountDown() <= 0) {
                                setCountDown(0);
                            }
                            if (skipView != null) {
                                skipView.setCountDown(String.valueOf(getCountDown()));
                            }
                            countDown--;
                        }
                    });
                    // Fading in also schedules the auto-dismiss timeout, so the display time
                    // counts from this point.
                    fadeInView(getAdContainer());
                    reportEvent(AdEvent.VIEW);
                    // VIEW is reported through splashTracker, then the shown event goes to
                    // analytics and the listener.
                    reportShown();
                } catch (Exception e) {
                    AppLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 158), Base64DecryptUtils.decrypt(new byte[]{}, 150), e);
                    // A render failure reaches the listener twice: once as onAdLoadFailed with
                    // ERROR_3001 from reportLoadError, and once as onAdRenderFailed.
                    reportLoadErrorStatic(MimoAdError.ERROR_3001);
                    if (getListener() != null) {
                        getListener().onAdRenderFailed();
                    }
                }
            }
        });
    }

    /**
     * 为按钮视图播放动画
     *
     * @param viewToAnimate 需要播放动画的视图
     */
    private void setupButtonView(View viewToAnimate) {
        trackViewExposure(viewToAnimate);
    }

    /**
     * 在视图上重新开始动画
     *
     * @param view 需要播放动画的视图
     */
    public final void trackViewExposure(View view) {
        // A null view is ignored.
        if (view != null) {
            // Cancels a running bounce before retargeting the shared animator, so two animations
            // never drive views at once.
            if (viewabilityMonitor != null && viewabilityMonitor.isRunning()) {
                viewabilityMonitor.cancel();
            }

            if (viewabilityMonitor == null) {
                viewabilityMonitor = new BounceAnimator(false);
            }
            viewabilityMonitor.animate(view);
            viewabilityMonitor.start();
        }
    }

    /**
     * 创建点击监听器
     */
    public final View.OnClickListener createClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The area type of the clicked view selects both the enable check and the handling
                // in the click handler.
                ClickAreaType clickAreaType = ViewUtils.getClickAreaType(v);
                // A disabled area swallows the click: nothing is reported, the ad stays up and the
                // listener is not told.
                if (!getClickHandler().checkClickEnabled(getAdInfo(), clickAreaType)) {
                    return;
                }

                AppLogger.debugLong(Base64DecryptUtils.decrypt(new byte[]{}, 123), Base64DecryptUtils.decrypt(new byte[]{}, 143));
                // The CLICK report is sent before the click handler acts, so it comes first even
                // if the handler opens something else.
                reportEvent(AdEvent.CLICK);
                getClickHandler().onAdClick(getAdInfo(), clickAreaType);

                // Every accepted click also closes the splash.
                onAdClicked();
            }
        };
    }

    /**
     * 取消超时任务
     */
    public final void cancelTimeout() {
        // Removes only this instance's pending dismissRunnable from the shared main handler.
        SdkGlobals.getMainHandler().removeCallbacks(dismissRunnable);
    }

    /**
     * 处理广告被点击事件
     */
    public final void onAdClicked() {
        AppLogger.debugLong(HexDecryptUtils.decrypt(new byte[]{}, 177), Base64DecryptUtils.decrypt(new byte[]{}, 250));

        if (listener != null) {
            listener.onAdClick();
        }
        // Notifies onAdClick first, then onAdDismissed through dismissAd.
        dismissAd();
    }

    /**
     * 销毁广告引用
     */
    public void destroy() {
        // Tears down without animation and without calling any listener callback. It clears the
        // views, the pending timeout, the ticker and the button animation.
        if (countDownTimer != null) {
            countDownTimer.unregisterReceivers();
        }
        if (adContainer != null) {
            adContainer.removeAllViews();
        }
        cancelTimeout();
        getAdStats().cancel();
        if (viewabilityMonitor != null) {
            viewabilityMonitor.cancel();
        }
    }

    /**
     * 处理广告消失
     */
    public final void dismissAd() {
        AppLogger.debugLong(HexDecryptUtils.decrypt(new byte[]{}, 81), Base64DecryptUtils.decrypt(new byte[]{}, 13));
        // fadeOut cancels the timeout first, so a user-triggered close is not followed by a second
        // dismissal from the timer.
        fadeOut();

        // onAdDismissed fires at once, before the fade-out finishes and the container is cleared.
        if (listener != null) {
            listener.onAdDismissed();
        }
    }

    /**
     * 设置点击监听器
     */
    public final void setClickListener(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    /**
     * 获取广告数据对象
     */
    BaseAdInfo getAdInfo() {
        return adInfo;
    }

    /**
     * 获取点击处理器
     */
    AdResourceHolder<BaseAdInfo> getClickHandler() {
        // The click handler is the same object stored as countDownTimer.
        return countDownTimer;
    }

    /**
     * 获取开屏广告监听器
     */
    SplashAd.SplashAdListener getListener() {
        return listener;
    }

    /**
     * 获取广告容器
     */
    ViewGroup getAdContainer() {
        return adContainer;
    }

    /**
     * 获取广告统计对象
     */
    AdStats getAdStats() {
        return adStats;
    }

    /**
     * 获取广告布局
     */
    EventRecordRelativeLayout getAdLayout() {
        return adLayout;
    }

    /**
     * 获取倒计时
     */
    int getCountDown() {
        return countDown;
    }

    /**
     * 获取模板类型
     */
    SplashAdTemplateType getTemplateType() {
        return templateType;
    }

    /**
     * 获取点击监听器
     */
    View.OnClickListener getClickListener() {
        // Returns a new listener each time, not a cached one.
        return createClickListener();
    }

    /**
     * 设置点击监听器
     */
    void bindClick(View view, View.OnClickListener listener) {
        setClickListener(view, listener);
    }

    /**
     * 报告显示
     */
    public final void reportShown() {
        AppLogger.debugLong(HexDecryptUtils.decrypt(new byte[]{}, 78), Base64DecryptUtils.decrypt(new byte[]{}, 210));
        // Uses startTime from showAd and an empty final argument; the failure report in
        // reportLoadError passes its own value there.
        AnalyticsTracker.trackAdEvent(adInfo.getUpId(), adInfo,
                Base64DecryptUtils.decrypt(new byte[]{}, 96),
                HexDecryptUtils.decrypt(new byte[]{}, 171),
                startTime, "");
        // onAdShow follows the VIEW event and the analytics call.
        if (listener != null) {
            listener.onAdShow();
        }
    }

    /**
     * 报告错误
     */
    void reportLoadErrorStatic(MimoAdError e) {
        reportLoadError(e);
    }

    /**
     * 设置倒计时
     */
    void setCountDown(int countDown) {
        this.countDown = countDown;
    }

    /**
     * 减少倒计时
     */
    void decrementCountDown() {
        this.countDown--;
    }

    /**
     * 淡入动画
     */
    void startFadeIn(View view) {
        fadeInView(view);
    }

    /**
     * 报告事件
     */
    void reportEvent(AdEvent event) {
        trackEvent(event);
    }

    /**
     * 开屏广告点击事件处理器
     */
    void handleClick() {
        onAdClicked();
    }

    /**
     * 延时发送开屏消失任务
     */
    public final void scheduleTimeout() {
        // Posts on the shared main handler; cancelTimeout removes it again by the same Runnable
        // instance.
        SdkGlobals.getMainHandler().postDelayed(dismissRunnable, SPLASH_DISPLAY_DURATION);
    }

    /**
     * 展示渐现动画
     */
    public final void fadeInView(View view) {
        AppLogger.debugLong(Base64DecryptUtils.decrypt(new byte[]{}, 189), Base64DecryptUtils.decrypt(new byte[]{}, 107));
        // Scheduling the timeout here ties the display time to the start of the fade-in.
        scheduleTimeout();
        // Visibility is set on adContainer whatever view is passed in, so adContainer must already
        // be assigned.
        adContainer.setVisibility(View.VISIBLE);
        AlphaAnimation fadeInAnimation = new AlphaAnimation(0, 1);
        fadeInAnimation.setDuration(FADE_DURATION);
        // Only the passed view is animated; showAd passes the container itself.
        view.startAnimation(fadeInAnimation);
    }

    /**
     * 渐隐动画
     */
    public final void fadeOut() {
        AppLogger.debugLong(Base64DecryptUtils.decrypt(new byte[]{}, 30), Base64DecryptUtils.decrypt(new byte[]{}, 20));
        // Cancelling first stops a pending timeout from running dismissAd again after a manual
        // close.
        cancelTimeout();
        AlphaAnimation fadeOutAnimation = new AlphaAnimation(1, 0);
        fadeOutAnimation.setDuration(FADE_DURATION);
        fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Views are removed and the ticker stopped only once the fade has ended, so the ad
                // stays drawn while it fades.
                getAdContainer().removeAllViews();
                getAdContainer().setVisibility(View.GONE);
                getAdStats().cancel();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // The whole container fades, not just the template.
        adContainer.startAnimation(fadeOutAnimation);
    }

    /**
     * 处理 WebView 页
     */
    public final void openWebPage(String url) {
        try {
            // An empty URL, a missing container, or a missing or destroyed activity all make this
            // a silent no-op.
            if (TextUtils.isEmpty(url)) {
                return;
            }

            if (adContainer == null) {
                return;
            }

            Activity activity = ActivityUtils.findActivity(adContainer);
            if (activity == null || ActivityUtils.isActivityDestroyed(activity)) {
                return;
            }

            // Caches the ad data under its id, the same id put in the intent below, so the web
            // page can find the ad by that key.
            AdInfoCache.put(adInfo.getId(), adInfo);

            Intent intent = new Intent(activity, WebViewActivity.class);
            // FLAG_ACTIVITY_NEW_TASK starts the web page in a new task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 74), adInfo.getId());
            intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 172), url);
            intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 44), Base64DecryptUtils.decrypt(new byte[]{}, 0));
            activity.startActivity(intent);
            AppLogger.infoLong(Base64DecryptUtils.decrypt(new byte[]{}, 178), Base64DecryptUtils.decrypt(new byte[]{}, 137));
        } catch (Exception e) {
            // Any failure while building or starting the intent is logged and dropped; the splash
            // itself is not affected.
            AppLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 167), Base64DecryptUtils.decrypt(new byte[]{}, 20), e);
        }
    }

    /**
     * 埋点事件上报
     */
    public final void trackEvent(AdEvent event) {
        AppLogger.debugAll(Base64DecryptUtils.decrypt(new byte[]{}, 8), new Object[]{HexDecryptUtils.decrypt(new byte[]{}, 216), event.name(), HexDecryptUtils.decrypt(new byte[]{}, 6), event.value()});
        // Only CLICK goes out asynchronously and carries the layout's recorded view-event info;
        // every other event is reported with the ad data alone.
        if (event == AdEvent.CLICK) {
            splashTracker.reportAsync(event, adInfo, adLayout.getViewEventInfo());
        } else {
            splashTracker.report(event, adInfo);
        }
    }

    /**
     * 报告加载错误信息
     *
     * @param e 错误信息
     */
    public final void reportLoadError(MimoAdError e) {
        // The log text joins the error's code and message, and the listener receives the same two
        // values below.
        final String logMessage = Base64DecryptUtils.decrypt(new byte[]{}, 76) + e.ERROR_CODE + Base64DecryptUtils.decrypt(new byte[]{}, 80) + e.ERROR_MSG;
        AppLogger.errorLong(HexDecryptUtils.decrypt(new byte[]{}, 167), logMessage);

        // 广告数据尚未设置时无法上报埋点
        if (adInfo != null) {
            AnalyticsTracker.trackAdEvent(adInfo.getUpId(), adInfo,
                    HexDecryptUtils.decrypt(new byte[]{}, 219),
                    HexDecryptUtils.decrypt(new byte[]{}, 138),
                    startTime, Base64DecryptUtils.decrypt(new byte[]{}, 240));
        }

        // The listener is told even when the analytics branch was skipped because adInfo was still
        // unset.
        if (listener != null) {
            listener.onAdLoadFailed(e.ERROR_CODE, e.ERROR_MSG);
        }
    }
}

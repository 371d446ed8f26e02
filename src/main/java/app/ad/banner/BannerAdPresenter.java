/*
 * Drives a banner ad from loading through display, clicks and teardown inside a host ViewGroup.
 * loadAd stores the ad, activity, scale and container, then builds a BannerAdView2 on the main
 * thread with this presenter as its ViewListener, so the view's callbacks come back here. When the
 * view reports it was shown, onShown puts it into the container, adds a fresh ApkSigner child and
 * creates a VisibilityChecker whose callback reports the impression. renderAd builds a replacement
 * view that slides in over the current one. All view work is posted to one main-looper Handler,
 * and state is shared through the public fields.
 */
package app.ad.banner;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ad.image.MonitorCodes;
import app.ad.image.MonitorReporter;
import ads.overlay.view.VisibilityChecker;
import ads.sdk.internal.core.impl.click.AdResourceHolder;
import ads.util.AppLogger;
import ads.util.ViewUtils;
import app.device.DeviceInfo;
import ad.tracking.AnalyticsTracker;

import ad.banner.BannerAdView2;
import sdk.internal.ads.core.base.widget.ApkSigner;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.BannerAd;
import com.miui.zeus.mimo.sdk.ad.banner.BannerAdTemplateType;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import java.math.BigDecimal;

public class BannerAdPresenter implements BannerAdView2.ViewListener, ApkSigner.OnShownListener {
    /**
     * Bounds applied to scale in addTemplateView: values above 1 become the maximum and negative
     * values become the minimum.
     */
    private static final float MAX_BANNER_SCALE = 1.0f;
    private static final float MIN_BANNER_SCALE = 0.01f;

    public Context appContext;
    public MonitorReporter<BaseAdInfo> eventReporter;
    /**
     * Main-looper handler, so view creation and the visibility check run on the UI thread even
     * when loadAd or renderAd are called from another thread.
     */
    public Handler mainHandler;
    /**
     * The view currently on screen; the renderAd path replaces it when its slide-in ends or is
     * cancelled, and release clears it.
     */
    public BannerAdView2 templateView;
    public ApkSigner bannerView;
    /**
     * Created in onShown; onViewShown posts it, onViewHidden and release remove it, and its show
     * callback calls notifyShown.
     */
    public VisibilityChecker timeoutTask;
    public BaseAdInfo adInfo;
    /**
     * Scale requested in loadAd; it is clamped in addTemplateView before being applied to the
     * banner root.
     */
    public float scale;
    public BannerAd.BannerInteractionListener interactionListener;
    public ViewGroup container;
    public AdResourceHolder<BaseAdInfo> clickTracker;
    /**
     * False until renderAd runs; it decides whether addTemplateView places the view directly or
     * slides it in.
     */
    public boolean rendered;
    public Activity activity;
    /**
     * Set at the start of loadAd and passed with the analytics events in onShown and onLoadFailed.
     */
    public long loadStartTime = 0;

    public BannerAdPresenter(Context context, MonitorReporter<BaseAdInfo> reporter) {
        // Only the application context is kept, and the click tracker below is built from it and
        // the reporter.
        this.appContext = context.getApplicationContext();
        this.eventReporter = reporter;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.clickTracker = new AdResourceHolder<>(this.appContext, this.eventReporter);
    }


    /**
     * Runs only in landscape (orientation value 2) and for templates other than TEMPLATE_1. It
     * hides the view and defers resizing to a posted runnable, so getWidth() returns the laid-out
     * width before that width is clamped and the view is shown again.
     */
    public final void adjustLandscapeLayout(BannerAdView2 bannerAdView2) {
        if (BannerAdTemplateType.typeOf(this.adInfo) != BannerAdTemplateType.TEMPLATE_1 && this.activity.getResources().getConfiguration().orientation == 2) {
            bannerAdView2.setVisibility(View.INVISIBLE);
            bannerAdView2.post(new Runnable() {
                @Override
                public void run() {
                    // Width bounds scaled from a 2340-wide reference screen
                    int dp255 = (DeviceInfo.getScreenWidth(BannerAdPresenter.this.activity) * 1560) / 2340;
                    // This is the lower bound. On a 2340-px-wide screen the bounds are 1080 and
                    // 1560 px; on a 1170-px screen they are 540 and 780.
                    int dp166 = (DeviceInfo.getScreenWidth(BannerAdPresenter.this.activity) * 1080) / 2340;
                    TextView downLoadView = bannerAdView2.getDownLoadView();
                    if (downLoadView != null) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) downLoadView.getLayoutParams();
                        // The left margin grows linearly with width, from 7.3dp at the lower bound
                        // to 12.4dp at the upper bound. For example, width 1320 on a 2340 screen
                        // gives dp(5.1)*240/480 + dp(7.3), computed in whole pixels.
                        layoutParams.leftMargin = (DeviceInfo.dpToPx(bannerAdView2.getContext(), 5.1f) * (bannerAdView2.getWidth() - dp166)) / (dp255 - dp166) + DeviceInfo.dpToPx(bannerAdView2.getContext(), 7.3f);
                        layoutParams.rightMargin = DeviceInfo.dpToPx(bannerAdView2.getContext(), 10.9f);
                        downLoadView.setLayoutParams(layoutParams);
                    }
                    ViewGroup.LayoutParams layoutParams2 = bannerAdView2.getLayoutParams();
                    // Keeps the width within the two bounds; a width already in range leaves the
                    // layout params unchanged.
                    if (bannerAdView2.getWidth() > dp255) {
                        layoutParams2.width = dp255;
                    } else if (bannerAdView2.getWidth() < dp166) {
                        layoutParams2.width = dp166;
                    }
                    bannerAdView2.setLayoutParams(layoutParams2);
                    bannerAdView2.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    @Override
    public void onShown(BannerAdView2 bannerAdView2) {
        AppLogger.debugLong(Base64DecryptUtils.decrypt(new byte[]{}, 78), HexDecryptUtils.decrypt(new byte[]{}, 253));
        AnalyticsTracker.trackAdEvent(this.adInfo.getUpId(), this.adInfo, HexDecryptUtils.decrypt(new byte[]{}, 192), HexDecryptUtils.decrypt(new byte[]{}, 15), this.loadStartTime, "");
        if (this.container != null) {
            addTemplateView(bannerAdView2);
            // Only one ApkSigner child is kept: an existing one is removed before a new one wraps
            // the container.
            this.bannerView = findBannerView(this.container);
            if (this.bannerView != null) {
                this.container.removeView(this.bannerView);
            }
            this.bannerView = new ApkSigner(this.container);
            // The checker is created only here; onViewShown posts it, and its onAdShow reports the
            // impression through notifyShown.
            this.timeoutTask = new VisibilityChecker(this.mainHandler, this.container, new VisibilityChecker.ShowListener() {
                @Override
                public void onAdShow() {
                    BannerAdPresenter.this.notifyShown();
                }
            });
            this.bannerView.setOnShownListener(this);
            this.container.addView(this.bannerView);
        }
        // Render success is reported even when no container was set, in which case nothing was
        // added to a view hierarchy.
        if (this.interactionListener != null) {
            this.interactionListener.onRenderSuccess();
        }
    }

    @Override
    public void onLoadFailed() {
        AppLogger.errorLong(HexDecryptUtils.decrypt(new byte[]{}, 25), HexDecryptUtils.decrypt(new byte[]{}, 172));
        AnalyticsTracker.trackAdEvent(this.adInfo.getUpId(), this.adInfo, HexDecryptUtils.decrypt(new byte[]{}, 249), HexDecryptUtils.decrypt(new byte[]{}, 220), this.loadStartTime, HexDecryptUtils.decrypt(new byte[]{}, 253));
        if (this.interactionListener != null) {
            this.interactionListener.onRenderFail(MimoAdError.ERROR_3000.ERROR_CODE, MimoAdError.ERROR_3000.ERROR_MSG);
        }
    }

    @Override
    public void onCloseClicked() {
        AppLogger.debugLong(Base64DecryptUtils.decrypt(new byte[]{}, 216), Base64DecryptUtils.decrypt(new byte[]{}, 95));
        this.eventReporter.reportAsync(AdEvent.CLOSE, this.adInfo, null);
        dismissAd();
        release();
    }

    @Override
    public void onViewHidden() {
        AppLogger.debugLong(Base64DecryptUtils.decrypt(new byte[]{}, 245), Base64DecryptUtils.decrypt(new byte[]{}, 225));
        if (this.timeoutTask != null) {
            this.mainHandler.removeCallbacks(this.timeoutTask);
        }
    }

    @Override
    public void onViewShown() {
        AppLogger.debugLong(Base64DecryptUtils.decrypt(new byte[]{}, 181), Base64DecryptUtils.decrypt(new byte[]{}, 215));
        if (this.timeoutTask != null) {
            this.mainHandler.removeCallbacks(this.timeoutTask);
            this.mainHandler.post(this.timeoutTask);
        }
    }

    @Override
    public void onBannerClicked(final View view, MonitorCodes monitorCodes) {
        ClickAreaType clickAreaTypeOf = ViewUtils.getClickAreaType(view);
        if (this.clickTracker.checkClickEnabled(this.adInfo, clickAreaTypeOf)) {
            AppLogger.debugLong(HexDecryptUtils.decrypt(new byte[]{}, 164), Base64DecryptUtils.decrypt(new byte[]{}, 126));
            this.eventReporter.reportAsync(AdEvent.CLICK, this.adInfo, monitorCodes);
            this.clickTracker.onAdClick(this.adInfo, clickAreaTypeOf);
            dispatchClick();
        }
    }

    /**
     * Replaces the shown ad with another one. It needs a container, the ad and a current
     * templateView; otherwise it logs which of them is null and returns. rendered is set before
     * building, so the new view's onShown slides it in.
     */
    public void renderAd(final BaseAdInfo baseAdInfo) {
        AppLogger.debugLong(Base64DecryptUtils.decrypt(new byte[]{}, 220), HexDecryptUtils.decrypt(new byte[]{}, 100));
        if (this.container == null || baseAdInfo == null || this.templateView == null) {
            AppLogger.errorLong(HexDecryptUtils.decrypt(new byte[]{}, 229), Base64DecryptUtils.decrypt(new byte[]{}, 211) + (this.container == null) + Base64DecryptUtils.decrypt(new byte[]{}, 250) + (baseAdInfo == null) + Base64DecryptUtils.decrypt(new byte[]{}, 80) + (this.templateView == null));
            return;
        }
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    BannerAdPresenter.this.rendered = true;
                    BannerAdView2 nextView = new BannerAdView2(BannerAdPresenter.this.appContext);
                    nextView.setViewListener(BannerAdPresenter.this);
                    nextView.bind(BannerAdPresenter.this.activity, baseAdInfo);
                    // Assigned after bind, so a failed bind leaves the previous ad in place for
                    // onLoadFailed's tracking.
                    BannerAdPresenter.this.adInfo = baseAdInfo;
                } catch (Exception e) {
                    AppLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 202), Base64DecryptUtils.decrypt(new byte[]{}, 93), e);
                    BannerAdPresenter.this.onLoadFailed();
                }
            }
        });
    }

    /**
     * Called from the VisibilityChecker callback. It reports VIEW synchronously for the current
     * ad, then forwards onAdShow.
     */
    public final void notifyShown() {
        AppLogger.debugLong(HexDecryptUtils.decrypt(new byte[]{}, 248), Base64DecryptUtils.decrypt(new byte[]{}, 232));
        this.eventReporter.report(AdEvent.VIEW, this.adInfo);
        if (this.interactionListener != null) {
            this.interactionListener.onAdShow();
        }
    }

    public final void dispatchClick() {
        AppLogger.debugLong(Base64DecryptUtils.decrypt(new byte[]{}, 143), Base64DecryptUtils.decrypt(new byte[]{}, 135));
        if (this.interactionListener != null) {
            this.interactionListener.onAdClick();
        }
    }

    /**
     * Dismissal is delivered once: the listener is cleared afterwards, so repeated calls do
     * nothing.
     */
    public final void dismissAd() {
        AppLogger.debugLong(Base64DecryptUtils.decrypt(new byte[]{}, 196), HexDecryptUtils.decrypt(new byte[]{}, 73));
        if (this.interactionListener != null) {
            this.interactionListener.onAdDismiss();
            this.interactionListener = null;
        }
    }

    /**
     * Fills the container (MATCH_PARENT, gravity 1 centers horizontally). On the first render the
     * view is placed directly; after renderAd it starts one screen width to the right and slides
     * in.
     */
    public final void addTemplateView(BannerAdView2 bannerAdView2) {
        AppLogger.debugLong(HexDecryptUtils.decrypt(new byte[]{}, 126), Base64DecryptUtils.decrypt(new byte[]{}, 107));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        layoutParams.gravity = 1;
        if (!this.rendered) {
            this.container.removeAllViews();
            this.container.addView(bannerAdView2, layoutParams);
        } else {
            bannerAdView2.setTranslationX(DeviceInfo.getScreenWidth(this.appContext));
            this.container.removeAllViews();
            this.container.addView(bannerAdView2, layoutParams);
            slideInTemplate(bannerAdView2);
        }
        adjustLandscapeLayout(bannerAdView2);
        // Compares with BigDecimal: -0.2 becomes 0.01 and 1.5 becomes 1.0, while 0 and 0.5 stay as
        // they are.
        BigDecimal valueOf = BigDecimal.valueOf(this.scale);
        BigDecimal valueOf2 = BigDecimal.valueOf(0.0d);
        BigDecimal valueOf3 = BigDecimal.valueOf(1.0d);
        if (valueOf.compareTo(valueOf2) < 0) {
            this.scale = MIN_BANNER_SCALE;
        }
        if (valueOf.compareTo(valueOf3) > 0) {
            this.scale = MAX_BANNER_SCALE;
        }
        if (bannerAdView2.getBannerRoot() != null) {
            bannerAdView2.getBannerRoot().setScaleX(this.scale);
            bannerAdView2.getBannerRoot().setScaleY(this.scale);
        }
    }

    /**
     * Moves the old templateView from its current X offset to one screen width left, while the new
     * view moves from one screen width right to 0, both at once. Without a previous templateView
     * it logs and returns.
     */
    public final void slideInTemplate(final BannerAdView2 bannerAdView2) {
        AppLogger.debugLong(HexDecryptUtils.decrypt(new byte[]{}, 134), HexDecryptUtils.decrypt(new byte[]{}, 82));
        if (this.templateView == null) {
            AppLogger.errorLong(Base64DecryptUtils.decrypt(new byte[]{}, 133), Base64DecryptUtils.decrypt(new byte[]{}, 54));
            return;
        }
        int screenWidth = DeviceInfo.getScreenWidth(this.appContext);
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(this.templateView, HexDecryptUtils.decrypt(new byte[]{}, 213), new float[]{this.templateView.getTranslationX(), -screenWidth});
        ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(bannerAdView2, Base64DecryptUtils.decrypt(new byte[]{}, 227), new float[]{screenWidth, 0.0f});
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ofFloat, ofFloat2);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (BannerAdPresenter.this.templateView != null) {
                    BannerAdPresenter.this.templateView.release();
                }
                BannerAdPresenter.this.templateView = bannerAdView2;
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                BannerAdPresenter.this.templateView = bannerAdView2;
            }
        });
        animatorSet.start();
    }

    /**
     * Returns the first direct ApkSigner child, or null; nested children are not searched.
     */
    public ApkSigner findBannerView(ViewGroup viewGroup) {
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = viewGroup.getChildAt(i);
            if (childAt instanceof ApkSigner) {
                return (ApkSigner) childAt;
            }
        }
        return null;
    }

    /**
     * Logs the code and message, then reports onRenderFail once and clears the listener so later
     * callbacks skip it.
     */
    public final void handleRenderError(int i, String str) {
        AppLogger.errorLong(HexDecryptUtils.decrypt(new byte[]{}, 174), Base64DecryptUtils.decrypt(new byte[]{}, 5) + i + HexDecryptUtils.decrypt(new byte[]{}, 235) + str);
        if (this.interactionListener != null) {
            this.interactionListener.onRenderFail(i, str);
            this.interactionListener = null;
        }
    }

    /**
     * Entry point. The start time, ad, activity and listener are stored before the null check, so
     * a null ad reports ERROR_2001 through the listener. Otherwise the scale and container are
     * stored and the first view is built and bound on the main thread, with binding errors routed
     * to onLoadFailed.
     */
    public void loadAd(final Activity activity2, final BaseAdInfo baseAdInfo, ViewGroup viewGroup, float f, BannerAd.BannerInteractionListener bannerInteractionListener) {
        this.loadStartTime = System.currentTimeMillis();
        AppLogger.debugLong(Base64DecryptUtils.decrypt(new byte[]{}, 167), HexDecryptUtils.decrypt(new byte[]{}, 104));
        this.adInfo = baseAdInfo;
        this.activity = activity2;
        this.interactionListener = bannerInteractionListener;
        if (this.adInfo == null) {
            handleRenderError(MimoAdError.ERROR_2001.ERROR_CODE, MimoAdError.ERROR_2001.ERROR_MSG);
            AppLogger.errorLong(HexDecryptUtils.decrypt(new byte[]{}, 163), HexDecryptUtils.decrypt(new byte[]{}, 92));
            return;
        }
        this.adInfo.setLaunchActivity(activity2);
        this.scale = f;
        this.container = viewGroup;
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    AppLogger.debugLong(Base64DecryptUtils.decrypt(new byte[]{}, 223), HexDecryptUtils.decrypt(new byte[]{}, 107));
                    BannerAdPresenter.this.templateView = new BannerAdView2(BannerAdPresenter.this.appContext);
                    BannerAdPresenter.this.templateView.setViewListener(BannerAdPresenter.this);
                    BannerAdPresenter.this.templateView.bind(activity2, baseAdInfo);
                } catch (Exception e) {
                    AppLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 115), Base64DecryptUtils.decrypt(new byte[]{}, 99), e);
                    BannerAdPresenter.this.onLoadFailed();
                }
            }
        });
    }

    /**
     * Cancels a queued visibility check, empties the container, unregisters the click tracker's
     * receivers and drops templateView without calling its release. The listener and adInfo stay
     * set.
     */
    public void release() {
        AppLogger.debugLong(HexDecryptUtils.decrypt(new byte[]{}, 66), HexDecryptUtils.decrypt(new byte[]{}, 43));
        if (this.timeoutTask != null) {
            this.mainHandler.removeCallbacks(this.timeoutTask);
        }
        if (this.container != null) {
            this.container.removeAllViews();
        }
        this.clickTracker.unregisterReceivers();
        this.templateView = null;
    }

    public ViewGroup getContainer() {
        return this.container;
    }
}

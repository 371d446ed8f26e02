/*
 * Presents one banner ad at a time in a host container and passes its lifecycle to a
 * BannerInteractionListener. loadBanner builds the first BannerAdView on the main thread. loadAd
 * builds a replacement and sets slideIn, so onShown places it with a horizontal slide. onShown
 * attaches the view, adds an ApkSigner overlay and a VisibilityChecker, then reports render
 * success. The VisibilityChecker calls reportShown, while click, close and failure callbacks
 * report through eventTracker and the listener. Nearly all shared state is read and written inside
 * main-looper callbacks.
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

import ad.banner.BannerAdView;
import sdk.internal.ads.core.base.widget.ApkSigner;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.BannerAd;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import ads.overlay.view.VisibilityChecker;
import ads.sdk.internal.core.impl.click.AdResourceHolder;
import ads.util.AppLogger;
import ads.util.ViewUtils;
import ad.tracking.AnalyticsTracker;
import app.ad.image.MonitorCodes;
import app.ad.image.MonitorReporter;
import app.device.DeviceInfo;

import java.math.BigDecimal;

public class BannerNativePresenter implements BannerAdView.BannerViewListener, ApkSigner.OnShownListener {
    public Context appContext;
    public ViewGroup container;
    public BannerAdView bannerView;
    public boolean slideIn;
    public float scale;
    public ApkSigner signer;
    /**
     * The visibility check is posted on mainHandler; removing it before each post keeps at most
     * one copy queued.
     */
    public VisibilityChecker timeoutRunnable;
    public AdResourceHolder<BaseAdInfo> clickTracker;
    public Handler mainHandler;
    public BannerAd.BannerInteractionListener interactionListener;
    public BaseAdInfo adInfo;
    public MonitorReporter<BaseAdInfo> eventTracker;
    /**
     * Set by loadBanner and passed to AnalyticsTracker on both the shown and the closed events.
     */
    public long loadStartTime = 0;

    public BannerNativePresenter(Context context,
                              MonitorReporter<BaseAdInfo> loggingManager) {
        // The application context is kept, so the presenter does not hold the Activity that
        // loadBanner receives.
        this.appContext = context.getApplicationContext();
        this.eventTracker = loggingManager;
        // Bound to the main looper, so every posted runnable, including view creation, runs on the
        // UI thread whatever thread the caller uses.
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.clickTracker = new AdResourceHolder<>(appContext, loggingManager);
    }

    public final void reportShown() {
        // Called only from the VisibilityChecker listener set up in onShown.
        AppLogger.debugLong(Base64DecryptUtils.decrypt(new byte[]{}, 10), HexDecryptUtils.decrypt(new byte[]{}, 67));
        eventTracker.report(AdEvent.VIEW,adInfo);
        if (interactionListener != null) {
            interactionListener.onAdShow();
        }
    }

    @Override
    public void onClosed() {
        AppLogger.errorLong(HexDecryptUtils.decrypt(new byte[]{}, 17), Base64DecryptUtils.decrypt(new byte[]{}, 37));
        // Reached from the catch blocks of loadBanner and loadAd. In loadAd, adInfo is assigned
        // after setAdInfo, so if that call fails the event carries the previous ad.
        AnalyticsTracker.trackAdEvent(adInfo.getUpId(), adInfo,
                Base64DecryptUtils.decrypt(new byte[]{}, 193),
                Base64DecryptUtils.decrypt(new byte[]{}, 104), loadStartTime,
                Base64DecryptUtils.decrypt(new byte[]{}, 192));
        if (interactionListener != null) {
            // Calls the listener directly rather than through notifyRenderFail, so ERROR_3000 goes
            // out and the listener stays set.
            interactionListener.onRenderFail(MimoAdError.ERROR_3000.ERROR_CODE,
                    MimoAdError.ERROR_3000.ERROR_MSG);
        }
    }

    @Override
    public void onCloseClicked() {
        AppLogger.debugLong(HexDecryptUtils.decrypt(new byte[]{}, 93), Base64DecryptUtils.decrypt(new byte[]{}, 7));
        eventTracker.reportAsync(AdEvent.CLOSE,adInfo,null);
        // notifyAdDismiss must run before release, which removes every view from the container;
        // notifyAdDismiss also clears the listener, so the dismiss fires once.
        notifyAdDismiss();
        release();
    }

    @Override
    public void onViewHidden() {
        AppLogger.debugLong(Base64DecryptUtils.decrypt(new byte[]{}, 186), HexDecryptUtils.decrypt(new byte[]{}, 227));
        if (timeoutRunnable != null) {
            // Cancels any pending visibility check while the view is hidden; onViewShown posts it
            // again.
            mainHandler.removeCallbacks(timeoutRunnable);
        }
    }

    @Override
    public void onViewShown() {
        AppLogger.debugLong(Base64DecryptUtils.decrypt(new byte[]{}, 100), HexDecryptUtils.decrypt(new byte[]{}, 170));
        if (timeoutRunnable != null) {
            // Remove-then-post avoids queuing a second check when the view is shown repeatedly.
            mainHandler.removeCallbacks(timeoutRunnable);
            mainHandler.post(timeoutRunnable);
        }
    }

    @Override
    public void onAdClicked(View view, MonitorCodes monitorCode) {
        ClickAreaType clickArea = ViewUtils.getClickArea(view);
        // When the tracker rejects this click area, nothing is logged, reported or forwarded.
        if (!clickTracker.checkClickEnabled(adInfo,clickArea)) {
            return;
        }
        AppLogger.debugLong(HexDecryptUtils.decrypt(new byte[]{}, 244), HexDecryptUtils.decrypt(new byte[]{}, 255));
        // The CLICK event is reported before the tracker acts on the click and before the listener
        // hears of it.
        eventTracker.reportAsync(AdEvent.CLICK,adInfo,monitorCode);
        clickTracker.onAdClick(adInfo,clickArea);
        notifyAdClick();
    }

    public void loadBanner(Activity activity, BaseAdInfo adInfo, ViewGroup container,
                           float scale, BannerAd.BannerInteractionListener interactionListener) {
        loadStartTime = System.currentTimeMillis();
        AppLogger.debugLong(Base64DecryptUtils.decrypt(new byte[]{}, 171), HexDecryptUtils.decrypt(new byte[]{}, 242));
        this.adInfo = adInfo;
        // Both fields are stored before the null check, so notifyRenderFail below can still reach
        // this listener.
        this.interactionListener = interactionListener;
        if (adInfo == null) {
            notifyRenderFail(MimoAdError.ERROR_2001.ERROR_CODE,
                    MimoAdError.ERROR_2001.ERROR_MSG);
            AppLogger.errorLong(Base64DecryptUtils.decrypt(new byte[]{}, 143), HexDecryptUtils.decrypt(new byte[]{}, 118));
            return;
        }

        // Everything from here on needs a non-null adInfo, which the check above guarantees.
        adInfo.setLaunchActivity(activity);
        this.scale = scale;
        this.container = container;

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    AppLogger.debugLong(HexDecryptUtils.decrypt(new byte[]{}, 66), Base64DecryptUtils.decrypt(new byte[]{}, 96));
                    // bannerView is assigned here, inside the posted runnable, so loadAd finds it
                    // non-null only after this runnable has run.
                    bannerView = new BannerAdView(appContext);
                    bannerView.setViewListener(BannerNativePresenter.this);
                    bannerView.setAdInfo(adInfo);
                } catch (Exception e) {
                    AppLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 26), HexDecryptUtils.decrypt(new byte[]{}, 22), e);
                    // Any failure while building the view is reported as ERROR_3000 through
                    // onClosed.
                    onClosed();
                }
            }
        });
    }

    public void loadAd(BaseAdInfo bidAd) {
        AppLogger.debugLong(HexDecryptUtils.decrypt(new byte[]{}, 19), Base64DecryptUtils.decrypt(new byte[]{}, 96));
        // Requires a banner already set up by loadBanner; the log line below records which of the
        // three values was missing as three booleans.
        if (container == null || bidAd == null || bannerView == null) {
            AppLogger.errorLong(Base64DecryptUtils.decrypt(new byte[]{}, 5), HexDecryptUtils.decrypt(new byte[]{}, 170) +
                    (container == null) +
                    Base64DecryptUtils.decrypt(new byte[]{}, 115) +
                    (bidAd == null) +
                    HexDecryptUtils.decrypt(new byte[]{}, 179) +
                    (bannerView == null));
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // a replacement banner slides in over the current one
                    slideIn = true;
                    // Unlike loadBanner, this stores the new view only in a local; it reaches the
                    // container through the onShown callback.
                    BannerAdView bannerView = new BannerAdView(appContext);
                    bannerView.setViewListener(BannerNativePresenter.this);
                    bannerView.setAdInfo(bidAd);
                    // adInfo is switched only after setAdInfo succeeds, so later events refer to
                    // the new ad.
                    adInfo = bidAd;
                } catch (Exception e) {
                    AppLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 126), Base64DecryptUtils.decrypt(new byte[]{}, 206), e);
                    onClosed();
                }
            }
        });
    }

    public final void animateSlide(BannerAdView newView) {
        AppLogger.debugLong(HexDecryptUtils.decrypt(new byte[]{}, 239), Base64DecryptUtils.decrypt(new byte[]{}, 56));
        if (bannerView == null) {
            AppLogger.errorLong(HexDecryptUtils.decrypt(new byte[]{}, 10), Base64DecryptUtils.decrypt(new byte[]{}, 138));
            return;
        }
        // For a screen width of 1080, the old banner moves from its current offset to -1080 while
        // the new one moves from 1080 to 0, both in the same AnimatorSet.
        int screenWidth = DeviceInfo.getScreenWidth(appContext);
        ObjectAnimator bannerSlideOut = ObjectAnimator.ofFloat(bannerView,
                Base64DecryptUtils.decrypt(new byte[]{}, 64),
                bannerView.getTranslationX(),
                -screenWidth);

        ObjectAnimator newViewSlideIn = ObjectAnimator.ofFloat(
                newView, Base64DecryptUtils.decrypt(new byte[]{}, 23), screenWidth, 0);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(bannerSlideOut, newViewSlideIn);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The outgoing view's animations are stopped before bannerView is pointed at the
                // incoming one.
                if (bannerView != null) {
                    bannerView.stopAnimations();
                }
                bannerView = newView;
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                // A cancel skips stopAnimations on the old view but still makes the new view
                // current, so later slides start from it.
                bannerView = newView;
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        animatorSet.start();
    }

    public void release() {
        AppLogger.debugLong(HexDecryptUtils.decrypt(new byte[]{}, 158), Base64DecryptUtils.decrypt(new byte[]{}, 215));
        if (timeoutRunnable != null) {
            // Removing the pending check keeps it from running on a container that is about to be
            // emptied.
            mainHandler.removeCallbacks(timeoutRunnable);
        }
        if (container != null) {
            container.removeAllViews();
        }
        // bannerView is cleared last, so a later loadAd fails its precondition until loadBanner
        // runs again.
        clickTracker.unregisterReceivers();
        bannerView = null;
    }

    public final void notifyAdClick() {
        AppLogger.debugLong(Base64DecryptUtils.decrypt(new byte[]{}, 1), HexDecryptUtils.decrypt(new byte[]{}, 59));
        // This one leaves the listener set, because a banner can be clicked more than once.
        if (interactionListener != null) {
            interactionListener.onAdClick();
        }
    }

    public final void notifyRenderFail(int code, String msg) {
        String error = HexDecryptUtils.decrypt(new byte[]{}, 247) + code + HexDecryptUtils.decrypt(new byte[]{}, 61) + msg;
        AppLogger.errorLong(HexDecryptUtils.decrypt(new byte[]{}, 56), error);
        if (interactionListener != null) {
            interactionListener.onRenderFail(code, msg);
            // Clearing the listener makes the failure a one-time callback; later notifications
            // through this method or notifyAdDismiss are then skipped.
            interactionListener = null;
        }
    }


    public final void notifyAdDismiss() {
        AppLogger.debugLong(HexDecryptUtils.decrypt(new byte[]{}, 124), Base64DecryptUtils.decrypt(new byte[]{}, 46));
        if (interactionListener != null) {
            interactionListener.onAdDismiss();
            interactionListener = null;
        }
    }

    public final void addBannerView(BannerAdView newView) {
        AppLogger.debugLong(HexDecryptUtils.decrypt(new byte[]{}, 162), Base64DecryptUtils.decrypt(new byte[]{}, 161));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);

        // With slideIn false the container is simply replaced. Otherwise the view is placed at
        // translation screenWidth and animateSlide moves it to 0.
        if (!slideIn) {
            container.removeAllViews();
            container.addView(newView, layoutParams);
        } else {
            // start off-screen to the right, then animate into place
            int screenWidth = DeviceInfo.getScreenWidth(appContext);
            newView.setTranslationX(screenWidth);
            container.removeAllViews();
            container.addView(newView, layoutParams);
            animateSlide(newView);
        }

        // BigDecimal.valueOf goes through the float's decimal string, so for example 1.0000001f
        // compares above 1 and is capped.
        BigDecimal initialScale = BigDecimal.valueOf(scale);
        BigDecimal minScale = BigDecimal.valueOf(0.0);
        BigDecimal maxScale = BigDecimal.valueOf(1.0);

        // negative scales fall back to 0.01, scales above 1 are capped at 1
        if (initialScale.compareTo(minScale) < 0) {
            // Worked values: -0.5 becomes 0.01, 2.5 becomes 1.0, 0.0 and 0.5 stay unchanged. The
            // clamped value is written back to the field, so later banners reuse it.
            scale = 0.01f;
        }
        if (initialScale.compareTo(maxScale) > 0) {
            scale = 1.0f;
        }

        // The same factor is applied on both axes, and only when the view has a banner root.
        if (newView.getBannerRoot() != null) {
            newView.getBannerRoot().setScaleX(scale);
            newView.getBannerRoot().setScaleY(scale);
        }
    }
    @Override
    public void onShown(BannerAdView view) {
        AppLogger.debugLong(HexDecryptUtils.decrypt(new byte[]{}, 83), HexDecryptUtils.decrypt(new byte[]{}, 46));
        // Logged before the container check, so it is sent even when there is no container to show
        // the view in.
        AnalyticsTracker.trackAdEvent(adInfo.getUpId(), adInfo,
                Base64DecryptUtils.decrypt(new byte[]{}, 213),
                HexDecryptUtils.decrypt(new byte[]{}, 84), loadStartTime, "");
        if (container != null) {
            addBannerView(view);
            // Any ApkSigner already in the container is removed before a new one is added, which
            // leaves one overlay per banner.
            signer = findWrapperView(container);
            if (signer != null) {
                container.removeView(signer);
            }
            signer = new ApkSigner(container);
            // The checker is created here but only runs once onViewShown posts it; its show
            // callback leads to reportShown.
            timeoutRunnable = new VisibilityChecker(mainHandler, container, new VisibilityChecker.ShowListener() {
                @Override
                public void onAdShow() {
                    reportShown();
                }
            });
            signer.setOnShownListener(this);
            // The signer is added after the banner, so it sits above it in the container's child
            // order.
            container.addView(signer);
        }
        if (interactionListener != null) {
            // Render success is reported even when container is null and nothing was attached.
            interactionListener.onRenderSuccess();
        }
    }

    public ViewGroup getContainer() {
        return container;
    }

    // returns the first direct child that is an ApkSigner, or null
    public ApkSigner findWrapperView(ViewGroup viewGroup) {
        // Only direct children are checked; an ApkSigner nested deeper is not found.
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = viewGroup.getChildAt(i);
            if (childAt instanceof ApkSigner) {
                return (ApkSigner) childAt;
            }
        }
        return null;
    }
}

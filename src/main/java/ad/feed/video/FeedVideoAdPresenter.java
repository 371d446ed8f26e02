/*
 * Presents a feed video ad. createAdView inflates a layout holding an event-recording frame and a
 * FeedVideoView, then wires the view's callbacks to click handling, closing and the host's
 * FeedInteractionListener, and records a VIEW event. Failures go to onRenderFail with ERROR_3001.
 * bindAd stores the host activity, container and listener, registers activity lifecycle callbacks
 * for video ads, and posts a VisibilityChecker on the main-thread handler whose show callback
 * notifies the listener and sends an analytics event. closeAd clears the container, records CLOSE
 * and calls release, which undoes the receivers, the pending visibility check and the lifecycle
 * registration.
 */
package ad.feed.video;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.FeedAd;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;
import com.miui.zeus.mimo.sdk.video.feed.FeedVideoView;
import com.miui.zeus.mimo.sdk.view.EventRecordFrameLayout;

import app.activity.ActivityTracker;
import app.ad.image.MonitorReporter;
import ads.sdk.internal.core.impl.click.AdResourceHolder;
import ad.tracking.AnalyticsTracker;
import ads.util.AppLogger;
import ads.util.ResourceIds;
import ads.util.SdkGlobals;
import ads.util.ViewUtils;
import ads.overlay.view.VisibilityChecker;

public class FeedVideoAdPresenter {

    /**
     * Root of the inflated layout and the value createAdView returns; it stays null until
     * inflateVideoView has run.
     */
    public View adView;

    /**
     * Guard against registering lifecycle callbacks twice. It is set only after the non-video
     * check passes and before the Application lookup.
     */
    public boolean registered;

    public BaseAdInfo adInfo;
    public Activity activity;
    public ViewGroup container;

    /**
     * The same reporter instance is handed to adHolder in the constructor, so the holder and this
     * class report through one object.
     */
    public MonitorReporter<BaseAdInfo> eventTracker;

    public FeedVideoView videoView;
    public EventRecordFrameLayout eventRecordLayout;
    /**
     * Defaults to muted. setVideoMute2 keeps it current, so a video view inflated later starts
     * with the last requested state.
     */
    public boolean videoMuted = true;

    public FeedAd.FeedInteractionListener interactionListener;
    public AdResourceHolder<BaseAdInfo> adHolder;
    public VisibilityChecker visibilityChecker;
    public Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    /**
     * Bound to the main looper so visibility checks posted from any thread run on the UI thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public FeedVideoAdPresenter() {
        Context context = SdkGlobals.getAppContext();
        eventTracker = new MonitorReporter<>(context, HexDecryptUtils.decrypt(new byte[]{}, 75));
        adHolder = new AdResourceHolder<>(context, eventTracker);
    }

    /**
     * Returns null for a null ad after signalling render failure. If inflation throws, the method
     * returns whatever adView held when the exception hit, which may be null. onRenderFail only
     * reaches a listener if bindAd has already set one.
     */
    public View createAdView(BaseAdInfo adInfo) {
        if (adInfo == null) {
            AppLogger.errorLong(Base64DecryptUtils.decrypt(new byte[]{}, 186), HexDecryptUtils.decrypt(new byte[]{}, 110));
            handleRenderFailure();
            return null;
        }

        try {
            this.adInfo = adInfo;
            adInfo.setLaunchActivity(ActivityTracker.getInstance().getLaunchActivity());
            inflateVideoView();
            // Reached only when inflation finished without throwing, so a failed render records no
            // VIEW event.
            trackEvent(AdEvent.VIEW);
        } catch (Exception e) {
            AppLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 157), Base64DecryptUtils.decrypt(new byte[]{}, 239), e);
            handleRenderFailure();
        }

        return adView;
    }

    /**
     * The ad info passed here replaces any info stored by createAdView.
     */
    public void bindAd(Activity hostActivity, ViewGroup container, BaseAdInfo adInfo, FeedAd.FeedInteractionListener listener) {
        AppLogger.debugAll(HexDecryptUtils.decrypt(new byte[]{}, 77), HexDecryptUtils.decrypt(new byte[]{}, 204),
                adInfo == null ? "" : adInfo.getUpId());

        this.adInfo = adInfo;
        this.activity = hostActivity;
        this.container = container;
        this.interactionListener = listener;

        // Runs after the activity is stored, because registration reads the activity's class name.
        registerLifecycleCallbacks();

        visibilityChecker = new VisibilityChecker(mainHandler, container, new VisibilityChecker.ShowListener() {
            @Override
            public void onAdShow() {
                FeedVideoAdPresenter.this.handleAdShown();
            }
        });

        mainHandler.removeCallbacks(visibilityChecker);
        mainHandler.post(visibilityChecker);
    }

    /**
     * The layout and child ids come from ResourceIds. A wrong view type at either id throws
     * ClassCastException, which createAdView catches and turns into a render failure.
     */
    public final void inflateVideoView() {
        adView = ViewUtils.inflate(SdkGlobals.getAppContext(), ResourceIds.resolveResourceId6(Base64DecryptUtils.decrypt(new byte[]{}, 229)));
        eventRecordLayout = (EventRecordFrameLayout) ViewUtils.findViewById(adView, ResourceIds.resolveResourceId8(Base64DecryptUtils.decrypt(new byte[]{}, 175)));
        videoView = (FeedVideoView) ViewUtils.findViewById(adView, ResourceIds.resolveResourceId8(Base64DecryptUtils.decrypt(new byte[]{}, 47)));

        // The stored mute flag is applied before the ad is handed to the view.
        videoView.setVideoMute(videoMuted);
        videoView.a(adInfo);
        videoView.setInteractionListener(new FeedVideoView.f() {
            @Override
            public void a() {
                closeAd();
            }

            @Override
            public void a(View clickedView) {
                // The click area is derived from the clicked view, and adHolder decides whether
                // that area may click. When it refuses, nothing is reported and the listener is
                // not told.
                ClickAreaType clickType = ViewUtils.getClickAreaType(clickedView);
                if (!adHolder.checkClickEnabled(adInfo, clickType)) {
                    return;
                }
                AppLogger.debugLong(Base64DecryptUtils.decrypt(new byte[]{}, 240), Base64DecryptUtils.decrypt(new byte[]{}, 195));
                // The holder handles the click first, then CLICK is recorded with the frame's
                // event info, then the listener hears onAdClick.
                adHolder.onAdClick(adInfo, clickType);
                trackEvent(AdEvent.CLICK);
                if (interactionListener != null) {
                    interactionListener.onAdClick();
                }
            }

            @Override
            public void onVideoPause() {
                if (interactionListener != null) {
                    interactionListener.onVideoPause();
                }
            }

            @Override
            public void onVideoResume() {
                if (interactionListener != null) {
                    interactionListener.onVideoResume();
                }
            }

            @Override
            public void onVideoStart() {
                if (interactionListener != null) {
                    interactionListener.onVideoStart();
                }
            }
        });
    }

    /**
     * Order matters: the listener is told first, then the container is emptied, CLOSE is reported
     * while adInfo is still set, and release runs last, which nulls activity.
     */
    public final void closeAd() {
        AppLogger.debugLong(Base64DecryptUtils.decrypt(new byte[]{}, 231), Base64DecryptUtils.decrypt(new byte[]{}, 186));
        if (interactionListener != null) {
            interactionListener.onAdClosed();
        }
        if (container != null) {
            container.removeAllViews();
        }
        trackEvent(AdEvent.CLOSE);
        release();
    }

    /**
     * Called from the VisibilityChecker's show callback. It needs adInfo to be non-null for
     * getUpId.
     */
    public final void handleAdShown() {
        AppLogger.debugLong(HexDecryptUtils.decrypt(new byte[]{}, 18), HexDecryptUtils.decrypt(new byte[]{}, 110));
        if (interactionListener != null) {
            interactionListener.onAdShow();
        }
        AnalyticsTracker.trackAdEvent(adInfo.getUpId(), adInfo, Base64DecryptUtils.decrypt(new byte[]{}, 209), Base64DecryptUtils.decrypt(new byte[]{}, 82), System.currentTimeMillis(), "");
    }

    public final void handleRenderFailure() {
        AppLogger.errorLong(HexDecryptUtils.decrypt(new byte[]{}, 134), Base64DecryptUtils.decrypt(new byte[]{}, 158));
        if (interactionListener != null) {
            interactionListener.onRenderFail(MimoAdError.ERROR_3001.ERROR_CODE, MimoAdError.ERROR_3001.ERROR_MSG);
        }
    }

    /**
     * CLICK is reported asynchronously with the view event info from eventRecordLayout, so it
     * needs inflateVideoView to have run first. Every other event is reported synchronously with
     * just the ad info.
     */
    public final void trackEvent(AdEvent event) {
        AppLogger.debugAll(HexDecryptUtils.decrypt(new byte[]{}, 184));
        if (event == AdEvent.CLICK) {
            eventTracker.reportAsync(event, adInfo, eventRecordLayout.getViewEventInfo());
        } else {
            eventTracker.report(event, adInfo);
        }
    }

    /**
     * The flag is stored even with no view yet, so a later inflateVideoView applies it.
     */
    public void setVideoMute2(boolean mute) {
        if (videoView != null) {
            videoView.setVideoMute(mute);
        }
        videoMuted = mute;
    }

    /**
     * Each step checks for null, so release can run before bindAd or a second time. A repeat call
     * finds lifecycleCallbacks already null and does not unregister again.
     */
    public void release() {
        if (adHolder != null) {
            adHolder.unregisterReceivers();
        }

        if (visibilityChecker != null) {
            mainHandler.removeCallbacks(visibilityChecker);
        }

        unregisterLifecycleCallbacks();
        activity = null;
    }

    public final void registerLifecycleCallbacks() {
        if (registered) {
            return;
        }

        // A null adInfo falls through and registers. A non-video ad returns before registered is
        // set, so a later call can still register.
        if (adInfo != null && !adInfo.isVideoAd()) {
            return;
        }

        registered = true;
        Application application = SdkGlobals.getApplication();
        if (application == null) {
            AppLogger.errorLong(HexDecryptUtils.decrypt(new byte[]{}, 24), Base64DecryptUtils.decrypt(new byte[]{}, 20));
            return;
        }

        // Follows the host activity: pauses/resumes the video and releases on destroy.
        final String activityName = activity.getClass().getCanonicalName();
        // An existing callback object is reused and keeps the activity name it captured when it
        // was created.
        if (lifecycleCallbacks == null) {
            lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    // Destroying a matching activity runs release, which unregisters this very
                    // callback object.
                    if (TextUtils.equals(activityName, activity.getClass().getCanonicalName())) {
                        FeedVideoAdPresenter.this.release();
                    }
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    // Acts only when a video view exists, the ad is a video ad and the paused
                    // activity's class matches the captured name. Any other activity's pause is
                    // ignored.
                    if (FeedVideoAdPresenter.this.videoView != null
                            && FeedVideoAdPresenter.this.adInfo.isVideoAd()
                            && TextUtils.equals(activityName, activity.getClass().getCanonicalName())) {
                        FeedVideoAdPresenter.this.videoView.i();
                    }
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    // Uses the same three conditions as the pause handler, applied when an
                    // activity resumes.
                    if (FeedVideoAdPresenter.this.videoView != null
                            && FeedVideoAdPresenter.this.adInfo.isVideoAd()
                            && TextUtils.equals(activityName, activity.getClass().getCanonicalName())) {
                        FeedVideoAdPresenter.this.videoView.l();
                    }
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }
            };
        }

        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public void unregisterLifecycleCallbacks() {
        Application application = SdkGlobals.getApplication();
        if (application == null) {
            AppLogger.errorLong(HexDecryptUtils.decrypt(new byte[]{}, 129), HexDecryptUtils.decrypt(new byte[]{}, 130));
            return;
        }

        if (lifecycleCallbacks != null) {
            application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            // Clearing the field makes the next registration build a new callback object that
            // captures the current activity's name.
            lifecycleCallbacks = null;
        }
    }

    /**
     * Static entry points that let outside code trigger close, show and event reporting, or read
     * the video view, holder, ad info and listener.
     */
    public static void invokeClose(FeedVideoAdPresenter presenter) {
        presenter.closeAd();
    }

    public static void invokeShow(FeedVideoAdPresenter presenter) {
        presenter.handleAdShown();
    }

    public static FeedVideoView getVideoView(FeedVideoAdPresenter presenter) {
        return presenter.videoView;
    }

    public static void reportEvent(FeedVideoAdPresenter presenter, AdEvent event) {
        presenter.trackEvent(event);
    }

    public static AdResourceHolder getAdHolder(FeedVideoAdPresenter presenter) {
        return presenter.adHolder;
    }

    public static BaseAdInfo getAdInfo(FeedVideoAdPresenter presenter) {
        return presenter.adInfo;
    }

    public static FeedAd.FeedInteractionListener getInteractionListener(FeedVideoAdPresenter presenter) {
        return presenter.interactionListener;
    }
}

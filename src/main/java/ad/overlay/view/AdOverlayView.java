/*
 * An abstract FrameLayout base for a native ad overlay that takes its ad from a NativeAdView and
 * leaves loading, binding and view setup to subclasses. The constructor reads the ad and calls
 * getTitle, and setAdListener hands off to loadAd only when an ad is present and the view has no
 * parent yet. Teardown runs through release, which render calls with type 1. That path cancels the
 * animation, removes children, notifies the close listener, reports the close, recycles the ad and
 * clears references.
 */
package ad.overlay.view;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.device.utils.LogHelper;
import app.toast.AdViewHelper;
import ad.agent.base.AdInfo;
import ad.agent.base.WebViewHost;
import app.ad.view.AdViewBase;
import app.ad.view.NativeAdLayout;
import app.ad.view.NativeAdView;

import java.util.ArrayList;
import java.util.List;

public abstract class AdOverlayView extends FrameLayout implements AdInteraction {
    public CloseListener closeListener;
    public NativeAdView adSource;
    public boolean hasRendered;
    public AdInfo ad;
    public Animator animator;
    /**
     * Cleared by release together with removeAllViews, so it is empty after any release.
     */
    public List<View> childViews = new ArrayList();
    public Bitmap image2;
    public List<NativeAdView> adDataList;
    public NativeAdLayout.Builder viewListener;
    public List<AdInfo> adItems;

    public AdOverlayView(@NonNull Context context, NativeAdView adView) {
        this(context, null, adView);
    }

    public AdOverlayView(@NonNull Context context, @Nullable AttributeSet attrs, NativeAdView adView) {
        this(context, attrs, 0, adView);
    }

    public AdOverlayView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, NativeAdView adView) {
        super(context, attrs, defStyleAttr);
        this.adSource = adView;
        // The ad and getTitle are set up only when both the view and its ad exist. Otherwise ad
        // stays null, and a later setAdListener only logs.
        if (adView != null && adView.getAd() != null) {
            this.adSource = adView;
            this.ad = adView.getAd();
            getTitle();
        }
    }

    public abstract void bindAdWithTag(WebViewHost webHost, String tag);

    public abstract String getImage();

    public abstract boolean getKeywords();

    public abstract void getTitle();

    @Override
    public void setAdListener(WebViewHost webHost) {
        // With no ad, nothing is loaded and only a trace is logged.
        if (this.ad == null) {
            LogHelper.debugTrace(Base64DecryptUtils.decrypt(new byte[0], 200), Base64DecryptUtils.decrypt(new byte[0], 8));
        } else if (getParent() != null) {
            LogHelper.debugTrace(Base64DecryptUtils.decrypt(new byte[0], 102), Base64DecryptUtils.decrypt(new byte[0], 16) + this);
            this.ad.reportEvent(HexDecryptUtils.decrypt(new byte[0], 223), HexDecryptUtils.decrypt(new byte[0], 117), "", "");
        } else {
            loadAd(webHost);
        }
    }

    public abstract void loadAd(WebViewHost webViewHost);

    public abstract void setAdResources(WebViewHost webViewHost);

    public abstract void setImageViewParams(Bitmap bitmap);

    public abstract void setMediaViewParams(View view);

    public abstract void setViewListener2(NativeAdLayout nativeAdLayout);

    /**
     * Each step sits in its own try block, so a failure in one step is logged and the remaining
     * cleanup still runs.
     */
    public void release(int releaseType) {
        try {
            if (this.animator != null) {
                this.animator.cancel();
                this.animator = null;
            }
        } catch (Exception e) {
            LogHelper.debugWithThrowable(HexDecryptUtils.decrypt(new byte[0], 113), HexDecryptUtils.decrypt(new byte[0], 106), e);
        }
        try {
            removeAllViews();
            AdViewHelper.detachView(this);
            this.childViews.clear();
        } catch (Exception e2) {
            LogHelper.debugWithThrowable(Base64DecryptUtils.decrypt(new byte[0], 161), Base64DecryptUtils.decrypt(new byte[0], 33), e2);
        }
        // Only the field reference is dropped here. The bitmap itself is not recycled by this
        // method.
        if (this.image2 != null && !this.image2.isRecycled()) {
            this.image2 = null;
        }
        // Type 1 also notifies the listener, reports the close and drops all references.
        if (releaseType == 1) {
            try {
                if (this.closeListener != null) {
                    this.closeListener.onClose();
                }
                if (this.ad != null) {
                    // An ad id of -1 skips reportClose and instead sends three tracking reports
                    // with the same tracking id, marked EXPIRED, FAILED and CANCELLED.
                    if (this.ad.getAdId() != -1) {
                        this.ad.reportClose();
                    } else {
                        AdInfo.report(this.ad.getTrackingParam(Base64DecryptUtils.decrypt(new byte[0], 249)), AdInfo.AdErrorCode.EXPIRED, this.ad.getTrackingId());
                        AdInfo.report(this.ad.getTrackingParam(Base64DecryptUtils.decrypt(new byte[0], 76)), AdInfo.AdErrorCode.FAILED, this.ad.getTrackingId());
                        AdInfo.report(this.ad.getTrackingParam(Base64DecryptUtils.decrypt(new byte[0], 74)), AdInfo.AdErrorCode.CANCELLED, this.ad.getTrackingId());
                    }
                    // The ad is recycled in either branch, after reporting and before the
                    // references are nulled below.
                    this.ad.recycle();
                }
            } catch (Exception e3) {
                LogHelper.debugWithThrowable(HexDecryptUtils.decrypt(new byte[0], 240), HexDecryptUtils.decrypt(new byte[0], 139), e3);
            }
            try {
                AdViewBase adviewbase = this.adSource;
                if (adviewbase != null) {
                    // The source view's render runs before the reference is cleared, so the source
                    // gets its call exactly once per type-1 release.
                    adviewbase.render();
                    this.adSource = null;
                }
                this.closeListener = null;
                this.viewListener = null;
                this.ad = null;
            } catch (Exception e4) {
                LogHelper.debugWithThrowable(HexDecryptUtils.decrypt(new byte[0], 223), Base64DecryptUtils.decrypt(new byte[0], 199), e4);
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void render() {
        // Rendering this overlay means tearing it down completely, so release runs with type 1,
        // the path that notifies and reports.
        release(1);
    }

    @Override
    public void onClick() {
    }

    @Override
    public void setOnCloseListener(CloseListener listener) {
        // Only one listener is kept, and a later call replaces the earlier one. A type-1 release
        // calls it once and then clears it.
        this.closeListener = listener;
    }
}

/*
 * Holds the assets of one ad (texts, bitmaps, a view, listeners and extras) next to its AdInfo,
 * and lets callers bind views and later tear the object down. bindView and registerClickViews
 * first hand the views to the matching bind listener. Then, when the AdInfo has a position id
 * other than -1, they send one tracking event, chosen by isVideoAd, and mark the AdInfo reported.
 * render draws nothing: it resets the AdInfo, recycles the icon, drops most references and
 * releases the AdInfo. After render, getKeywords returns null.
 */
package app.ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import ad.agent.base.AdInfo;
import app.device.utils.LogHelper;

import java.util.ArrayList;
import java.util.List;

public class AdViewBase {
    public String adUnitId;
    public String callToAction;
    public String advertiser;
    public String title;
    public String description;
    public View adView;
    public String imageUrl;
    public ClickBindListener fullListener;
    public Bitmap icon;
    public Bitmap image;
    public VideoCallback videoCallback;
    public VideoBindListener videoListener;
    public MediaInfo mediaInfo;
    public AdExtra extra;
    public Object payload;
    /**
     * Initialized empty so that NativeAdView.addKeywords can append without a null check.
     */
    public List<String> keywords = new ArrayList<String>();
    /**
     * The AdInfo this view was built for; it is null with the no-arg constructor, which is why
     * every tracking and release step checks it first.
     */
    public AdInfo adRequest;

    public AdViewBase() {
    }

    /**
     * The Context is accepted but not stored; only the AdInfo is kept.
     */
    public AdViewBase(Context context, AdInfo adRequest2) {
        adRequest = adRequest2;
    }



    /**
     * Casts the layout params to FrameLayout.LayoutParams, so any other LayoutParams subclass
     * throws ClassCastException here, while null passes through.
     */
    public void registerViews(ViewGroup viewGroup,List<View> list,ViewGroup.LayoutParams layoutParams) {
        registerClickViews(viewGroup, list, (FrameLayout.LayoutParams)layoutParams);
    }

    /**
     * Order matters: reset runs first, the assets are cleared next, and release runs near the end,
     * on the same AdInfo reference, which itself is kept.
     */
    public void render() {
        if (this.adRequest != null) {
            this.adRequest.reset();
        }
        LogHelper.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 18), HexDecryptUtils.decrypt(new byte[]{}, 176));
        Bitmap bitmap = this.icon;
        // An already recycled icon is not recycled twice; only the icon is recycled, while the
        // image is just dereferenced.
        if (bitmap != null && !bitmap.isRecycled()) {
            this.icon.recycle();
        }
        this.icon = null;
        this.image = null;


        if (this.payload != null) {

            this.payload = null;
        }

        List<String> list = this.keywords;
        if (list != null) {
            list.clear();
            // Nulling the list after clearing it means that, after render, getKeywords returns
            // null and NativeAdView.addKeywords would throw NullPointerException.
            this.keywords = null;
        }

        if (mediaInfo != null) {
            mediaInfo = null;
        }

        if (this.fullListener != null) {

            this.fullListener = null;
        }
        if (this.extra != null) {
            extra = null;

        }
        if (this.videoCallback != null) {

            this.videoCallback = null;
        }

        AdInfo adRequest2 = this.adRequest;
        if (adRequest2 != null) {

            adRequest2.release();
        }
        if (this.adView != null) {
            this.adView = null;

        }
    }

    public List<String> getKeywords() {

        return this.keywords;
    }


    /**
     * The views go to videoListener first; tracking below runs whether or not a listener is set.
     */
    public void bindView(NativeAdLayout nativeAdLayout,List<View> list,FrameLayout.LayoutParams layoutParams) {
        if (videoListener != null) {
            videoListener.bindAdView(nativeAdLayout, list, layoutParams);
        }

        // A position id of -1 skips tracking entirely; any other value, 0 included, tracks.
        if (adRequest != null && adRequest.getPosId() != -1) {
            // Video and non-video ads send different pairs of strings to trackEvent.
            if (adRequest.isVideoAd()) {
                adRequest.trackEvent(Base64DecryptUtils.decrypt(new byte[]{}, 104), Base64DecryptUtils.decrypt(new byte[]{}, 125));
            } else {
                adRequest.trackEvent(HexDecryptUtils.decrypt(new byte[]{}, 194), Base64DecryptUtils.decrypt(new byte[]{}, 114));
            }
            // Marked after the event is sent, whichever branch ran; nothing here checks the mark
            // before tracking, so each call tracks again.
            adRequest.markReported();
        }
    }

    public Bitmap getImage() {

        return this.image;
    }

    public String getDescription() {

        return this.description;
    }

    /**
     * Returns the same field as getImageUrl.
     */
    public String getImageUrl2() {

        return this.imageUrl;
    }

    public AdInfo getAdRequest() {

        return this.adRequest;
    }

    /**
     * Returns the same field as getAdRequest.
     */
    public AdInfo getAd() {
        return this.adRequest;
    }

    /**
     * Same flow as bindView but through fullListener, with its own pair of tracking strings for
     * each branch.
     */
    public void registerClickViews(ViewGroup viewGroup, List<View> list, FrameLayout.LayoutParams layoutParams) {
        if (fullListener != null) {
            fullListener.bindClickViews(viewGroup, list, layoutParams);
        }
        if (adRequest != null && adRequest.getPosId() != -1) {
            if (adRequest.isVideoAd()) {
                adRequest.trackEvent(HexDecryptUtils.decrypt(new byte[]{}, 109), Base64DecryptUtils.decrypt(new byte[]{}, 113));
            } else {
                adRequest.trackEvent(HexDecryptUtils.decrypt(new byte[]{}, 119), HexDecryptUtils.decrypt(new byte[]{}, 137));
            }
            adRequest.markReported();
        }
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public Bitmap getIcon() {
        return this.icon;
    }

    /**
     * Returns the icon bitmap, not a separate background image.
     */
    public Bitmap getBackgroundBitmap() {
        return this.icon;
    }

    public View getAdView() {
        return this.adView;
    }

    /**
     * Returns the same View as getAdView.
     */
    public View getMediaView() {
        return this.adView;
    }

    public String getTitle() {
        return this.title;
    }

    /**
     * Returns the same field as getTitle.
     */
    public String getHeadline() {
        return this.title;
    }

    /**
     * Returns the same field as getDescription.
     */
    public String getBody() {
        return this.description;
    }

    public String getCallToAction() {
        return this.callToAction;
    }

    public String getAdvertiser() {
        return this.advertiser;
    }

    // the icon's url is kept as the advertiser (see the feed loader)
    public String getIconUrl() {
        return this.advertiser;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public void setExtra(AdExtra extra) {
        this.extra = extra;
    }

    public String getAdUnitId() {
        return this.adUnitId;
    }

    /**
     * Playback callbacks stored in videoCallback; render drops the reference.
     */
    public interface VideoCallback {
        void onVideoAdComplete();

        void onVideoAdContinuePlay();

        void onVideoAdPaused();

        void onVideoAdStartPlay();

        void onVideoError(int i, String str);

        void onVideoLoad();
    }

    public interface AdExtra {

    }

    /**
     * Receives the views passed to registerClickViews.
     */
    public interface ClickBindListener {
        void bindClickViews(ViewGroup viewGroup, List<View> list, FrameLayout.LayoutParams layoutParams);
    }

    /**
     * Receives the layout and views passed to bindView.
     */
    public interface VideoBindListener {
        void bindAdView(NativeAdLayout nativeAdLayout, List<View> list, FrameLayout.LayoutParams layoutParams);
    }

    public interface MediaInfo {

    }
}

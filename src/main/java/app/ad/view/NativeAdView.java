/*
 * Concrete AdViewBase that adds setters for the inherited fields, so a loader can fill in texts,
 * image, view, payload, ad unit id and listeners. Its overrides of getAdView, getTitle,
 * getCallToAction and getAdUnitId return the same fields as the base versions. Every setter stores
 * what it is given without checks.
 */
package app.ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import ad.agent.base.AdInfo;

import java.util.List;

public class NativeAdView extends AdViewBase {

    public NativeAdView(Context context, AdInfo adRequest) {
        super(context, adRequest);
    }

    public Object getPayload() {
        return this.payload;
    }

    public void setAdView(View view) {
        this.adView = view;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public VideoCallback getVideoCallback() {
        return this.videoCallback;
    }

    /**
     * This listener is the one registerClickViews calls; render sets it back to null.
     */
    public void setFullListener(ClickBindListener clickBindListener) {
        this.fullListener = clickBindListener;
    }

    public void setImageUrl(String str) {
        this.imageUrl = str;
    }

    public void setDescription(String str) {
        this.description = str;
    }

    /**
     * Appends to the inherited list; a null argument throws NullPointerException, and so does any
     * call after render has set keywords to null.
     */
    public void addKeywords(List<String> list) {
        this.keywords.addAll(list);
    }

    public void setAdvertiser(String str) {
        this.advertiser = str;
    }

    public void setPayload(Object obj) {
        this.payload = obj;
    }

    public void setTitle(String str) {
        this.title = str;
    }

    public void setCallToAction(String str) {
        this.callToAction = str;
    }

    @Override
    public View getAdView() {
        return this.adView;
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    @Override
    public String getCallToAction() {
        return this.callToAction;
    }

    /**
     * Returns the same field as getAdRequest and getAd.
     */
    public AdInfo getAdRequest2() {
        return this.adRequest;
    }

    @Override
    public String getAdUnitId() {
        return this.adUnitId;
    }

    public void setAdUnitId(String str) {
        this.adUnitId = str;
    }

    /**
     * The listener set here is the one bindView calls.
     */
    public void setVideoListener(VideoBindListener videoBindListener) {
        this.videoListener = videoBindListener;
    }
}

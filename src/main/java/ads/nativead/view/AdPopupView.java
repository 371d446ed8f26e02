/*
 * Builds and sizes a popup native ad inside a NativeAdView host. initView chooses between a plain
 * white FrameLayout holding only a media container and an inflated layout with content, media,
 * close and badge views. It then wires the close handlers, registers the clickable views and adds
 * the root centered. getKeywords reads width, height and margin parameters from adInfo and picks
 * layout params by ad type, display mode and click animation style. It returns false when parsing
 * fails or the top margin check fails. setMediaViewParams and setImageViewParams place creative
 * content into mediaView, so they need initView to have assigned it.
 */
package ads.nativead.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ex.xxzmc.mi.R;
import com.widget.RatioFrameLayout;

import adsdk.core.ads.nativead.base.NativeAdView;
import ads.util.AppLogger;
import ads.util.SdkGlobals;
import app.device.DeviceInfo;
import app.device.utils.IntPair;

public class AdPopupView extends NativeAdView {

    public String logTag = HexDecryptUtils.decrypt(new byte[]{}, 162);
    public ViewGroup rootView;
    public RelativeLayout contentLayout;
    public RatioFrameLayout mediaView;
    public ImageView closeIcon;
    public ImageView badgeView;
    /**
     * Set from adInfo in initView; the fallback branch of getKeywords overwrites it, so later
     * reads of this field see the replaced value.
     */
    public String adType;

    public AdPopupView(@NonNull Context context, app.ad.view.NativeAdView adHost) {
        super(context, adHost);
    }

    @Override
    public void initView() {
        FrameLayout.LayoutParams layoutParams;
        adType = adInfo.getAdType();

        // In this branch only rootView and mediaView are assigned, so contentLayout, closeIcon and
        // badgeView stay null: bindClickListeners skips both close handlers and contentLayout is
        // added to clickableViews as null.
        if (TextUtils.equals(adType, Base64DecryptUtils.decrypt(new byte[]{}, 147))) {
            rootView = new FrameLayout(getContext());
            rootView.setBackgroundColor(Color.WHITE);
            mediaView = new RatioFrameLayout(getContext());
            rootView.addView(mediaView);
            layoutParams = new FrameLayout.LayoutParams(-2, -2);
        } else {
            rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.ipr, null);
            contentLayout = rootView.findViewById(R.id.tsl);
            mediaView = rootView.findViewById(R.id.q3x);
            closeIcon = rootView.findViewById(R.id.x9a);
            badgeView = rootView.findViewById(R.id.be3);
            layoutParams = new FrameLayout.LayoutParams(-2, -2);
        }
        // The builder wraps rootView and takes the media container id R.id.q3x as its advertiser
        // id; it is stored in viewBinder for the base class.
        app.ad.view.NativeAdLayout.Builder builder = new app.ad.view.NativeAdLayout.Builder(rootView);
        builder.setAdvertiserId(R.id.q3x);
        this.viewBinder = builder;

        // Must come after the findViewById lookups, because bindClickListeners tests closeIcon and
        // badgeView for null when it runs.
        bindClickListeners();

        // 可点击视图集合
        clickableViews.add(contentLayout);
        clickableViews.add(mediaView);
        layoutParams.gravity = Gravity.CENTER;
        addView(rootView, layoutParams);
    }

    @Override
    public String getTemplateType() {
        // Reads adInfo directly rather than the adType field, so the replacement made in
        // getKeywords is not returned here.
        return adInfo.getAdType();
    }

    @Override
    public boolean getKeywords() {
        //获取屏幕宽，高
        IntPair rect = DeviceInfo.getScreenSize(SdkGlobals.getApplication());
        // The pair's left value is used as the horizontal screen extent (square sides, centering)
        // and its right value as the vertical extent (compared with margin_y plus height).
        int screenLeft = rect.getLeft();

        String widthStr = adInfo.getParam(Base64DecryptUtils.decrypt(new byte[]{}, 164));
        String heightStr = adInfo.getParam(Base64DecryptUtils.decrypt(new byte[]{}, 91));
        String marginX = adInfo.getParam(Base64DecryptUtils.decrypt(new byte[]{}, 214));
        String marginY = adInfo.getParam(HexDecryptUtils.decrypt(new byte[]{}, 71));


        try {
            // A null or non-numeric parameter throws here; the catch below reports an event, logs
            // the ad id and returns false, leaving layout params unchanged.
            int width = Integer.parseInt(widthStr);
            int height = Integer.parseInt(heightStr);
            int margin_x = Integer.parseInt(marginX);
            int margin_y = Integer.parseInt(marginY);

            FrameLayout.LayoutParams layoutParams;
            // Two display modes get wrap-content width; any other mode gets match-parent width.
            // Both use wrap-content height.
            if (adInfo.getDisplayMode().equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 238)) || adInfo.getDisplayMode().equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 247))) {
                layoutParams = new FrameLayout.LayoutParams(-2, -2);
            } else {
                layoutParams = new FrameLayout.LayoutParams(-1, -2);
            }

            AppLogger.debugLong(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 168) + adInfo.getAdId());
            String adClickAnimStyle = adInfo.getClickAnimStyle();
            String animStyle = "";
            // animStyle stays empty when no style is set; the comparisons below are
            // case-sensitive, hence the lowercasing.
            if (!TextUtils.isEmpty(adClickAnimStyle)) {
                animStyle = adClickAnimStyle.toLowerCase();
            }

            if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 202))) {
                int margin10 = app.toast.DensityUtils.dp2px(getContext(), 10.0F);
                AppLogger.debugLong(HexDecryptUtils.decrypt(new byte[]{}, 214), Base64DecryptUtils.decrypt(new byte[]{}, 89) + adInfo.getDisplayMode());
                // The two matching modes keep a centered wrap-content popup; any other mode fills
                // the height and paints this view's background.
                if (adInfo.getDisplayMode().equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 126)) || adInfo.getDisplayMode().equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 137))) {
                    layoutParams.height = -2;
                    layoutParams.gravity = Gravity.CENTER;
                } else {
                    setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 1)));
                    layoutParams.height = -1;
                }
                // Makes contentLayout a square with the screen's horizontal extent as its side,
                // for example 1080 by 1080.
                if (TextUtils.equals(animStyle, HexDecryptUtils.decrypt(new byte[]{}, 62))) {
                    ViewGroup.LayoutParams layoutParams2 = contentLayout.getLayoutParams();
                    layoutParams2.width = screenLeft;
                    layoutParams2.height = screenLeft;
                    contentLayout.setLayoutParams(layoutParams2);
                }

                String adFrom = adInfo.getAdFrom();
                // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE; a null current activity
                // throws and ends in the catch block.
                int orientation = app.activity.ActivityTracker.getInstance().getCurrentActivity().getResources().getConfiguration().orientation;
                if (TextUtils.equals(animStyle, Base64DecryptUtils.decrypt(new byte[]{}, 212)) && adFrom.contains(Base64DecryptUtils.decrypt(new byte[]{}, 2)) && orientation == 2) {
                    ViewGroup.LayoutParams layoutParams1 = contentLayout.getLayoutParams();
                    // Example with screenLeft 1080: width 1080*3/4 = 810, height 810*3/4 = 607
                    // after integer division.
                    layoutParams1.width = screenLeft * 3 / 4;
                    layoutParams1.height = screenLeft * 3 / 4 * 3 / 4;
                    contentLayout.setLayoutParams(layoutParams1);
                }

                if (TextUtils.equals(animStyle, Base64DecryptUtils.decrypt(new byte[]{}, 56)) || TextUtils.equals(animStyle, Base64DecryptUtils.decrypt(new byte[]{}, 14)) || TextUtils.equals(animStyle, Base64DecryptUtils.decrypt(new byte[]{}, 13))) {
                    contentLayout.setPadding(margin10, margin10, margin10, margin10);
                    contentLayout.setBackgroundResource(R.drawable.xhb);
                    // Close style 0 shows only the badge; any other value shows the R.id.bog view
                    // together with the close icon.
                    if (adsdk.core.common.runtime.config.AdConfig.getInstance().getCloseStyle() == 0) {
                        badgeView.setVisibility(View.VISIBLE);
                    } else {
                        rootView.findViewById(R.id.bog).setVisibility(View.VISIBLE);
                        closeIcon.setVisibility(View.VISIBLE);
                    }
                }
            } else if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 166))) {
                // Replaces the params chosen from the display mode with a match-parent, centered
                // set.
                layoutParams = new FrameLayout.LayoutParams(-1, -2);
                // 设置中心点
                layoutParams.gravity = Gravity.CENTER;
            } else {
                adType = Base64DecryptUtils.decrypt(new byte[]{}, 183);
                // Shrinks the width when the popup would pass the bottom, then centers it
                // horizontally. Example: right 1920, margin_y 1000, height 1000 gives width 920
                // and margin_x (1080-920)/2 = 80.
                if (margin_y + height > rect.getRight()) {
                    width = rect.getRight() - margin_y;
                    margin_x = (rect.getLeft() - width) / 2;
                } else if (margin_y > rect.getRight()) {
                    adInfo.reportEvent(HexDecryptUtils.decrypt(new byte[]{}, 11), Base64DecryptUtils.decrypt(new byte[]{}, 241), "", "");
                    return false;
                }
                // A width under 240dp is replaced by a 240dp square.
                if (TextUtils.equals(animStyle, HexDecryptUtils.decrypt(new byte[]{}, 2))) {
                    if (width < app.toast.DensityUtils.dp2px(app.activity.ActivityTracker.getInstance().getContext(), 240.0F)) {
                        height = app.toast.DensityUtils.dp2px(app.activity.ActivityTracker.getInstance().getContext(), 240.0F); // 正方形
                        width = height;
                    }
                }
                layoutParams.width = width;
                layoutParams.height = height;
                layoutParams.topMargin = margin_y;
                layoutParams.leftMargin = margin_x;
                if (TextUtils.equals(animStyle, Base64DecryptUtils.decrypt(new byte[]{}, 56))) {
                    // rootView got FrameLayout params from addView in initView; its height becomes
                    // 90% of the width (800 gives 720) and the popup uses the same height.
                    FrameLayout.LayoutParams rootLayoutParams = (FrameLayout.LayoutParams) rootView.getLayoutParams();
                    rootLayoutParams.height = (int) (width * 0.9);
                    layoutParams.height = rootLayoutParams.height;
                    rootView.setLayoutParams(rootLayoutParams);
                }
                // Writes the final geometry back into adInfo as strings, so later readers of these
                // params see the adjusted values.
                adInfo.putParam(HexDecryptUtils.decrypt(new byte[]{}, 115), width + "");
                adInfo.putParam(Base64DecryptUtils.decrypt(new byte[]{}, 136), height + "");
                adInfo.putParam(Base64DecryptUtils.decrypt(new byte[]{}, 15), margin_x + "");
                adInfo.putParam(Base64DecryptUtils.decrypt(new byte[]{}, 41), margin_y + "");
                if (TextUtils.equals(animStyle, Base64DecryptUtils.decrypt(new byte[]{}, 69))
                        || TextUtils.equals(animStyle, Base64DecryptUtils.decrypt(new byte[]{}, 247))) {
                    int margin5 = app.toast.DensityUtils.dp2px(getContext(), 5.0F);
                    contentLayout.setPadding(margin5, margin5, margin5, margin5);
                    contentLayout.setBackgroundResource(R.drawable.xhb);
                    badgeView.setVisibility(View.VISIBLE);
                }

                ViewGroup.LayoutParams mediaLayoutParams = mediaView.getLayoutParams();
                // Portrait fixes the media container to full width, a 1.0 ratio and orientation 0;
                // landscape only sets the full width.
                if (!adsdk.core.common.util.ui.OrientationUtil.isLandscape(app.activity.ActivityTracker.getInstance().getCurrentActivity())) {
                    mediaLayoutParams.width = -1;
                    mediaView.setRatio(1.0F);
                    mediaView.setScreenOrientation(0);
                } else {
                    mediaLayoutParams.width = -1;
                }
                mediaView.setLayoutParams(mediaLayoutParams);
            }

            // Reached by every branch that did not return early, so the chosen params always apply
            // on success.
            setLayoutParams(layoutParams);
        } catch (Exception e) {
            adInfo.reportEvent(HexDecryptUtils.decrypt(new byte[]{}, 128), Base64DecryptUtils.decrypt(new byte[]{}, 19), "", "");
            AppLogger.error(logTag, HexDecryptUtils.decrypt(new byte[]{}, 111) + adInfo.getAdId() + HexDecryptUtils.decrypt(new byte[]{}, 69), e);
            return false;
        }
        return true;
    }

    @Override
    public void onClick() {
    }

    @Override
    public void setMediaViewParams(View view) {
        // The creative view is centered at wrap-content size, and its width is observed only after
        // it has been attached.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
        layoutParams.gravity = Gravity.CENTER;
        mediaView.addView(view, layoutParams);
        app.tracking.ViewHelper.observeWidth(view);
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        // FIT_CENTER keeps the bitmap's aspect ratio inside the full-width, wrap-height slot
        // below.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2);
        layoutParams.gravity = Gravity.CENTER;
        mediaView.addView(imageView, layoutParams);
    }

    /**
     * Both the close icon and the badge call closeAd. Either view may be null, depending on which
     * initView branch ran.
     */
    public final void bindClickListeners() {
        if (closeIcon != null) {
            closeIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeAd();
                }
            });
        }

        if (badgeView != null) {
            badgeView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeAd();
                }
            });
        }

        // 空白区域禁止点击
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }
}

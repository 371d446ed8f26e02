/*
 * Lays out a native ad from a JSON description held in adConfig. initViews builds a root
 * FrameLayout that holds mediaContainer, backgroundView and titleView, and registers their ids
 * with a NativeAdLayout.Builder. applyLayout sizes the ad to the bounding box of the rectangles in
 * that JSON and places each child relative to the box's top-left corner. The ad badge and click
 * views are added after the JSON step, and the media setters later fill mediaContainer, so
 * initViews must run before applyLayout and before the setters.
 */
package ads.nativead.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ex.xxzmc.mi.R;

import app.device.utils.LogHelper;
import app.ad.view.NativeAdLayout;
import ads.sdk.core.nativead.base.NativeAdView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NativeTextAdView extends NativeAdView {

    public FrameLayout rootContainer;
    public View backgroundView;
    public FrameLayout mediaContainer;
    public TextView titleView;
    public LinearLayout logoContainer;

    public NativeTextAdView(@NonNull Context context, app.ad.view.NativeAdView adInfo) {
        super(context, adInfo);
        // Traces the supplied adInfo through LogHelper, appending its string form to a prefix.
        LogHelper.debugTrace(HexDecryptUtils.decrypt(new byte[]{}, 238),
                Base64DecryptUtils.decrypt(new byte[]{}, 122) + adInfo);
    }

    @Override
    public String getTemplateName() {
        return HexDecryptUtils.decrypt(new byte[]{}, 195);
    }

    @Override
    public void initViews() {
        mediaContainer = new FrameLayout(getContext());
        backgroundView = new View(getContext());
        titleView = new TextView(getContext());
        rootContainer = new FrameLayout(getContext());
        logoContainer = new LinearLayout(getContext());
        logoContainer.setOrientation(LinearLayout.HORIZONTAL);

        // FrameLayout draws children in the order they were added, so mediaContainer is lowest and
        // titleView is on top; a colour set later on the overlays can therefore cover the media.
        rootContainer.addView(mediaContainer);
        rootContainer.addView(backgroundView);
        rootContainer.addView(titleView);

        // The root wraps its content; the real ad size is set on this view's own layout params in
        // applyLayout.
        addView(rootContainer, new FrameLayout.LayoutParams(-2, -2));

        mediaContainer.setId(R.id.q3x);
        backgroundView.setId(R.id.tsl);
        titleView.setId(R.id.j9f);

        // 默认设置透明背景
        backgroundView.setBackgroundColor(Color.TRANSPARENT);
        titleView.setBackgroundColor(Color.TRANSPARENT);
        // logoContainer only receives an id here; applyLayout attaches it to mediaContainer.
        logoContainer.setId(R.id.wh6);

        NativeAdLayout.Builder builder = new NativeAdLayout.Builder(rootContainer);
        // These must match the ids assigned above: titleView's id goes to setIconId,
        // mediaContainer's to setAdvertiserId and logoContainer's to setBodyId.
        builder.setIconId(R.id.j9f);
        builder.setAdvertiserId(R.id.q3x);
        builder.setBodyId(R.id.wh6);
        layoutBuilder = builder;
    }

    @Override
    public boolean applyLayout() {
        try {
            // If this string is not valid JSON, a JSONException is thrown and caught below, which
            // leaves every child with its default params while the badge and click views are still
            // set up.
            String json = adConfig.getString(HexDecryptUtils.decrypt(new byte[]{}, 79));
            JSONObject jsonObject = new JSONObject(json);
            LogHelper.debugTrace(HexDecryptUtils.decrypt(new byte[]{}, 85),
                    Base64DecryptUtils.decrypt(new byte[]{}, 100) + json);
            JSONObject textConfig = jsonObject.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 49));
            JSONArray modules = jsonObject.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 152));
            // Layout runs only when the text object exists and there is at least one module. The
            // first module is read as the image rectangle and an optional second module as the
            // background rectangle.
            if (null != modules && modules.length() > 0 && null != textConfig) {
                JSONObject imageConfig = modules.optJSONObject(0);
                JSONObject backConfig = null;
                // 背景色设置
                if (modules.length() > 1) {
                    backConfig = modules.optJSONObject(1);
                    if (null != backConfig) {
                        String color = backConfig.optString(Base64DecryptUtils
                                .decrypt(new byte[]{}, 198));
                        // The second module's colour reaches titleView only if it is non-empty and
                        // contains the string returned by HexDecryptUtils; that test is the only
                        // check before Color.parseColor.
                        if (!TextUtils.isEmpty(color) && color.contains(HexDecryptUtils.decrypt(new byte[]{},
                                230))) {
                            titleView.setBackgroundColor(Color.parseColor(color));
                        }
                    }
                }
                // The first module's colour goes to backgroundView under the same kind of
                // non-empty and contains test.
                String imageBackColor = imageConfig.optString(HexDecryptUtils.decrypt(new byte[]{}, 228));
                if (!TextUtils.isEmpty(imageBackColor) && imageBackColor.contains(Base64DecryptUtils
                        .decrypt(new byte[]{}, 111))) {
                    backgroundView.setBackgroundColor(Color.parseColor(imageBackColor));
                }
                // optInt returns 0 for a missing or non-numeric key, so an absent coordinate or
                // size becomes zero instead of failing.
                int imageX = imageConfig.optInt(HexDecryptUtils.decrypt(new byte[]{},
                        174));
                int imageY = imageConfig.optInt(Base64DecryptUtils
                        .decrypt(new byte[]{}, 1));
                int imageWidth = imageConfig.optInt(HexDecryptUtils.decrypt(new byte[]{}, 121));
                int imageHeight = imageConfig.optInt(Base64DecryptUtils
                        .decrypt(new byte[]{}, 15));
                int maxRight = imageX + imageWidth;
                int maxBottom = imageY + imageHeight;

                int backX, backY, backWidth, backHeight, backMaxRight, backMaxBottom;
                // Without a second module the background rectangle copies the image rectangle, so
                // it adds nothing to the bounding box.
                if (null != backConfig) {
                    backX = backConfig.optInt(Base64DecryptUtils
                            .decrypt(new byte[]{}, 63));
                    backY = backConfig.optInt(Base64DecryptUtils
                            .decrypt(new byte[]{}, 140));
                    backWidth = backConfig.optInt(Base64DecryptUtils
                            .decrypt(new byte[]{}, 111));
                    backHeight = backConfig.optInt(Base64DecryptUtils
                            .decrypt(new byte[]{}, 46));
                } else {
                    backX = imageX;
                    backY = imageY;
                    backWidth = imageWidth;
                    backHeight = imageHeight;
                }
                backMaxRight = backX + backWidth;
                backMaxBottom = backY + backHeight;
                int textX = textConfig.optInt(Base64DecryptUtils
                        .decrypt(new byte[]{}, 169));
                int textY = textConfig.optInt(HexDecryptUtils.decrypt(new byte[]{},
                        106));
                int textWidth = textConfig.optInt(HexDecryptUtils.decrypt(new byte[]{}, 24));
                int textHeight = textConfig.optInt(Base64DecryptUtils
                        .decrypt(new byte[]{}, 122));

                // The root box is the union of the three rectangles. Example: image and background
                // at (10,20) sized 100x50, and text at (0,80) sized 120x30, give minX 0, minY 20,
                // right 120 and bottom 110, so the ad is 120x90 placed at left 0, top 20.
                int minX = Math.min(Math.min(imageX, backX), textX);
                int minY = Math.min(Math.min(imageY, backY), textY);
                int maxRight2 = Math.max(Math.max(maxRight, backMaxRight), (textX + textWidth));
                int maxBottom2 = Math.max(Math.max(maxBottom, backMaxBottom), (textY + textHeight));

                FrameLayout.LayoutParams rootLayoutParams = new FrameLayout.LayoutParams((maxRight2 - minX),
                        (maxBottom2 - minY));
                rootLayoutParams.topMargin = minY;
                rootLayoutParams.leftMargin = minX;
                setLayoutParams(rootLayoutParams);

                // Subtracting minX and minY turns absolute coordinates into offsets within the
                // root; backgroundView takes the first module's rectangle.
                FrameLayout.LayoutParams backLayoutParams = new FrameLayout.LayoutParams(imageWidth, imageHeight);
                backLayoutParams.topMargin = imageY - minY;
                backLayoutParams.leftMargin = imageX - minX;
                backgroundView.setLayoutParams(backLayoutParams);

                // titleView takes the background rectangle, which is the second module or, when
                // that is missing, the image rectangle.
                FrameLayout.LayoutParams textLayoutParams = new FrameLayout.LayoutParams(backWidth, backHeight);
                textLayoutParams.topMargin = backY - minY;
                textLayoutParams.leftMargin = backX - minX;
                titleView.setLayoutParams(textLayoutParams);

                // mediaContainer takes the text rectangle; in the example above it sits at left 0,
                // top 60 inside the ad.
                FrameLayout.LayoutParams imageLayoutParams = new FrameLayout.LayoutParams(textWidth, textHeight);
                imageLayoutParams.topMargin = textY - minY;
                imageLayoutParams.leftMargin = textX - minX;
                mediaContainer.setLayoutParams(imageLayoutParams);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // These steps sit after the try block, so the badge is added bottom-right inside
        // mediaContainer even when the JSON was absent or failed to parse.
        FrameLayout.LayoutParams markLayoutParams = new FrameLayout.LayoutParams(-2, -2);
        markLayoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        mediaContainer.addView(logoContainer, markLayoutParams);
        setGGLogo(logoContainer);

        // All three child areas are registered to take ad clicks.
        clickViews.add(backgroundView);
        clickViews.add(mediaContainer);
        clickViews.add(titleView);
        return true;
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        // The bitmap view gets its own id and fills mediaContainer, centred; FIT_CENTER keeps the
        // bitmap's aspect ratio within the container's size.
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setId(R.id.vjp);
        imageView.setImageBitmap(bitmap);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        layoutParams.gravity = Gravity.CENTER;
        mediaContainer.addView(imageView, layoutParams);
    }

    @Override
    public void setMediaViewParams(View mediaView) {
        // A creative supplied as a view is stretched to fill mediaContainer and centred, as in the
        // bitmap case.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        layoutParams.gravity = Gravity.CENTER;
        mediaContainer.addView(mediaView, layoutParams);
    }
}

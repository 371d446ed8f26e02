/*
 * Builds a native ad view and sizes it to the screen. getTitle picks a layout from the layout
 * style, reads the screen size in pixels, inflates the layout, finds its child views, fills in the
 * text and icon, and registers views with a NativeAdLayout builder and childViews. getKeywords
 * then reads width and margins from config, clamps them to the screen, sizes the button and text
 * for each style, and records the final values. It relies on the views, screen size and
 * layoutStyle that getTitle sets, so getTitle must run first. setImageViewParams or
 * setMediaViewParams then put the media over a background from addBackgroundImage, and render
 * frees the shared mediaBitmap.
 */
package ads.core.ad.view.nativead;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bumptech.glide.Glide;
import com.ex.xxzmc.mi.R;
import com.widget.RatioFrameLayout;

import ad.agent.base.WebViewHost;
import app.ad.view.NativeAdLayout;
import app.toast.DensityUtils;
import image.cache.ImageLoader;
import app.device.utils.LogHelper;

public class NativeAdView extends ad.overlay.view.NativeAdView {

    public ViewGroup rootView;
    public ImageView closeButton;
    public RatioFrameLayout mediaContainer;
    public TextView descriptionView;
    public ImageView iconView;
    public TextView titleView;
    public TextView downloadButton;
    public LinearLayout logoContainer;
    /**
     * Display width and height in pixels, filled in getTitle and used by getKeywords for clamping
     * and for the full-screen style.
     */
    public int screenWidth;
    public int screenHeight;
    /**
     * Final ad size in pixels. adHeight equals adWidth except in styles 1 and 3, which override
     * it.
     */
    public int adWidth;
    public int adHeight;
    public int marginLeft;
    public int marginTop;
    /**
     * Layout style from resolveLayoutId: 1 to 6 as reported, with any other value reset to 0.
     */
    public int layoutStyle;
    /**
     * Holds either the RGB_565 copy made in setImageViewParams or a bitmap loaded by
     * addBackgroundImage. render recycles it.
     */
    public Bitmap mediaBitmap;
    public int layoutResId;
    /**
     * Set to false when the top margin lies beyond the screen height.
     */
    public boolean layoutValid;

    public NativeAdView(@NonNull Context context, @NonNull app.ad.view.NativeAdView delegate) {
        super(context, delegate);
    }

    @Override
    public void render() {
        LogHelper.debugTrace(Base64DecryptUtils.decrypt(new byte[]{}, 108),
                HexDecryptUtils.decrypt(new byte[]{}, 216) + ad.getAdId());
        super.render();
        // The bitmap is recycled only after the superclass render has run. The isRecycled check
        // stops a second recycle, and nulling the field makes a later call skip this block.
        if (mediaBitmap != null && !mediaBitmap.isRecycled()) {
            mediaBitmap.recycle();
            mediaBitmap = null;
        }
    }

    @Override
    public boolean getKeywords() {
        // 原生广告view给出宽高
        try {
            LogHelper.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 235)
                    , HexDecryptUtils.decrypt(new byte[]{}, 240) + ad.getAdId());
            // Config values go through Integer.parseInt, so a missing or non-numeric value throws
            // NumberFormatException. The catch below reports it and returns false without applying
            // any layout.
            adWidth = Integer.parseInt(ad.getConfigValue(HexDecryptUtils.decrypt(new byte[]{}, 187)));
            marginLeft = Integer.parseInt(ad.getConfigValue(Base64DecryptUtils.decrypt(new byte[]{}, 22)));
            marginTop = Integer.parseInt(ad.getConfigValue(HexDecryptUtils.decrypt(new byte[]{}, 242)));
            // 边界校验
            if (adWidth + marginTop > screenHeight) {
                // The ad is square, so if its bottom edge passes the screen, its width shrinks to
                // fit and it is centred horizontally. Example: a 1080x1920 screen, adWidth 900 and
                // marginTop 1200 give 2100 > 1920, so adWidth becomes 720 and marginLeft becomes
                // (1080-720)/2 = 180.
                adWidth = screenHeight - marginTop;
                marginLeft = (screenWidth - adWidth) / 2;
            } else if (marginTop > screenHeight) {
                // 基础数据异常
                ad.reportEvent(HexDecryptUtils.decrypt(new byte[]{}, 86), HexDecryptUtils.decrypt(new byte[]{}, 235), "", "");
                // This path reports the event and returns before any layout params are applied to
                // the view.
                layoutValid = false;
                return false;
            }
            // The view starts square; styles 1 and 3 change this below.
            adHeight = adWidth;
            // These params are for this view itself and are applied only at the end of the try
            // block.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(adWidth, adHeight);
            layoutParams.topMargin = marginTop;
            layoutParams.leftMargin = marginLeft;
            // Styles 4 to 6 share the button sizing, style 1 fills the screen, style 2 keeps the
            // square, style 3 uses 4:3, and style 0 falls to the default.
            switch (layoutStyle) {
                case 4:
                case 5:
                case 6:
                        // button layout
                        ViewGroup.LayoutParams param = downloadButton.getLayoutParams();
                        // The button starts from its inflated size. Style 5 keeps the inflated
                        // width and changes only the height.
                        int buttonWidth = param.width;
                        int buttonHeight = param.height;
                        if(layoutStyle == 4) {
                            // Example: adWidth 700 gives a button 300 wide (700*3/7) and 133 high
                            // (300*4/9, integer division).
                            buttonWidth = adWidth * 3 / 7;
                            buttonHeight = buttonWidth * 4 / 9;
                        }else if(layoutStyle == 5) {
                            // Example: an ad height of 600 gives a button height of 100.
                            buttonHeight = adHeight / 6;
                        }else if(layoutStyle == 6) {
                              buttonWidth = adWidth * 3 / 7 ;
                              buttonHeight = buttonWidth * 4 / 9;
                              try{
                                  // Style 6 also pushes the media container down by a twentieth of
                                  // the ad height. The cast needs the container's params to be
                                  // RelativeLayout params; a failure is only printed, so sizing
                                  // goes on.
                                  RelativeLayout.LayoutParams adViewLayoutParams = (RelativeLayout.LayoutParams)mediaContainer.getLayoutParams();
                                  adViewLayoutParams.topMargin = adHeight / 20;
                                  mediaContainer.setLayoutParams(adViewLayoutParams);
                              }catch (Exception e){
                                  e.printStackTrace();
                              }
                        }
                        // The computed height can only shrink the inflated height, never grow it.
                        if(param.height > buttonHeight) {
                            param.height = buttonHeight;
                        }
                        param.width = buttonWidth;
                        // Text size is two fifths of the button height (integer division)
                        // converted with dpToPx. setTextSize(float) reads it as sp. The button
                        // text is capped at 18, but the description gets the uncapped value.
                        float size = DensityUtils.dpToPx(getContext(), param.height * 2 / 5);
                        downloadButton.setTextSize(size > 18 ? 18 : size);
                        downloadButton.setLayoutParams(param);
                        descriptionView.setTextSize(size);
                 // R.id.msn is the same id getTitle uses for titleView, so the title gets the size
                 // plus 5.
                 TextView msna = rootView.findViewById(R.id.msn);
                 if(msna != null) {
                     msna.setTextSize(size + 5);
                 }

                break;
                case 1:
                    // Style 1 fills the parent and resets the recorded size and margins to the
                    // full screen, so the values recorded below match. The media ratio 1.7777778
                    // is 16/9.
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.topMargin = 0;
                    layoutParams.leftMargin = 0;
                    adWidth = screenWidth;
                    adHeight = screenHeight;
                    marginLeft = 0;
                    marginTop = 0;
                    mediaContainer.setRatio(1.7777778f);
                    break;
                case 2:
                    // Style 2 keeps the square params computed above.
                    break;
                case 3: {
                        // Example: a width of 720 gives a height of 540. Title and description
                        // sizes are in pixels, scaled from a 720-wide reference, so 720 gives 40
                        // px and 33 px.
                        layoutParams.height = layoutParams.width * 3 / 4;
                        adHeight = layoutParams.height;
                        if (titleView != null) {
                            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,  adWidth * 40 / 720);
                        }
                        if (descriptionView != null) {
                            descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_PX,  adWidth * 33 / 720);
                        }
                        if (downloadButton != null) {
                            // download_button
                            ViewGroup.LayoutParams buttonParams = downloadButton.getLayoutParams();
                            // The button is half the ad width, with a height of 110/598 of the
                            // width. Example: adWidth 598 gives 299x110, and the text is 40% of
                            // the dp-to-px value of that height.
                            buttonParams.width = adWidth / 2;
                            buttonParams.height = adWidth * 110 / 598;
                            downloadButton.setTextSize(DensityUtils.dpToPx(getContext(), adWidth * 110.0F / 598.0F) * 4 / 10);
                            downloadButton.setLayoutParams(buttonParams);
                        }
                        // message border gif
                        ImageView msgBox = rootView.findViewById(R.id.ahm);
                        // Glide loads the animated border into the view with id ahm. findViewById
                        // gives null if the inflated layout lacks that view.
                        Glide.with(getContext()).load(R.drawable.native_msg_gif_border).into(msgBox);
                        break;
                    }
                default: {
                        if (titleView != null) {
                            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,  adWidth * 30 / 720);
                        }
                        if (descriptionView != null) {
                            descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_PX,  adWidth * 33 / 720);
                        }
                        if (iconView != null) {
                            ViewGroup.LayoutParams iconParams = iconView.getLayoutParams();
                            // The icon is square at 54/720 of the ad width, so 720 gives 54 px.
                            iconParams.height = iconParams.width = adWidth * 18 * 3 / 720;
                            iconView.setLayoutParams(iconParams);
                        }
                        if (downloadButton != null) {
                            // download_button
                            ViewGroup.LayoutParams buttonParams = downloadButton.getLayoutParams();
                            buttonParams.width = adWidth / 2;
                            buttonParams.height = adWidth * 110 / 598;
                            downloadButton.setTextSize(DensityUtils.dpToPx(getContext(), adWidth * 110.0F / 598.0F) * 4 / 10);
                            downloadButton.setLayoutParams(buttonParams);
                        }
                        // message border gif
                        ImageView msgBox = rootView.findViewById(R.id.ahm);
                        Glide.with(getContext()).load(R.drawable.native_msg_gif_border).into(msgBox);
                    }
            }
            // The params are applied to this view, and then the size and margins are recorded as
            // strings.
            setLayoutParams(layoutParams);
            ad.recordParam(HexDecryptUtils.decrypt(new byte[]{}, 147), "" + adWidth);
            ad.recordParam(Base64DecryptUtils.decrypt(new byte[]{}, 2), "" + adHeight);
            ad.recordParam(Base64DecryptUtils.decrypt(new byte[]{}, 183),"" + marginLeft);
            ad.recordParam(Base64DecryptUtils.decrypt(new byte[]{}, 33),"" + marginTop);
        }catch (Exception e) {
            // 传入数据异常
            ad.reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 112), HexDecryptUtils.decrypt(new byte[]{}, 220), "", "");
            // Any exception in the block lands here, including a parse failure or a null view that
            // the layout lacks. It is reported and logged, false is returned, and the params are
            // left unapplied.
            LogHelper.debugWithThrowable(HexDecryptUtils.decrypt(new byte[]{}, 71), HexDecryptUtils.decrypt(new byte[]{}, 75) + ad.getAdId() + Base64DecryptUtils.decrypt(new byte[]{}, 44), e);
            return false;
        }

        // True only once the params have been applied and recorded.
        return true;
    }

    @Override
    public String getImage() {
        // Returns a fixed constant, the same for every ad.
        return HexDecryptUtils.decrypt(new byte[]{}, 88);
    }

    @Override
    public void bindAdWithTag(WebViewHost webViewHost, String payload) {
        // 绑定广告
        super.bindAdWithTag(webViewHost, payload);
        // 读取关闭按钮延迟
        int closeDelay = getCloseDelay(ad);
        // closeButton is made INVISIBLE in getTitle, so here it appears only after the delay in
        // milliseconds; zero or negative shows it at once. new Handler() uses the calling thread's
        // Looper, so this must run on a thread that has one.
        if (closeDelay > 0) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    closeButton.setVisibility(VISIBLE);
                }
            }, closeDelay);
        } else {
            closeButton.setVisibility(VISIBLE);
        }
    }

    public final void bindClickListeners() {
        // An empty listener makes the ad clickable and consumes taps on its background, so they do
        // not reach whatever lies under it.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // consume clicks on the ad background
            }
        });
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing calls render, which runs the superclass render and then frees
                // mediaBitmap.
                render();
            }
        });
        if (downloadButton != null) {
            // The download listener is bound only when the inflated layout has the button.
            setDownloadListener(downloadButton);
        }
    }

    public final void addBackgroundImage(RatioFrameLayout view, Bitmap favoriteIcon) {
        if (favoriteIcon != null) {
            int imgWidth = favoriteIcon.getWidth();
            int imgHeight = favoriteIcon.getHeight();
            // The given bitmap fills the container with CENTER_CROP, and drawable c2l is stretched
            // over it. addView order sets stacking, so the later view lies on top.
            ImageView imageView = createImageView(this.getContext(), favoriteIcon);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            view.addView(imageView, layoutParams);
            ImageView imageViewst = new ImageView(getContext());
            imageViewst.setScaleType(ImageView.ScaleType.FIT_XY);
            imageViewst.setImageResource(R.drawable.c2l);
            view.addView(imageViewst, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        } else {
            // With no bitmap, the code falls back to the ad's image URL. An empty ImageView and
            // the overlay are added at once, and the image fills in when the load finishes.
            String image = getImageUrl();
            // load image
            if (!TextUtils.isEmpty(image)) {
                ImageView imageView = createImageView(NativeAdView.this.getContext(), null);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                layoutParams.gravity = Gravity.CENTER;
                view.addView(imageView, layoutParams);

                ImageView imageViewst = new ImageView(getContext());
                imageViewst.setScaleType(ImageView.ScaleType.FIT_XY);
                imageViewst.setImageResource(R.drawable.c2l);
                view.addView(imageViewst, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                // 加载图片
                loadImage(image, new ImageLoader.LoadCallback() {
                    @Override
                    public void onError(String imageUrl, String message) {
                        // The callback can arrive after teardown. The null check keeps it from
                        // touching views then.
                        if(ad == null) {
                            // life end
                            LogHelper.debugTrace(HexDecryptUtils.decrypt(new byte[]{}, 42), HexDecryptUtils.decrypt(new byte[]{}, 39));
                            return;
                        }
                        LogHelper.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 139), HexDecryptUtils.decrypt(new byte[]{}, 251) + message);
                        // On failure the container gets a solid colour. Color.parseColor throws
                        // IllegalArgumentException on a malformed colour string.
                        view.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 34)));
                    }

                    @Override
                    public void onLoaded(String imageUrl, Bitmap bitmap) {
                        if(ad == null) {
                            // life end
                            LogHelper.debugTrace(Base64DecryptUtils.decrypt(new byte[]{}, 42), HexDecryptUtils.decrypt(new byte[]{}, 160));
                            return;
                        }
                        if (bitmap != null) {
                            LogHelper.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 233), Base64DecryptUtils.decrypt(new byte[]{}, 43));
                            // Storing the loaded bitmap in mediaBitmap lets render recycle it
                            // later.
                            mediaBitmap = bitmap;
                            imageView.setImageBitmap(mediaBitmap);
                        } else {
                            LogHelper.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 20), HexDecryptUtils.decrypt(new byte[]{}, 231));
                            view.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 8)));
                        }
                    }
                });
            } else {
                // no image url
                view.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 61)));
            }
        }
        LogHelper.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 109), HexDecryptUtils.decrypt(new byte[]{}, 17));
    }

    public final void resolveLayoutId() {
        // Styles 1 to 6 each map to their own layout. Any other value becomes style 0 with the
        // default layout, which getKeywords handles in its default case.
        layoutStyle = ad.getLayoutStyle();
        switch (layoutStyle) {
            case 1:
                layoutResId = R.layout.w9a;
                break;
            case 2:
                layoutResId = R.layout.lp1;
                break;
            case 3:
                layoutResId = R.layout.tir;
                break;
            case 4:
                layoutResId = R.layout.i7l;
                break;
            case 5:
                layoutResId = R.layout.x;
                break;
            case 6:
                layoutResId = R.layout.jkk;
                break;
            default:
                layoutStyle = 0;
                layoutResId = R.layout.i6y;
                break;
        }
    }

    @Override
    public void getTitle() {
        // set layout
        resolveLayoutId();
        // getMetrics gives pixel sizes for the orientation at the time of the call.
        WindowManager windowManager = (WindowManager)getContext().getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 208));
        // get device-width and device-height
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        // The layout is inflated without a parent, so its params come from the addView call at the
        // end. closeButton and mediaContainer are used without null checks, so every layout must
        // contain them.
        rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(layoutResId, null);
        closeButton = rootView.findViewById(R.id.x9a);
        mediaContainer = rootView.findViewById(R.id.q3x);
        descriptionView = rootView.findViewById(R.id.m5z);
        downloadButton = rootView.findViewById(R.id.j9f);
        iconView = rootView.findViewById(R.id.efm);
        titleView = rootView.findViewById(R.id.msn);
        logoContainer = rootView.findViewById(R.id.wh6);
        View jolLayout = rootView.findViewById(R.id.tsl);

        // Each builder setter receives the id shown. For example, the media container's id goes to
        // setAdvertiserId and the logo container's id goes to setBodyId.
        viewListener = new NativeAdLayout.Builder(rootView);
        viewListener.setAdvertiserId(R.id.q3x);
        viewListener.setBodyId(R.id.wh6);
        if (iconView != null) {
            viewListener.setMediaId(iconView.getId());
        }
        mediaContainer.setScreenOrientation(Configuration.ORIENTATION_PORTRAIT);
        // childViews gets the tsl view and the media container here, and the download button later
        // if present.
        childViews.add(jolLayout);
        childViews.add(mediaContainer);
        // 获取图片

        if (iconView != null && !TextUtils.isEmpty(adSource.getIconUrl())) {
           // The icon loads asynchronously. The bitmap is kept in image2 and shown once it
           // arrives; errors are ignored.
           loadImage(adSource.getIconUrl(), new ImageLoader.LoadCallback() {
               @Override
               public void onLoaded(String imageUrl, Bitmap bitmap) {
                   if(ad == null) {
                           // life end
                           LogHelper.debugTrace(HexDecryptUtils.decrypt(new byte[]{}, 122), Base64DecryptUtils.decrypt(new byte[]{}, 223));
                           return;
                   }
                    image2 = bitmap;
                    iconView.setImageBitmap(image2);
                }

                @Override
                public void onError(String s, String s1) {
                }
            });
        }

        // Empty title and call-to-action values get fixed fallbacks, and an empty description
        // becomes an empty string.
        String title = !TextUtils.isEmpty(adSource.getTitle()) ? adSource.getTitle() : HexDecryptUtils.decrypt(new byte[]{}, 224);
        String desc = !TextUtils.isEmpty(adSource.getDescription()) ? adSource.getDescription() : "";
        String callToAction = !TextUtils.isEmpty(adSource.getCallToAction()) ? adSource.getCallToAction() : Base64DecryptUtils.decrypt(new byte[]{}, 33);
        if (titleView != null) {
            titleView.setText(title);
            viewListener.setDescriptionId(titleView.getId());
        }
        // The description view shows the description, or the title when the description is empty.
        if (!TextUtils.isEmpty(desc) || !TextUtils.isEmpty(title)) {
            // show the description, falling back to the title
            String showDesc = !TextUtils.isEmpty(desc) ? desc : title;
            if (descriptionView != null) {
                descriptionView.setVisibility(VISIBLE);
                descriptionView.setText(showDesc);
                viewListener.setCallToActionId(descriptionView.getId());
            }
        }
        if (downloadButton != null) {
            childViews.add(downloadButton);
            downloadButton.setText(callToAction);
            viewListener.setIconId(R.id.j9f);
        }
        // The close button stays hidden until bindAdWithTag reveals it, now or after the delay.
        closeButton.setVisibility(INVISIBLE);

        bindClickListeners();
        // -1 is MATCH_PARENT, so the inflated layout fills this view, centred.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        layoutParams.gravity = Gravity.CENTER;
        this.addView(rootView, layoutParams);
  
    }

    /**
     * Puts a static image into the media container. A mutable RGB_565 copy goes behind as the
     * background, and the original bitmap is shown in front with FIT_CENTER. render recycles the
     * copy, not the original.
     */
    @Override
    public void setImageViewParams(Bitmap bitmap) {
        ImageView imageView = new ImageView(NativeAdView.this.getContext());
          imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
          imageView.setImageBitmap(bitmap);
          imageView.setId(R.id.vjp);
          int width = bitmap.getWidth();
          int height = bitmap.getHeight();
          FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
          params.gravity = Gravity.CENTER;
          // If either side is under 150 px, the image is shown at its own pixel size, centred.
          // Example: 120x300 stays 120x300, while 400x300 fills the container.
          if (width < 150 || height < 150) {
              params.width = width;
              params.height = height;
          }
          LogHelper.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 201), Base64DecryptUtils.decrypt(new byte[]{}, 70) + layoutStyle + HexDecryptUtils.decrypt(new byte[]{}, 141) + mediaContainer.getRatio());
          mediaBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
          // The background is added before imageView, so the image lies above it.
          addBackgroundImage(mediaContainer, mediaBitmap);
          mediaContainer.addView(imageView, params);
          // 添加gg标志
          setGGLogo(logoContainer);
    }

    /**
     * Fills the media container with a background from the source's background bitmap, or from the
     * image URL when that bitmap is null. The media view goes on top at full width and
     * wrap-content height, centred, and then the logo is added.
     */
    @Override
    public void setMediaViewParams(View mediaView) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    lp.gravity = Gravity.CENTER;
        addBackgroundImage(mediaContainer, adSource.getBackgroundBitmap());
        mediaContainer.addView(mediaView, lp);
        // 添加gg标志
        setGGLogo(logoContainer);
    }
}

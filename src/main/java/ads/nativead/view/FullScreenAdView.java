/*
 * Builds a full-screen native ad view: it picks a layout from the ad's template id, inflates it
 * into rootView, finds the title, description, call-to-action, close and media views, and
 * registers them with a NativeAdLayout.Builder and the childViews click list. getTitle drives
 * setup in a fixed order: selectLayoutResource first, because it sets templateType and rootView,
 * which every later step reads; then text binding, click listeners, close-button sizing,
 * orientation handling, and adding rootView as the only child. Media arrives later through
 * setImageViewParams or setMediaViewParams, which fill mediaLayout via setMediaImage and attach
 * the logo container. The close container popView starts invisible and is revealed after
 * getCloseDelay's delay.
 */
package ads.nativead.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ex.xxzmc.mi.R;
import com.widget.RatioFrameLayout;
import com.welvatia.RippleLoadingView;

import app.device.utils.LogHelper;
import app.device.utils.ScreenUtils;
import app.toast.DensityUtils;
import image.cache.ImageLoader;
import ad.agent.base.AdInfo;
import ad.agent.base.WebViewHost;
import ads.sdk.nativead.view.base.BaseTemplateView;
import app.ad.view.NativeAdLayout;

import java.util.List;

/**
 * 全屏广告视图
 * 按模板类型选择布局并绑定广告内容
 */
public class FullScreenAdView extends BaseTemplateView {
    // 基础控制组件
    public View closeButton;                      // 关闭按钮
    public TextView descriptionView;              // 描述视图
    public TextView titleView;                    // 标题视图
    public TextView downloadButton;               // 下载按钮
    public FrameLayout popView;                   // 弹出视图容器
    public View animatedView;                     // 动画视图
    public View rootView;                         // 根视图
    public RatioFrameLayout mediaLayout;          // 媒体布局容器
    public LinearLayout logoContainer;            // Logo容器

    // 视图状态相关
    public int layoutResId;                       // 布局文件ID

    // 配置相关
    public int topMarginPx;                       // 顶部边距(像素)
    /**
     * Filled from the display metrics in applyScreenOrientation; screenHeight is also the start
     * offset of template 15's slide-in animation, so it is 0 if that animation starts before
     * applyScreenOrientation runs.
     */
    public int screenWidth;                       // 屏幕宽度
    public int screenHeight;                      // 屏幕高度
    /**
     * Set from ad.getTemplateId() in selectLayoutResource; any id without a case there, including
     * 16, 17 and 18, is replaced by 3.
     */
    public int templateType;                      // 模板类型

    // 其他控制
    public int edgeMargin;                        // 预绘制回调次数
    /**
     * 0 means landscape (width greater than height) and 1 means portrait; a square screen counts
     * as portrait. It stays at the int default 0 until applyScreenOrientation runs.
     */
    public int orientation;                       // 屏幕方向
    /**
     * Consulted when the close button is tapped; its return value decides between release and
     * render.
     */
    public ChildViewCloseListener closeListener2;

    /**
     * 构造函数
     */
    public FullScreenAdView(@NonNull Context context, @NonNull app.ad.view.NativeAdView owner) {
        super(context, owner);
    }

    /**
     * 设置模板15的顶部布局参数
     */
    private void setDialog15TopLayoutParams(RatioFrameLayout layout) {
        // Used only for template 15 from setMediaViewParams. It pushes the media layout 44dp
        // lower, assuming its parent is a RelativeLayout, and requires qt6 and q91 to sit in a
        // LinearLayout, or the casts throw ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        layoutParams.topMargin += DensityUtils.dpToPx(getContext(), 44.0F);
        layout.setLayoutParams(layoutParams);
        RelativeLayout layout_lt = rootView.findViewById(R.id.qt6);
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) layout_lt.getLayoutParams();
        // Dropping the weight lets qt6 shrink to its content so that q91, set to MATCH_PARENT
        // below, takes the remaining height.
        layoutParams2.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        layoutParams2.weight = 0;
        layout_lt.setLayoutParams(layoutParams2);
        RelativeLayout layout_media = rootView.findViewById(R.id.q91);
        LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) layout_media.getLayoutParams();
        layoutParams3.height = LinearLayout.LayoutParams.MATCH_PARENT;
        layout_media.setLayoutParams(layoutParams3);
    }

    /**
     * Returns the builder getTitle already stored; otherwise it builds one with the same view ids
     * and caches it. Unlike getTitle, this path never sets a media id, so template 15's efm image
     * is registered only through getTitle.
     */
    public NativeAdLayout.Builder getBuilder() {
        if (builder != null)
            return builder;
        NativeAdLayout.Builder newBuilder = new NativeAdLayout.Builder(rootView);
        newBuilder.setAdvertiserId(R.id.q3x);
        newBuilder.setBodyId(R.id.wh6);
        newBuilder.setIconId(R.id.j9f);
        newBuilder.setDescriptionId(R.id.msn);
        newBuilder.setCallToActionId(R.id.m5z);    //  行动号召ID
        builder = newBuilder;
        return newBuilder;
    }

    /**
     * 获取按钮视图
     */
    public TextView getButtonView() {
        return downloadButton;
    }

    /**
     * 获取需要响应点击的视图列表
     */
    public List<View> getClickViewList() {
        // Returns the inherited list itself, not a copy, so views getTitle adds later are visible
        // to the caller and changes made by the caller affect this view.
        return childViews;
    }

    public RatioFrameLayout getMediaLayout() {
        return mediaLayout;
    }

    @Override
    public void render() {
        // Also reached from the close button when no close listener is set or the listener does
        // not return 1.
        super.render();
    }

    public final void setupCloseButton() {
        // Holds pixels despite the name: each branch converts dp to px. For example, template 21
        // at density 2.0 gives 40px. Templates without a branch keep the size from the layout XML.
        int sizeInDp = 0;
        // 按模板类型设置关闭按钮大小
        if (templateType == 19) {
            sizeInDp = DensityUtils.dpToPx(getContext(), 11.0F);
            LogHelper.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 156),
                    Base64DecryptUtils.decrypt(new byte[]{}, 123));
        } else if (templateType == 20 || templateType == 23) {
            sizeInDp = DensityUtils.dpToPx(getContext(), 15.0F);
            LogHelper.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 162),
                    Base64DecryptUtils.decrypt(new byte[]{}, 114));
        } else if (templateType == 21) {
            sizeInDp = DensityUtils.dpToPx(getContext(), 20.0F);
            LogHelper.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 13),
                    Base64DecryptUtils.decrypt(new byte[]{}, 183));
        } else if (templateType == 22) {
            sizeInDp = DensityUtils.dpToPx(getContext(), 10.0F);
            LogHelper.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 41),
                    HexDecryptUtils.decrypt(new byte[]{}, 177));
        } else {
            LogHelper.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 182),
                    Base64DecryptUtils.decrypt(new byte[]{}, 41));
        }
        // Resizing and the gravity change below only run when a template-specific size was chosen.
        if (sizeInDp > 0) {
            try {
                ViewGroup.LayoutParams layoutParams = closeButton.getLayoutParams();
                layoutParams.width = sizeInDp;
                layoutParams.height = sizeInDp;
                closeButton.setLayoutParams(layoutParams);
                // ad.getTemplate() returning null throws here and is swallowed by the catch,
                // leaving the new size applied.
                String theme = ad.getTemplate().toLowerCase();
                if (!TextUtils.isEmpty(theme)) {
                    if (Base64DecryptUtils.decrypt(new byte[]{}, 158).equals(theme)) {
                        if (popView != null) {
                            // The gravity is written into popView's existing params object without
                            // calling setLayoutParams again. The cast assumes popView's parent is
                            // a LinearLayout; any other parent throws and lands in the catch.
                            LinearLayout.LayoutParams layoutParamsX = (LinearLayout.LayoutParams) popView.getLayoutParams();
                            layoutParamsX.gravity = Gravity.RIGHT;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //  关闭按钮容器先隐藏
        if (popView != null) {
            // Kept invisible until bindAdWithTag or getTitle reveals it after the close delay, so
            // the ad cannot be closed during that time.
            popView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean applyLayoutParams() {
        // Integer.parseInt is not guarded, so a non-numeric extra throws NumberFormatException out
        // of this method.
        if (!TextUtils.isEmpty(ad.getExtra(HexDecryptUtils.decrypt(new byte[]{}, 80)))) {
            topMarginPx = Integer.parseInt(ad.getExtra(HexDecryptUtils.decrypt(new byte[]{}, 225)));
        }
        FrameLayout.LayoutParams params;
        // Two ad types get a wrap-content, centered frame; every other type fills the parent.
        if (!ad.getAdType().equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 79))
                && !ad.getAdType().equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 222))) {
            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        } else {
            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        }
        params.gravity = Gravity.CENTER;
        // 只有一个子视图且配置了顶部边距时，子视图水平居中并下移
        if (getChildCount() == 1 && topMarginPx > 0) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getChildAt(0).getLayoutParams();
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            layoutParams.topMargin = topMarginPx;
        }
        setLayoutParams(params);
        return true;
    }

    /**
     * In landscape every bitmap is added as is. In portrait, templates 9 to 17 add it
     * unconditionally, while other templates add it only when it is narrower than 5:3 or smaller
     * than 150px on either side. For example, 800x800 (ratio 1.0) is added with the frame forced
     * to 1.6666666, but 1200x720 (ratio about 1.667, both sides at least 150) adds nothing here.
     */
    public final void setMediaImage(RatioFrameLayout layout, Bitmap bitmap) {    //设置媒体图片
        if (bitmap != null) {
            float picWidthPx = bitmap.getWidth();
            float picHeightPx = bitmap.getHeight();
            if (orientation == 1) {
                if (templateType >= 9 && templateType <= 17) {
                    ImageView imageView = createImageView(getContext(), bitmap);
                    layout.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                    // 添加一层衬底图
                    ImageView ic = new ImageView(getContext());
                    ic.setScaleType(ImageView.ScaleType.FIT_XY);
                    ic.setImageResource(R.drawable.c2l);
                    layout.addView(ic, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                } else {
                    if (picWidthPx / picHeightPx < 1.6666666F || picWidthPx < 150 || picHeightPx < 150) {
                        LogHelper.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 77),
                                HexDecryptUtils.decrypt(new byte[]{}, 199) + 1.6666666F);
                        // 固定宽高比，避免图片变形
                        layout.setRatio(1.6666666F);
                        ImageView imageView = createImageView(getContext(), bitmap);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        layout.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                        // 添加一层衬底图
                        ImageView ic = new ImageView(getContext());
                        ic.setScaleType(ImageView.ScaleType.FIT_XY);
                        ic.setImageResource(R.drawable.c2l);
                        layout.addView(ic, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                    }
                }
            } else {
                ImageView imageView = createImageView(getContext(), bitmap);
                layout.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                // 添加一层衬底图
                ImageView ic = new ImageView(getContext());
                ic.setScaleType(ImageView.ScaleType.FIT_XY);
                ic.setImageResource(R.drawable.c2l);
                layout.addView(ic, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            }
        } else {
            // With no bitmap, the image and overlay views are added before loading starts, so the
            // overlay stays on top once the loaded bitmap is set into the empty ImageView.
            String imgUrl = getImageUrl();
            if (!TextUtils.isEmpty(imgUrl)) {
                final ImageView imageView = createImageView(getContext(), null);
                layout.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                // 添加一层衬底图
                ImageView ic = new ImageView(getContext());
                ic.setScaleType(ImageView.ScaleType.FIT_XY);
                ic.setImageResource(R.drawable.c2l);
                layout.addView(ic, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                loadImage(imgUrl, new ImageLoader.LoadCallback() {
                    @Override
                    public void onError(String url, String msg) {
                        // 广告已销毁时终止后续流程
                        if (ad == null) {
                            LogHelper.debugTrace(Base64DecryptUtils.decrypt(new byte[]{}, 236),
                                    HexDecryptUtils.decrypt(new byte[]{}, 37));
                            return;
                        }
                        LogHelper.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 165),
                                Base64DecryptUtils.decrypt(new byte[]{}, 248) + msg);
                        // A load failure leaves a solid background color instead of an empty
                        // frame.
                        layout.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 157)));
                    }

                    @Override
                    public void onLoaded(String url, Bitmap bitmap) {
                        // 广告已销毁时终止后续流程
                        if (ad == null) {
                            LogHelper.debugTrace(Base64DecryptUtils.decrypt(new byte[]{}, 115),
                                    HexDecryptUtils.decrypt(new byte[]{}, 106));
                            return;
                        }
                        // A successful callback carrying a null bitmap is handled like an error:
                        // the layout gets a background color and no image is set.
                        if (bitmap == null) {
                            LogHelper.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 216),
                                    Base64DecryptUtils.decrypt(new byte[]{}, 242));
                            layout.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 236)));
                            return;
                        }
                        LogHelper.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 204),
                                HexDecryptUtils.decrypt(new byte[]{}, 131));
                        // The loaded bitmap is also stored as adSource's icon, so later readers of
                        // getIcon see it.
                        adSource.setIcon(bitmap);
                        imageView.setImageBitmap(bitmap);
                    }
                });
            } else {
                // No bitmap and no URL: only a background color is shown.
                layout.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 40)));
            }
        }
        LogHelper.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 141),
                HexDecryptUtils.decrypt(new byte[]{}, 34));
    }

    /**
     * Called from getTitle after closeButton and downloadButton are found; a layout without the
     * x9a view makes the first line throw NullPointerException.
     */
    public final void setupClickListeners() {
        closeButton.setOnClickListener(new OnClickListener() {  // 关闭按钮
            @Override
            public void onClick(View v) {
                if (closeListener2 != null) {
                    // A result of 1 releases the view with argument 0; any other value re-renders
                    // it and keeps the ad open.
                    int result = closeListener2.onClose(ad);
                    if (result == 1)
                        FullScreenAdView.this.release(0);
                    else
                        render();
                } else {
                    render();
                }
            }
        });

        //下载/安装
        setDownloadListener(downloadButton);
        // 拦截自身点击
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    @Override
    public String getViewType() {
        // Returns a fixed type string, independent of the template.
        return Base64DecryptUtils.decrypt(new byte[]{}, 140);
    }

    /**
     * 根据模板类型选择对应的布局文件
     */
    public final void selectLayoutResource() {
        // 获取模板ID
        templateType = ad.getTemplateId();

        // Several templates share layouts: 9/10, 11/12 and 13/14 share one each, 19 to 23 reuse
        // template 3's lo3, and 24 to 26 reuse c1p. Later templateType checks tell them apart.
        switch (templateType) {
            case 1:
                layoutResId = R.layout.vee;
                break;
            case 2:
                layoutResId = R.layout.xj3;
                break;
            case 3:
                layoutResId = R.layout.lo3;
                break;
            case 4:
                layoutResId = R.layout.bm_;
                break;
            case 5:
                layoutResId = R.layout.kes;
                break;
            case 6:
                layoutResId = R.layout.dbc;
                break;
            case 7:
                layoutResId = R.layout.sxd;
                break;
            case 8:
                layoutResId = R.layout.fbq;
                break;
            case 9:
            case 10:
                layoutResId = R.layout.lv7;
                break;
            case 11:
            case 12:
                layoutResId = R.layout.c1p;
                break;
            case 13:
            case 14:
                layoutResId = R.layout.fub;
                break;
            case 15:
                layoutResId = R.layout.zmv;
                break;
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
                layoutResId = R.layout.lo3;
                break;
            case 24:
            case 25:
            case 26:
                layoutResId = R.layout.c1p;
                break;
            default:
                // 不支持的模板类型，回退到模板3
                ad.reportError(HexDecryptUtils.decrypt(new byte[]{}, 212), HexDecryptUtils.decrypt(new byte[]{}, 200));
                // The error is reported first and then the view falls back to template 3, so
                // unknown ids still render instead of failing.
                templateType = 3;
                layoutResId = R.layout.lo3;
                break;
        }

        // Inflating with a null parent drops the root element's layout_ attributes; getTitle
        // supplies layout params when it adds rootView.
        rootView = LayoutInflater.from(getContext()).inflate(layoutResId, null);  //父视图
        // Two ad types keep their existing background; every other ad type gets a solid background
        // color behind the ad.
        if (!ad.getAdType().equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 12))
                && !ad.getAdType().equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 160))
        )
            setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 219)));
    }

    /**
     * 显示广告信息
     */
    @Override
    public void bindAdWithTag(WebViewHost host, String tag) {
        super.bindAdWithTag(host, tag);
        // A positive delay posts the reveal to a Handler bound to the calling thread's Looper, so
        // this must run on a thread that has one, normally the main thread; zero or a negative
        // value shows the close container at once.
        int timer = getCloseDelay(ad);
        if (timer > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (popView != null) {
                        popView.setVisibility(View.VISIBLE);
                    }
                }
            }, timer);
        } else {
            if (popView != null)
                popView.setVisibility(View.VISIBLE);
        }
        // Template 15 slides the tsl view in from screenHeight to 0 over 500ms; the property name
        // comes from a string supplied by HexDecryptUtils.
        if (templateType == 15) {// 从下向上显示视图
            animator = ObjectAnimator.ofFloat(rootView.findViewById(R.id.tsl), HexDecryptUtils.decrypt(new byte[]{}, 17), screenHeight, 0);
            animator.setDuration(500);
            animator.start();
        } else {
            // Other templates pulse the download button's scale 1 to 0.8 to 1 over 1000ms,
            // repeating indefinitely. The set's duration overrides the children's, and the set is
            // kept in the inherited animator field.
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(downloadButton, HexDecryptUtils.decrypt(new byte[]{}, 13), 1, 0.8f, 1);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(downloadButton, Base64DecryptUtils.decrypt(new byte[]{}, 123), 1, 0.8f, 1);
            scaleX.setRepeatCount(ValueAnimator.INFINITE);
            scaleY.setRepeatCount(ValueAnimator.INFINITE);
            animatorSet.setDuration(1000);
            animatorSet.play(scaleX).with(scaleY);
            animator = animatorSet;
            animatorSet.start();
        }
    }

    /**
     * 初始化视图
     */
    @Override
    public void getTitle() {
        selectLayoutResource();
        // 设置Builder--用于管理广告视图的填充和数据绑定
        NativeAdLayout.Builder builder = new NativeAdLayout.Builder(rootView);
        builder.setAdvertiserId(R.id.q3x);
        builder.setBodyId(R.id.wh6);
        builder.setIconId(R.id.j9f);
        builder.setDescriptionId(R.id.msn);  //描述视图
        builder.setCallToActionId(R.id.m5z); //行动号召视图
        this.builder = builder;

        // The fields are filled crosswise to the builder roles: titleView is the description id
        // msn, descriptionView is the call-to-action id m5z, and downloadButton is the icon id
        // j9f.
        titleView = rootView.findViewById(R.id.msn);
        closeButton = rootView.findViewById(R.id.x9a);
        popView = rootView.findViewById(R.id.pop);
        mediaLayout = rootView.findViewById(R.id.q3x);        //媒体布局
        descriptionView = rootView.findViewById(R.id.m5z);    //描述文本
        downloadButton = rootView.findViewById(R.id.j9f);  //下载按钮
        // Layouts without a j9f button use the button inside RippleLoadingView niz, and it is
        // given the id j9f so the icon id registered above and the call-to-action id set below
        // both find it. A layout that has neither view throws NullPointerException here.
        if (downloadButton == null) {
            RippleLoadingView rippleLoadingView = rootView.findViewById(R.id.niz);
            downloadButton = rippleLoadingView.getButtonView();
            downloadButton.setId(R.id.j9f);
            rippleLoadingView.setButtonColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 194)));
            rippleLoadingView.setRipplesColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 149)));
        }
        // The logo container carries the body id wh6, so the builder's body role points at it once
        // setImageViewParams or setMediaViewParams adds it to mediaLayout.
        logoContainer = new LinearLayout(getContext());  //Logo容器
        logoContainer.setOrientation(LinearLayout.HORIZONTAL);
        logoContainer.setId(R.id.wh6);

        //需要添加点击监听的视图
        View layout_only_btn = rootView.findViewById(R.id.tn);
        animatedView = rootView.findViewById(R.id.tsl);//动画视图
        // Both views are added without null checks, so a layout lacking tsl puts null into the
        // click list.
        childViews.add(animatedView);
        childViews.add(mediaLayout);
        if (layout_only_btn != null) {
            // Templates 10, 12 and 14 hide the tn view and close the gap above animatedView; the
            // cast assumes animatedView sits in a RelativeLayout. Other templates make tn
            // clickable.
            if (templateType == 10 || templateType == 12 || templateType == 14) {
                layout_only_btn.setVisibility(View.GONE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) animatedView.getLayoutParams();
                layoutParams.topMargin = 0;
                animatedView.setLayoutParams(layoutParams);
            } else
                childViews.add(layout_only_btn);
        }
        // Template 15 loads its picture into efm directly and registers efm as the builder's media
        // view; it also keeps the bitmap in the inherited cachedBitmap field. On error efm stays
        // visible but empty.
        if (templateType == 15) {
            String picUrl = adSource.getImageUrl();  // 获取图片URL
            if (!TextUtils.isEmpty(picUrl)) {
                final ImageView imageView = rootView.findViewById(R.id.efm);
                imageView.setVisibility(View.VISIBLE);
                builder.setMediaId(R.id.efm);
                ImageLoader.sharedInstance().load2(getContext(), picUrl, new ImageLoader.LoadCallback() {
                    @Override
                    public void onLoaded(String url, Bitmap bitmap) {
                        if (imageView != null) {
                            cachedBitmap = bitmap;
                            imageView.setImageBitmap(cachedBitmap);
                        }
                    }

                    @Override
                    public void onError(String url, String msg) {

                    }
                });
            }
        }
        String title = "";
        if (!TextUtils.isEmpty(adSource.getTitle())) {
            title = adSource.getTitle();
        }
        // The description and call-to-action start from fixed fallback strings and are replaced
        // only when the ad supplies non-empty values; the title falls back to an empty string.
        String text = HexDecryptUtils.decrypt(new byte[]{}, 249);
        if (!TextUtils.isEmpty(adSource.getDescription())) {
            text = adSource.getDescription();
        }
        String cta = Base64DecryptUtils.decrypt(new byte[]{}, 175);
        if (!TextUtils.isEmpty(adSource.getCallToAction())) {
            cta = adSource.getCallToAction();
        }
        if (null != titleView) {
            // titleView receives the description text, not the title.
            if (!TextUtils.isEmpty(text)) {
                titleView.setText(text);
            }
            builder.setDescriptionId(R.id.msn);
        }
        //描述视图
        if (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(text)) {
            // Templates 3 and 6 join description, a separator string, and title; others use the
            // title, or the description when the title is empty. For example, title "" with
            // description "X" gives "X" outside 3 and 6.
            if (templateType == 3 || templateType == 6) {
                title = text + Base64DecryptUtils.decrypt(new byte[]{}, 185) + title;   /* 合并描述和标题*/
            } else {
                title = TextUtils.isEmpty(title) ? text : title;
            }
            //描述视图
            if (descriptionView != null) {
                descriptionView.setVisibility(View.VISIBLE);
                descriptionView.setText(title);  //描述视图
                builder.setCallToActionId(R.id.m5z);
            }
        }
        if (downloadButton != null) {  //安装按钮
            childViews.add(downloadButton);
            downloadButton.setText(cta);
            // Runs after the m5z registration above, so the download button's id is the
            // call-to-action id the builder finally keeps.
            builder.setCallToActionId(downloadButton.getId());
        }
        setupClickListeners();
        // Runs after the listeners are set, and hides popView until the reveal below.
        setupCloseButton();

        // Starts as full width and wrap height; applyScreenOrientation switches it to wrap width
        // and full height in landscape before template-specific changes are applied.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        applyScreenOrientation(mediaLayout, params);
        if (templateType == 15) {
            // Template 15 fills the height and starts below the status bar.
            params.height = FrameLayout.LayoutParams.MATCH_PARENT;
            params.topMargin = ScreenUtils.getStatusBarHeight(getContext()); // 状态栏高度
        } else {
            params.gravity = Gravity.CENTER;
            if (orientation == 1) {
                try {
                    // In portrait, four template names get 10dp side margins; a null template name
                    // throws and is ignored, leaving no margins.
                    String templateName = ad.getTemplate().toLowerCase();
                    if (TextUtils.equals(templateName, HexDecryptUtils.decrypt(new byte[]{}, 142))
                            || TextUtils.equals(templateName, Base64DecryptUtils.decrypt(new byte[]{}, 253))
                            || TextUtils.equals(templateName, Base64DecryptUtils.decrypt(new byte[]{}, 210))
                            || TextUtils.equals(templateName, Base64DecryptUtils.decrypt(new byte[]{}, 11))
                    ) {
                        params.leftMargin = params.rightMargin = DensityUtils.dpToPx(getContext(), 10.0F);
                    }
                } catch (Exception e) {
                }
            }
        }
        addView(rootView, params);

        // Same reveal logic as bindAdWithTag, applied as soon as the view is built.
        int timer = getCloseDelay(ad);
        if (timer > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (popView != null) {
                        popView.setVisibility(View.VISIBLE);
                    }
                }
            }, timer);
        } else {
            if (popView != null) {
                popView.setVisibility(View.VISIBLE);
            }
        }

        // Same animations as bindAdWithTag, stored in the same animator field.
        if (templateType == 15) {
            animator = ObjectAnimator.ofFloat(rootView.findViewById(R.id.tsl), HexDecryptUtils.decrypt(new byte[]{}, 92), screenHeight, 0);
            animator.setDuration(500);
            animator.start();
        } else {
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(downloadButton, HexDecryptUtils.decrypt(new byte[]{}, 34), 1, 0.8f, 1);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(downloadButton, HexDecryptUtils.decrypt(new byte[]{}, 47), 1, 0.8f, 1);
            scaleX.setRepeatCount(ValueAnimator.INFINITE);
            scaleY.setRepeatCount(ValueAnimator.INFINITE);
            animatorSet.setDuration(1000);
            animatorSet.play(scaleX).with(scaleY);
            animator = animatorSet;
            animatorSet.start();
        }
    }

    @Override
    public void release(int i) {
        // Delegates unchanged; the close button calls it with 0.
        super.release(i);
    }

    /**
     * 根据屏幕方向应用布局参数
     */
    public final void applyScreenOrientation(RatioFrameLayout layout, FrameLayout.LayoutParams params) {
        //获取窗口管理器和显示信息
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 248));
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        //判断屏幕方向
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        if (screenWidth > screenHeight) {
            // 横屏
            LogHelper.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 70), HexDecryptUtils.decrypt(new byte[]{}, 172));
            orientation = 0;
            // In landscape the media layout fills the height so its width can be derived from the
            // ratio.
            ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layout.setLayoutParams(layoutParams);
        } else {
            // 竖屏
            LogHelper.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 114), Base64DecryptUtils.decrypt(new byte[]{}, 89));
            orientation = 1;
        }
        // Passes the chosen orientation to the media layout before the landscape-only adjustments
        // below.
        layout.setScreenOrientation(orientation);    //屏幕方向设置变量
        if (orientation == 0) {
            // 横屏的一些固定布局
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;   //显示区域宽度
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;   //显示区域高度
            LogHelper.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 117), Base64DecryptUtils.decrypt(new byte[]{}, 219));
            edgeMargin = 0;

            // 取消描述文字的宽度限制
            if (templateType == 2 || templateType == 5) {
                View descriptionLayout = rootView.findViewById(R.id.iyk);
                if (descriptionLayout != null) {
                    ViewGroup.LayoutParams newParams = descriptionLayout.getLayoutParams();
                    newParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    descriptionLayout.setLayoutParams(newParams);
                }
            }
            // 绘制前按媒体布局的尺寸调整动画视图宽度
            layout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Removal happens at the start of the third pass, but that pass still runs the
                    // body and increments the counter.
                    if (edgeMargin > 1) {
                        layout.getViewTreeObserver().removeOnPreDrawListener(this);
                    }
                    ViewGroup.LayoutParams lp = animatedView.getLayoutParams();
                    if (lp != null) {
                        int paddingLeft = animatedView.getPaddingLeft();
                        int paddingRight = animatedView.getPaddingRight();
                        int width;
                        // Templates 9 to 17 reserve an extra 10dp on each side of the animated
                        // view.
                        if (templateType >= 9 && templateType <= 17) {
                            width = layout.getWidth() + paddingLeft + paddingRight + DensityUtils.dpToPx(getContext(), 10.0F) * 2;
                        } else {
                            width = layout.getWidth() + paddingLeft + paddingRight;
                        }
                        int height = rootView.getHeight() * 9 / 10; //父布局高度的90%
                        ViewGroup.LayoutParams NativeAdLayoutParams = layout.getLayoutParams();   //媒体布局参数
                        LogHelper.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 132), HexDecryptUtils.decrypt(new byte[]{}, 133) + width + Base64DecryptUtils.decrypt(new byte[]{}, 33) + layout.getHeight() + Base64DecryptUtils.decrypt(new byte[]{}, 111) + layout.getRatio());
                        LogHelper.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 118), Base64DecryptUtils.decrypt(new byte[]{}, 148) + width + Base64DecryptUtils.decrypt(new byte[]{}, 178) + height);
                        // Too narrow a frame is widened from the height. For example, rootView
                        // height 1000 gives height 900; with 20px padding on each side and
                        // template 3, the media width becomes 860, the ratio becomes 860 divided
                        // by the layout height, and animatedView gets width 900.
                        if (width < height) {
                            if (templateType >= 9 && templateType <= 17) {
                                NativeAdLayoutParams.width = height - paddingLeft - paddingRight - DensityUtils.dpToPx(getContext(), 10.0F) * 2;
                            } else {
                                NativeAdLayoutParams.width = height - paddingLeft - paddingRight;
                            }
                            LogHelper.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 133), Base64DecryptUtils.decrypt(new byte[]{}, 221) + NativeAdLayoutParams.width);
                            layout.setRatio((float) NativeAdLayoutParams.width / layout.getHeight()); //重新设置宽高比例
                            layout.setLayoutParams(NativeAdLayoutParams);
                            width = height;
                        } else {
                            float ratio = (float) layout.getWidth() / layout.getHeight();//拿到宽高比例
                            // A measured ratio more than 1 away from the set one resets the width
                            // to height times the set ratio. For example, with ratio 1.6 and
                            // measured 3.0 on a 500px-high frame, the width becomes 800 and the
                            // ratio is cleared to 0, so a later pass enters the zero-ratio branch.
                            if (layout.getRatio() != 0 && (ratio > layout.getRatio() + 1 || ratio < layout.getRatio() - 1)) {
                                // 实际比例与设定比例相差超过1时，按设定比例重新计算宽度
                                Log.d(HexDecryptUtils.decrypt(new byte[]{}, 188), HexDecryptUtils.decrypt(new byte[]{}, 26) + layout.getRatio());
                                NativeAdLayoutParams.width = (int) (layout.getHeight() * layout.getRatio());
                                layout.setRatio(0);
                                layout.setLayoutParams(NativeAdLayoutParams);
                                if (templateType >= 9 && templateType <= 17) {
                                    width = NativeAdLayoutParams.width + paddingLeft + paddingRight + DensityUtils.dpToPx(getContext(), 10.0F) * 2;
                                } else {
                                    width = NativeAdLayoutParams.width + paddingLeft + paddingRight;
                                }
                            } else if (layout.getRatio() == 0) {
                                Log.d(HexDecryptUtils.decrypt(new byte[]{}, 181), Base64DecryptUtils.decrypt(new byte[]{}, 191) + layout.getRatio());
                                NativeAdLayoutParams.width = (int) (layout.getHeight() * 1.6);  //以1.6为基准比例
                                layout.setRatio(1.6f);
                                layout.setLayoutParams(NativeAdLayoutParams);
                                Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 190), HexDecryptUtils.decrypt(new byte[]{}, 141) + NativeAdLayoutParams.width + HexDecryptUtils.decrypt(new byte[]{}, 131) + NativeAdLayoutParams.height);
                                if (templateType >= 9 && templateType <= 17) {
                                    width = NativeAdLayoutParams.width + paddingLeft + paddingRight + DensityUtils.dpToPx(getContext(), 10.0F) * 2;
                                } else {
                                    width = NativeAdLayoutParams.width + paddingLeft + paddingRight;
                                }
                            } else if (layout.getRatio() == 0) {
                                LogHelper.infoMessage(Base64DecryptUtils.decrypt(new byte[]{}, 152), Base64DecryptUtils.decrypt(new byte[]{}, 12) + layout.getRatio());
                                NativeAdLayoutParams.width = (int) (layout.getHeight() * 1.6);  //以1.6为基准比例
                                layout.setRatio(1.6f);
                                layout.setLayoutParams(NativeAdLayoutParams);
                                LogHelper.infoMessage(Base64DecryptUtils.decrypt(new byte[]{}, 123), HexDecryptUtils.decrypt(new byte[]{}, 97) + NativeAdLayoutParams.width + Base64DecryptUtils.decrypt(new byte[]{}, 241) + NativeAdLayoutParams.height);
                                if (templateType >= 9 && templateType <= 17) {
                                    width = NativeAdLayoutParams.width + paddingLeft + paddingRight + DensityUtils.dpToPx(getContext(), 10.0F) * 2;
                                } else {
                                    width = NativeAdLayoutParams.width + paddingLeft + paddingRight;
                                }
                            } else if (layout.getRatio() == 0) {
                                LogHelper.infoMessage(HexDecryptUtils.decrypt(new byte[]{}, 178), Base64DecryptUtils.decrypt(new byte[]{}, 68) + layout.getRatio());
                                NativeAdLayoutParams.width = (int) (layout.getHeight() * 1.6);  //以1.6为基准比例
                                layout.setRatio(1.6f);
                                layout.setLayoutParams(NativeAdLayoutParams);
                                LogHelper.infoMessage(Base64DecryptUtils.decrypt(new byte[]{}, 165), Base64DecryptUtils.decrypt(new byte[]{}, 85) + NativeAdLayoutParams.width + Base64DecryptUtils.decrypt(new byte[]{}, 152) + NativeAdLayoutParams.height);
                                if (templateType >= 9 && templateType <= 17) {
                                    width = NativeAdLayoutParams.width + paddingLeft + paddingRight + DensityUtils.dpToPx(getContext(), 10.0F) * 2;
                                } else {
                                    width = NativeAdLayoutParams.width + paddingLeft + paddingRight;
                                }
                            }
                        }
                        // animatedView always takes the computed width and the full height,
                        // wrapping the media frame plus padding.
                        lp.width = width;
                        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        animatedView.setLayoutParams(lp);  //动画视图 设置参数
                    }
                    edgeMargin++;
                    // Returning false cancels this frame's drawing, so the new params are laid out
                    // before anything is drawn.
                    return false;
                }
            });
        }
    }

    @Override
    public void onClick() {
        // Base click handling runs first. Templates 19 to 21 then enlarge the close button to
        // 25dp; any exception, such as a missing close button, is ignored.
        super.onClick();
        try {
            // 点击后放大关闭按钮
            if (templateType == 19 || templateType == 20 || templateType == 21) {
                int sizeInDp = DensityUtils.dpToPx(getContext(), 25.0F);
                ViewGroup.LayoutParams layoutParams = closeButton.getLayoutParams();
                layoutParams.width = sizeInDp;
                layoutParams.height = sizeInDp;
                closeButton.setLayoutParams(layoutParams);
                LogHelper.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 223), Base64DecryptUtils.decrypt(new byte[]{}, 0));
            }
        } catch (Exception e) {
        }
    }

    public void setChildViewCloseListener(ChildViewCloseListener listener) {
        closeListener2 = listener;
    }

    /**
     * 配置图片布局参数
     */
    @Override
    public void setImageViewParams(Bitmap icon) {  //ImageView参数设置
        // The ad image is shown with FIT_CENTER and given the id vjp.
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(icon);
        imageView.setId(R.id.vjp);

        int bitmapWidth = icon.getWidth();
        int bitmapHeight = icon.getHeight();
        FrameLayout.LayoutParams imageLP = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        imageLP.gravity = Gravity.CENTER;
        //小尺寸正方形图片按原始尺寸显示
        if (bitmapWidth == bitmapHeight && (bitmapWidth < 150 || bitmapHeight < 150)) {
            imageLP.width = bitmapWidth;
            imageLP.height = bitmapHeight;
        }

        // Templates 9 to 17 keep the frame's current ratio, and template 15 also gets a 2dp by 4dp
        // padded y9s background. Other templates take the bitmap's ratio, for example 1280x720
        // giving 1.777, with 1.6 used when the ratio is 0.
        if (templateType >= 9 && templateType <= 17) {
            if (templateType == 15) {
                int heightDp = DensityUtils.dpToPx(getContext(), 4.0F);
                int widthDp = DensityUtils.dpToPx(getContext(), 2.0F);
                imageView.setPadding(widthDp, heightDp, widthDp, heightDp);
                imageView.setBackgroundResource(R.drawable.y9s);
            }
        } else {
            float viewRatio = (float) bitmapWidth / (float) bitmapHeight;
            if (viewRatio == 0)
                mediaLayout.setRatio(1.6F);  //比例为0时使用1.6
            else
                mediaLayout.setRatio(viewRatio); //按图片原始宽高比
        }
        LogHelper.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 139), Base64DecryptUtils.decrypt(new byte[]{}, 177) + templateType + HexDecryptUtils.decrypt(new byte[]{}, 56) + mediaLayout.getRatio());

        if (templateType != 15) {
            // Except for template 15, an RGB_565 mutable copy becomes adSource's icon and is
            // passed to setMediaImage. Those layers are added first, so this imageView is added
            // above them and the logo container above it.
            Bitmap copy = icon.copy(Bitmap.Config.RGB_565, true);
            adSource.setIcon(copy);
            setMediaImage(mediaLayout, copy);
        }
        mediaLayout.addView(imageView, imageLP);
        //logo视图
        FrameLayout.LayoutParams lpPic = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Added after the image, so the logo draws over its bottom-right corner.
        lpPic.gravity = Gravity.BOTTOM | Gravity.RIGHT;  //右下角
        mediaLayout.addView(logoContainer, lpPic);
        setGGLogo(logoContainer);
    }

    /**
     * 设置视频或常规媒体视图
     */
    @Override
    public void setMediaViewParams(View video) {    //视频广告 设置参数
        // The frame is fixed at 1.6 before setMediaImage runs, which may still change it in
        // portrait. The icon, or the image loaded from the ad's URL when the icon is null, sits
        // beneath the video, and the logo goes on top.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        // 固定宽高比，避免画面变形
        mediaLayout.setRatio(1.6F);
        LogHelper.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 53), Base64DecryptUtils.decrypt(new byte[]{}, 89) + 1.6F);
        setMediaImage(mediaLayout, adSource.getIcon());
        mediaLayout.addView(video, params);

        //logo视图设置
        FrameLayout.LayoutParams lpPic = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lpPic.gravity = Gravity.BOTTOM | Gravity.RIGHT;  //右下角
        mediaLayout.addView(logoContainer, lpPic);
        setGGLogo(logoContainer);
        if (templateType == 15) {
            setDialog15TopLayoutParams(mediaLayout);
        }
    }

    /**
     * Returning 1 releases the ad view; any other value keeps it open by re-rendering.
     */
    public interface ChildViewCloseListener {
        int onClose(AdInfo adInfo);
    }
}

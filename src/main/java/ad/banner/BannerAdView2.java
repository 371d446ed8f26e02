/*
 * Shows one banner ad. bind(Activity, BaseAdInfo) picks a template from the ad, inflates its
 * layout into this view, finds and fills the template's text, button, image and five-elements
 * views, and then loads the ad's local image. Clicks on most areas go to the ViewListener's
 * onBannerClicked together with touchInfo, which onInterceptTouchEvent rebuilds on each touch; the
 * close view goes to onCloseClicked instead. For TEMPLATE_2 the image fills two pages of a
 * flipping ViewFlipper and the download button bounces; other templates show it in a single
 * ImageView. release() stops the flipping and the bounce animation.
 */
package ad.banner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bumptech.glide.Glide;
import com.miui.zeus.mimo.sdk.ad.banner.BannerAdTemplateType;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.WebViewActivity;

import app.ui.animation.BounceAnimator;
import ads.cache.AdInfoCache;
import ads.util.ActivityUtils;
import ads.util.AppLogger;
import app.device.DeviceInfo;
import ads.util.ResourceIds;
import ads.util.RoundOutlineProvider;
import ads.util.ThreadPools;
import ads.util.ThreadUtils;
import ads.util.ViewUtils;
import app.ad.image.MonitorCodes;

/**
 * Banner广告视图: 按模板绑定图片、文字和五要素,并记录点击时的触摸信息.
 */
public final class BannerAdView2 extends FrameLayout {

    /**
     * Set in bind from the ad before anything else, because it chooses the layout, the image
     * branch in setImage and the five-elements styling.
     */
    public BannerAdTemplateType templateType;
    public Context context;
    /**
     * Every view field below is filled by bindViews and may be null when the template lacks it.
     * setImage uses flipper (TEMPLATE_2) or pictureView (other templates) without a check, so
     * those layouts must contain them.
     */
    public ImageView pictureView;
    public ViewGroup rootView;
    public ImageView closeView;
    public TextView adMarkView;
    public ViewGroup bannerRoot;
    public TextView summaryView; // 为了显示摘要

    public TextView downLoadView;
    public BaseAdInfo adInfo;

    public MimoTemplateFiveElementsView fiveElementsView;
    public ImageView forwardView;
    public ViewListener viewListener;

    /**
     * Passed to onBannerClicked; the object is replaced on every ACTION_DOWN, so listeners should
     * not keep it across touches.
     */
    public MonitorCodes touchInfo ;
    public Activity activity;

    /**
     * -1 means the scaled touch slop has not been read yet; onInterceptTouchEvent fills it on its
     * first call.
     */
    public int touchSlop = -1;
    /**
     * Wall-clock time in milliseconds of the last ACTION_DOWN, used to measure how long a tap
     * lasted.
     */
    public long touchDownTime;

    public ViewFlipper flipper;

    /**
     * Created once and reused by startDownloadAnimation; release cancels it and sets it to null.
     */
    public BounceAnimator flipHelper;

    public BannerAdView2(Context context) {
        this(context,null);
    }

    public BannerAdView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerAdView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Created here so a click that arrives before any intercepted touch still passes a
        // non-null object.
        touchInfo = new MonitorCodes();
        this.context = context;
    }

    public void setViewListener(ViewListener viewListener) {
        this.viewListener = viewListener;
    }

    /**
     * Builds a new listener on each call. viewListener and touchInfo are read when the click
     * happens, so a listener set after bind is still reached.
     */
    private View.OnClickListener getBannerViewClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewListener != null) {
                    viewListener.onBannerClicked(v, touchInfo);
                }
            }
        };
    }


    /**
     * 加载banner图片.
     */
    private void setImage(final String imgPath) {
        // The pooled task only posts back to the main thread, so all view work below runs on the
        // main thread while Glide does the actual loading.
        ThreadPools.scheduledExecutor.submit(new Runnable() {
            @Override
            public void run() {
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (templateType == BannerAdTemplateType.TEMPLATE_2) {
                            flipper.setOnClickListener(getBannerViewClickListener());
                            // Clears earlier pages so that calling setImage again does not add
                            // more pages.
                            flipper.removeAllViews();

                            // Two pages with the same image give the flipper something to flip
                            // between; each uses centerCrop plus error and placeholder drawables
                            // looked up by resource name.
                            for (int i = 0; i < 2; i++) {
                                ImageView imageView = new ImageView(getContext());
                                    Glide.with(getContext()).load(imgPath).centerCrop().error(
                                            ResourceIds.resolveDrawableId(HexDecryptUtils.decrypt(new byte[]{} ,0x4f))
                                    ).placeholder(
                                            ResourceIds.resolveDrawableId(Base64DecryptUtils.decrypt(new byte[]{} ,0xf3))
                                    ).into(imageView);
                                flipper.addView(imageView,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));
                            }

                            // Outline clipping needs API 21, so on older devices the corners stay
                            // square.
                            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
                                // The 2.18 dp radius is converted to pixels for the screen
                                // density.
                                flipper.setOutlineProvider(new RoundOutlineProvider(DeviceInfo.dpToPx(getContext(),2.18f)));
                                flipper.setClipToOutline(true);
                            }

                            // Each page stays for 3000 ms before the next one.
                            flipper.setFlipInterval(3000);
                            flipper.startFlipping();
                            startDownloadAnimation();
                        } else {
                            Glide.with(getContext()).load(imgPath).into(pictureView);
                            pictureView.setOnClickListener(getBannerViewClickListener());
                        }
                        // Runs after either branch and does not wait for Glide, so the view
                        // becomes visible and onShown fires while the image may still be the
                        // placeholder.
                        showBanner();
                    }
                });
            }
        });
    }

    /**
     * Returns at once when the template has no download button. A running animation is cancelled
     * before it starts again, so only one bounce runs at a time.
     */
    public final void startDownloadAnimation() {
        if (downLoadView == null) return;

        if (flipHelper != null && flipHelper.isRunning())
            flipHelper.cancel();

        if (flipHelper == null) {
            flipHelper = new BounceAnimator(false);
        }

        flipHelper.animate(downLoadView);
        flipHelper.start();

    }

    /**
     * The order matters: templateType must be set before inflating and bindViews, because both
     * read it. An empty local image path calls onAdFailed and skips setImage, so showBanner is
     * never reached, although the texts are already bound.
     */
    public void bind(Activity activity, BaseAdInfo adInfo) {
        this.adInfo = adInfo;
        this.activity = activity;

        templateType = BannerAdTemplateType.typeOf(adInfo);
        // The layout id depends on whether the ad uses app elements, and this view is passed as
        // the parent.
        rootView = (ViewGroup) ViewUtils.inflate(context, templateType.getLayoutId(adInfo.isUseAppElements()), BannerAdView2.this);
        // 根据不同模板的差异,把数据绑定在布局文件上,以及为布局控制绑定监听事件.

        bindViews();

        String imagePath = adInfo.getImgLocalPath();
        if (TextUtils.isEmpty(imagePath)) {
            onAdFailed();
            return;
        }

        setImage(imagePath);
    }

    /**
     * 查找模板中的各个控件,绑定文字和点击监听.
     */
    public final void bindViews() {
        // Each lookup resolves an id from a resource name and tags the view with a click area
        // type. Later steps null-check every result except flipper and pictureView.
        summaryView = (TextView) ViewUtils.findViewWithType(rootView,
                ResourceIds.resolveResourceId(HexDecryptUtils.decrypt(new byte[]{} ,0xdc)),
                ClickAreaType.TYPE_SUMMARY);

        flipper = (ViewFlipper) ViewUtils.findViewWithType(rootView,
                ResourceIds.resolveResourceId(Base64DecryptUtils.decrypt(new byte[]{} ,0xe1)),
                ClickAreaType.TYPE_PICTURE);

        downLoadView = (TextView) ViewUtils.findViewWithType(rootView,
                ResourceIds.resolveResourceId(Base64DecryptUtils.decrypt(new byte[]{} ,0xc2)),
                ClickAreaType.TYPE_BUTTON);

        pictureView = (ImageView) ViewUtils.findViewWithType(rootView,
                ResourceIds.resolveResourceId(HexDecryptUtils.decrypt(new byte[]{} ,0x29)),
                ClickAreaType.TYPE_PICTURE);

        bannerRoot = (ViewGroup) ViewUtils.findViewWithType(rootView,
                ResourceIds.resolveResourceId(HexDecryptUtils.decrypt(new byte[]{}, 0x19)),
                ClickAreaType.TYPE_OTHER);

        adMarkView = (TextView) ViewUtils.findViewWithType(rootView,
                ResourceIds.resolveResourceId(Base64DecryptUtils.decrypt(new byte[]{}, 0xa6)),
                ClickAreaType.TYPE_ADMARK);

        // Unlike the other lookups, the close view gets no click area type.
        closeView = (ImageView) ViewUtils.findView(rootView,
                ResourceIds.resolveResourceId(HexDecryptUtils.decrypt(new byte[]{}, 0x3b)));

        forwardView = (ImageView) ViewUtils.findViewWithType(rootView,
                ResourceIds.resolveResourceId(HexDecryptUtils.decrypt(new byte[]{}, 0x66)),
                ClickAreaType.TYPE_FORWARD);

        fiveElementsView = (MimoTemplateFiveElementsView) ViewUtils.findViewWithType(
                rootView, ResourceIds.resolveResourceId(Base64DecryptUtils.decrypt(new byte[]{}, 0xcc)),
                ClickAreaType.TYPE_OTHER);

        // Five areas report a banner click; the close view has its own listener below.
        bindClickListener(summaryView, getBannerViewClickListener());
        bindClickListener(downLoadView, getBannerViewClickListener());
        bindClickListener(bannerRoot, getBannerViewClickListener());
        bindClickListener(adMarkView, getBannerViewClickListener());
        bindClickListener(forwardView, getBannerViewClickListener());
        bindClickListener(closeView, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewListener != null)
                    viewListener.onCloseClicked();
            }
        });

        if (downLoadView != null) {
            downLoadView.setText(adInfo.getBannerText());
        }

        if (adMarkView != null) {
            adMarkView.setText(adInfo.getAdMarkSpannable());
        }

        if (summaryView != null) {
            summaryView.setText(adInfo.getSummary());
        }

        // The text colour and shadow come from the template. Both item callbacks treat their
        // string argument as the URL to open.
        if (fiveElementsView != null) {
            fiveElementsView.setTextColor(templateType.getFiveElementsTextColor());
            fiveElementsView.a(adInfo.getAppName(), adInfo.getAppDeveloper(), adInfo.getAppVersion(),
                    adInfo.getAppPrivacy(), adInfo.getAppPermission(), true, templateType.isFiveElementsHasShadowLayer());
            fiveElementsView.setOnItemClickListener(new MimoTemplateFiveElementsView.g() {
                @Override
                public void a(View itemView, String context) {
                    openWebView(context);
                }

                @Override
                public void b(View v, String value) {
                    openWebView(value);
                }
            });
        }
    }

    /**
     * Lets callers pass views that the template may not contain.
     */
    public final void bindClickListener(View view, OnClickListener listener) {
        if (null != view)
            view.setOnClickListener(listener);
    }

    /**
     * 打开WebViewActivity加载目标链接.
     *
     * @param targetUrl 目标链接
     */
    public final void openWebView(String targetUrl) {
        // Does nothing for an empty URL or a destroyed activity. Otherwise it stores the ad in
        // AdInfoCache under its id before the launch and passes the same id as an extra.
        try {
            if (!TextUtils.isEmpty(targetUrl)
                    && !(ActivityUtils.isActivityDestroyed(activity))) {
                AdInfoCache.put(adInfo.getId(), adInfo);
                Intent intent = new Intent(activity, WebViewActivity.class);
                // NEW_TASK allows the start to work whatever task the activity is in.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 0x8a), adInfo.getId());
                intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 0x54), targetUrl);
                intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 0x39), HexDecryptUtils.decrypt(new byte[]{}, 0xba));
                activity.startActivity(intent);
                AppLogger.infoLong(Base64DecryptUtils.decrypt(new byte[]{}, 0x39),
                       Base64DecryptUtils.decrypt(new byte[]{}, 0xfa));
            }
        } catch (Exception ex) {
            // Any exception from the cache, the intent or the launch is logged here, so a failed
            // link does not crash the click handler.
            AppLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 0x9b),
                    HexDecryptUtils.decrypt(new byte[]{}, 0x9b), ex);
        }
    }

    /**
     * Stops the flipper and the button animation. Dropping flipHelper makes the next
     * startDownloadAnimation build a new animator. The listener and the views are left in place.
     */
    public void release() {
        AppLogger.debugLong(HexDecryptUtils.decrypt(new byte[]{}, 0x6b),
                Base64DecryptUtils.decrypt(new byte[]{}, 0xfe));

        if (flipper != null)
            flipper.stopFlipping();

        if (null != downLoadView)
            downLoadView.clearAnimation();
        if (flipHelper != null) {
            flipHelper.cancel();
            flipHelper = null;
        }
    }

    /**
     * Called from bind when there is no local image; it logs and then tells the listener.
     */
    public void onAdFailed() {
        AppLogger.errorLong(HexDecryptUtils.decrypt(new byte[]{}, 0x39),
                Base64DecryptUtils.decrypt(new byte[]{}, 0x7f));
        if (viewListener != null) {
            viewListener.onLoadFailed();
        }
    }

    public void showBanner() {
        AppLogger.debugLong(Base64DecryptUtils.decrypt(new byte[]{}, 0xb1),
                HexDecryptUtils.decrypt(new byte[]{}, 0x59));
        // Makes the view visible before onShown so the listener gets a banner that is already
        // showing.
        setVisibility(VISIBLE);
        if (viewListener != null) {
            viewListener.onShown(this);
        }
    }

    public ViewGroup getBannerRoot() {
        return bannerRoot;
    }

    public TextView getDownLoadView() {
        return downLoadView;
    }

    /**
     * Callbacks for the host; each is skipped while no listener is set.
     */
    public interface ViewListener {
        void onLoadFailed();

        void onCloseClicked();

        void onBannerClicked(View baseView, MonitorCodes touchInfo);

        void onShown(BannerAdView2 bannerView);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The scaled touch slop depends on the context's display, so it is read lazily and cached.
        if (touchSlop < 0) {
            touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        }
        // The parent sees each event before its children, so touchInfo is complete by the time a
        // child's click listener runs on ACTION_UP.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownTime = System.currentTimeMillis();
            touchInfo = new MonitorCodes();
            // Coordinates are relative to this view and truncated to int.
            touchInfo.downX = (int) ev.getX();
            touchInfo.downY = (int) ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            touchInfo.upX = (int) ev.getX();
            touchInfo.upY = (int) ev.getY();
            touchInfo.width = getWidth();
            touchInfo.height = getHeight();
            float deltaX = Math.abs(touchInfo.upX - touchInfo.downX);
            float deltaY = Math.abs(touchInfo.upY - touchInfo.downY);
            float t = Math.abs(System.currentTimeMillis() - touchDownTime);
            // A tap means both movements stay under the slop and the duration stays under the tap
            // timeout. Example: slop 24 px, down at (100, 50), up at (110, 60), 80 ms later with a
            // 100 ms timeout gives deltas 10 and 10, which counts as a tap. Longer or wider
            // touches leave screenX and screenY as a new MonitorCodes holds them.
            if (deltaX < touchSlop && deltaY < touchSlop && t < ViewConfiguration.getTapTimeout()) {
                int[] coordinate = new int[2];
                // getLocationOnScreen gives this view's top-left corner on the screen, not the
                // touch point.
                getLocationOnScreen(coordinate);
                touchInfo.screenX = coordinate[0];
                touchInfo.screenY = coordinate[1];
            }
        }
        // The decision goes to the superclass, so recording touches does not change how events are
        // dispatched.
        return super.onInterceptTouchEvent(ev);
    }
}

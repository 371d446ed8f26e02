/*
 * Renders a banner ad described by a BaseAdInfo inside a FrameLayout and reports its lifecycle to
 * a BannerViewListener. setAdInfo picks a layout from the template type, inflates it into
 * contentRoot, binds the child views through bindViews, then decodes the local image on a
 * background executor and fills either a single picture or a two-item flipper on the main thread
 * before calling notifyAdShown. Each content click handler forwards to onAdClicked together with
 * touchRecord, which onInterceptTouchEvent replaces on every press and completes on release. A
 * close caused by an empty image path is reported synchronously inside setAdInfo, so a listener
 * set afterwards never sees it.
 */
package ad.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bumptech.glide.Glide;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import ads.util.AppLogger;
import ads.util.ResourceIds;
import ads.util.ThreadPools;
import ads.util.AdSizeUtils;
import ads.util.ThreadUtils;
import ads.util.SdkGlobals;
import ads.util.ViewUtils;
import app.ad.helper.bitmap.BitmapUtils;
import app.ad.image.MonitorCodes;
import app.device.DeviceInfo;

/**
 * 横幅广告视图
 */
public final class BannerAdView extends FrameLayout {

    /**
     * 触摸滑动阈值
     */
    public int touchSlop = -1;
    /**
     * 手指按下触发时间
     */
    public long touchDownTime;
    /**
     * 广告信息
     */
    public BaseAdInfo adInfo;
    /**
     * 广告布局
     */
    public int adType = 0;
    /**
     * 上下文
     */
    public Context adContext;
    /**
     * 广告图片
     */
    public ImageView pictureImage;
    /**
     * 广告关闭按钮
     */
    public ImageView closeView;
    /**
     * 逛逛广告按钮
     */
    public ImageView forwardImage;
    /**
     * 广告摘要
     */
    public TextView summaryView;
    /**
     * 广告标识
     */
    public TextView adMarkView;
    /**
     * 广告点击按钮
     */
    public TextView buttonView;
    /**
     * 箭头图片
     */
    public ImageView arrowImage;
    /**
     * 图片切换
     */
    public ViewFlipper flipper;
    /**
     * 广告触摸信息
     */
    public MonitorCodes touchRecord = new MonitorCodes();
    /**
     * 内容布局
     */
    public ViewGroup contentRoot;
    /**
     * 外层布局
     */
    public ViewGroup bannerRoot;
    /**
     * 广告监听
     */
    public BannerViewListener viewListener;

    public BannerAdView(Context context) {
        this(context, null);
    }

    /**
     * 广告点击监听
     */
    private View.OnClickListener getBannerViewClickListener() {
        // A new listener is built on each call; it reads viewListener and touchRecord when the
        // click happens, not when it is created, so it reports the most recent gesture.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewListener != null) {
                    viewListener.onAdClicked(v, touchRecord);
                }
            }
        };
    }

    public BannerAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one- and two-argument constructors both end here; the context is kept in adContext for
     * inflation, view lookup and image loading in setAdInfo.
     */
    public BannerAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        adContext = context;
    }

    /**
     * onShown follows the image binding, onClosed is sent by notifyAdClosed, onCloseClicked comes
     * only from the close button, and onAdClicked comes from every other bound click target.
     */
    public interface BannerViewListener {
        /**
         * 广告展示成功
         */
        void onShown(BannerAdView bannerAdView);

        /**
         * 点击关闭按钮
         */
        void onCloseClicked();

        /**
         * 广告点击
         */
        void onAdClicked(View view, MonitorCodes touchInfo);

        /**
         * 关闭广告
         */
        void onClosed();

    }

    /**
     * 设置广告监听
     *
     * @param viewListener 设置横幅广告视图监听
     */
    public void setViewListener(BannerViewListener viewListener) {
        this.viewListener = viewListener;
    }

    /**
     * 释放所有动画
     */
    public void stopAnimations() {
        AppLogger.debugLong(HexDecryptUtils.decrypt(new byte[]{}, 58),
                Base64DecryptUtils.decrypt(new byte[]{}, 175));
        // flipper and buttonView are assigned only in the non-picture branch of bindViews, so they
        // stay null in picture mode or before setAdInfo.
        if (flipper != null) {
            flipper.stopFlipping();
        }
        if (buttonView != null) {
            buttonView.clearAnimation();
        }
    }

    /**
     * 获取广告外层布局
     */
    public ViewGroup getBannerRoot() {
        return this.bannerRoot;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // -1 marks the slop as not yet read; it is fetched once from ViewConfiguration on the
        // first intercepted event and then reused.
        if (touchSlop < 0) {
            touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        }
        // getAction is compared without masking, so multi-pointer events that carry a pointer
        // index match neither branch.
        if (MotionEvent.ACTION_DOWN == ev.getAction()) {
            //记录手指按下的时间和位置
            touchDownTime = System.currentTimeMillis();
            // A fresh record per press keeps the previous gesture's release and screen values out
            // of the new one.
            touchRecord = new MonitorCodes();
            touchRecord.downX = (int) ev.getX();
            touchRecord.downY = (int) ev.getY();
        } else if (MotionEvent.ACTION_UP == ev.getAction()) {
            touchRecord.upX = (int) ev.getX();
            touchRecord.upY = (int) ev.getY();
            touchRecord.width = getWidth();
            touchRecord.height = getHeight();

            // Example: press at (10,20), release at (14,23) gives deltaX 4 and deltaY 3; with a
            // touch slop of 8 and a press shorter than the tap timeout this counts as a tap.
            float deltaX = Math.abs(touchRecord.upX - touchRecord.downX);
            float deltaY = Math.abs(touchRecord.upY - touchRecord.downY);
            float deltaTime = Math.abs(System.currentTimeMillis() - touchDownTime);

            //位移和时长都很小时视为点击，记录视图在屏幕上的位置
            if (deltaX < touchSlop && deltaY < touchSlop && deltaTime < ViewConfiguration.getTapTimeout()) {
                int[] location = new int[2];
                getLocationOnScreen(location);
                touchRecord.screenX = location[0];
                touchRecord.screenY = location[1];
            }
        }
        // The parent's answer is returned, so the gesture is only observed here and the children
        // still receive it and fire their click listeners.
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * 设置广告内容
     *
     * @param adInfo 广告信息
     */
    public void setAdInfo(BaseAdInfo adInfo) {
        this.adInfo = adInfo;
        // adType serves as the layout to inflate and as the key that checkPictureMode,
        // isButtonType and isDelayedType compare against.
        this.adType = AdSizeUtils.parseFormatCode(adInfo.getTemplateType());
        contentRoot = (ViewGroup) ViewUtils.inflateLayout(adContext, adType, this);
        // bindViews searches contentRoot, so it has to run after the inflation above.
        bindViews();

        final String imgLocalPath = adInfo.getImgLocalPath();
        // An empty or null path skips image loading; onClosed is sent, onShown never is, and
        // visibility is left unchanged.
        if (TextUtils.isEmpty(imgLocalPath)) {
            // 广告图片地址为空，则图片加载失败，则直接关闭广告
            notifyAdClosed();
        } else {
            setImage(imgLocalPath);
        }
    }

    /**
     * 设置广告图片
     *
     * @param imagePath 广告图片本地路径
     */
    private void setImage(final String imagePath) {
        // Decoding runs on the scheduled executor; all view changes are posted back through
        // runOnMainThread.
        ThreadPools.scheduledExecutor.submit(new Runnable() {
            @Override
            public void run() {
                // A file that cannot be decoded gives a null bitmap, which the image views take as
                // no image, and onShown is still reported.
                final Bitmap bmp = BitmapFactory.decodeFile(imagePath, BitmapUtils.getDecodeOptions());
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // Non-picture layouts rebuild the flipper, bind text, then in order bind
                        // the button for the button layout, restyle it after a delay for the
                        // delayed layout, and start the hint animation for the matching template.
                        if (!checkPictureMode()) {
                            ///如果选择的渲染模板是贴片轮播模式
                            AppLogger.debugLong(Base64DecryptUtils.decrypt(new byte[]{}, 125),
                                    Base64DecryptUtils.decrypt(new byte[]{}, 121));
                            ///清楚所有视图
                            flipper.removeAllViews();
                            // Two items carrying the same bitmap are added so the flipper has
                            // something to flip between; each item gets its own click listener.
                            for (int i = 0; i < 2; i++) {
                                ///加载轮播图片项
                                final ImageView flipperItemView = (ImageView) ViewUtils.inflateView(adContext,
                                        ResourceIds.getLayoutId(HexDecryptUtils.decrypt(new byte[]{}, 89)),
                                        ClickAreaType.TYPE_PICTURE);
                                flipperItemView.setImageBitmap(bmp);
                                //图片点击监听
                                flipperItemView.setOnClickListener(getBannerViewClickListener());
                                flipper.addView(flipperItemView);
                            }
                            //修改flipperView图片切换间隔时间
                            flipper.setFlipInterval(3000);
                            // Flipping runs every 3000 ms until stopAnimations stops it.
                            flipper.startFlipping();
                            //绑定AdMark标识
                            adMarkView.setText(adInfo.getAdMark());
                            //绑定摘要
                            summaryView.setTextColor(getResources().getColor(
                                    ResourceIds.getColorId(
                                            DeviceInfo.isDarkMode(getContext())
                                                    ? HexDecryptUtils.decrypt(new byte[]{}, 29)
                                                    : Base64DecryptUtils.decrypt(new byte[]{}, 90))));
                            // The summary colour was chosen from the dark-mode state at bind time
                            // and is not updated if the mode changes later.
                            summaryView.setText(adInfo.getSummary());
                            //绑定按钮
                            refreshButton();
                            //绑定按钮背景图样式以及按钮文本
                            showDelayedButton();
                            //开启动画效果
                            animateHint();
                        } else {
                            // 贴片模式
                            AppLogger.debugLong(Base64DecryptUtils.decrypt(new byte[]{}, 207),
                                    Base64DecryptUtils.decrypt(new byte[]{}, 188));
                            // Picture mode sets only the image and the ad mark; the summary,
                            // button and flipper are not touched.
                            pictureImage.setImageBitmap(bmp);
                            //绑定AdMark标识
                            adMarkView.setText(adInfo.getAdMark());
                        }
                        // 广告已经展示
                        notifyAdShown();
                    }
                });
            }
        });
    }

    /**
     * 广告展示成功
     */
    public void notifyAdShown() {
        AppLogger.debugLong(Base64DecryptUtils.decrypt(new byte[]{}, 161),
                Base64DecryptUtils.decrypt(new byte[]{}, 75));
        // The view is made visible before the listener is told it has been shown.
        setVisibility(VISIBLE);
        if (viewListener != null) {
            viewListener.onShown(this);
        }
    }

    /**
     * 绑定button按钮
     */
    public final void refreshButton() {
        // Only the button layout binds a button here; the delayed layout does so in
        // showDelayedButton.
        if (isButtonType()) {
            bindButton();
        }
    }

    /**
     * A null view is tolerated, so lookups that found nothing are skipped.
     */
    public final void bindClick(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    /**
     * 判定是否为图片模式
     */
    public final boolean checkPictureMode() {
        // Every layout other than the picture layout, including the button and delayed ones, takes
        // the flipper path.
        return adType == ResourceIds.getLayoutId(HexDecryptUtils.decrypt(new byte[]{}, 96));
    }

    /**
     * 判定是否为按钮模式
     */
    public final boolean isButtonType() {
        return adType == ResourceIds.getLayoutId(Base64DecryptUtils.decrypt(new byte[]{}, 221));
    }

    /**
     * 判定是否为1秒后改变按钮样式的模式
     */
    public final boolean isDelayedType() {
        return adType == ResourceIds.getLayoutId(Base64DecryptUtils.decrypt(new byte[]{}, 48));
    }

    /**
     * 判定模板类型是否需要按钮动画
     */
    public final boolean isTemplateMatched() {
        // Unlike the other checks this compares the raw template string from adInfo rather than
        // adType, so adInfo must already be set.
        return adInfo.getTemplateType().equals(HexDecryptUtils.decrypt(new byte[]{}, 44));
    }

    /**
     * 通知广告已经关闭
     */
    public void notifyAdClosed() {
        // The error log and onClosed are the only effects; the view is not hidden and animations
        // keep running.
        AppLogger.errorLong(HexDecryptUtils.decrypt(new byte[]{}, 122),
                HexDecryptUtils.decrypt(new byte[]{}, 76));
        if (viewListener != null) {
            viewListener.onClosed();
        }
    }

    /**
     * 绑定广告摘要，广告名，下载按钮等
     */
    public final void bindViews() {
        // clickView holds whichever view carries the main click in the current mode, so one
        // bindClick below covers both modes.
        View clickView = null;
        if (!checkPictureMode()) {
            //贴片轮播图切换模式
            summaryView = (TextView) ViewUtils.findClickableView(contentRoot,
                    ResourceIds.getViewId(HexDecryptUtils.decrypt(new byte[]{}, 191)),
                    ClickAreaType.TYPE_SUMMARY);
            flipper = (ViewFlipper) ViewUtils.findView(contentRoot,
                    ResourceIds.getViewId(HexDecryptUtils.decrypt(new byte[]{}, 242)));
            buttonView = (TextView) ViewUtils.findClickableView(contentRoot,
                    ResourceIds.getViewId(Base64DecryptUtils.decrypt(new byte[]{}, 153)),
                    ClickAreaType.TYPE_BUTTON);
            arrowImage = (ImageView) ViewUtils.findView(contentRoot,
                    ResourceIds.getViewId(Base64DecryptUtils.decrypt(new byte[]{}, 107)));
            // Glide loads the arrow drawable by resource id into the arrow view found just above.
            Glide.with(adContext).load(ResourceIds.getDrawableId(Base64DecryptUtils.decrypt(new byte[]{}, 101)))
                    .into(arrowImage);
            bindClick(summaryView, getBannerViewClickListener());
            clickView = buttonView;
        } else {
            // 贴片模式
            pictureImage = (ImageView) ViewUtils.findClickableView(contentRoot,
                    ResourceIds.getViewId(Base64DecryptUtils.decrypt(new byte[]{}, 247)),
                    ClickAreaType.TYPE_PICTURE);
            clickView = pictureImage;
        }
        // 两种模式都，都要绑定点击事件
        bindClick(clickView, getBannerViewClickListener());
        // The outer container is also a click target and is exposed through getBannerRoot.
        bannerRoot = (ViewGroup) ViewUtils.findClickableView(contentRoot,
                ResourceIds.getViewId(Base64DecryptUtils.decrypt(new byte[]{}, 87)), ClickAreaType.TYPE_OTHER);
        adMarkView = (TextView) ViewUtils.findClickableView(contentRoot,
                ResourceIds.getViewId(HexDecryptUtils.decrypt(new byte[]{}, 169)), ClickAreaType.TYPE_ADMARK);
        closeView = (ImageView) ViewUtils.findView(contentRoot,
                ResourceIds.getViewId(Base64DecryptUtils.decrypt(new byte[]{}, 99)));
        forwardImage = (ImageView) ViewUtils.findClickableView(contentRoot,
                ResourceIds.getViewId(HexDecryptUtils.decrypt(new byte[]{}, 53)), ClickAreaType.TYPE_FORWARD);
        // 所有广告模式都，都要绑定点击事件
        bindClick(bannerRoot, getBannerViewClickListener());
        bindClick(adMarkView, getBannerViewClickListener());
        bindClick(forwardImage, getBannerViewClickListener());
        // The close button reports onCloseClicked only; it neither calls notifyAdClosed nor hides
        // the view.
        bindClick(closeView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewListener != null) {
                    viewListener.onCloseClicked();
                }
            }
        });
    }


    /**
     * The button is looked up again by its own id, given the ad's banner text and the shared click
     * listener, then styled by ViewUtils.decorateButton.
     */
    public final void bindButton() {
        ///按钮模式
        TextView button = (TextView) ViewUtils.findClickableView(contentRoot,
                ResourceIds.getViewId(HexDecryptUtils.decrypt(new byte[]{}, 216)), ClickAreaType.TYPE_BUTTON);
        if (button != null) {
            button.setText(adInfo.getBannerText());
            button.setOnClickListener(getBannerViewClickListener());
            ViewUtils.decorateButton(button);
        }
    }

    public final void showDelayedButton() {
        if (isDelayedType()) {
            bindButton();
            // After 1000 ms the main handler restyles buttonView, the view bound in bindViews,
            // with white text and a drawable background; stopAnimations does not cancel this post.
            SdkGlobals.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    buttonView.setTextColor(Color.WHITE);
                    buttonView.setBackgroundResource(
                            ResourceIds.getDrawableId(Base64DecryptUtils.decrypt(new byte[]{}, 60)));
                }
            }, 1000L);
        }
    }

    public final void animateHint() {
        // When the template matches, the arrow is hidden and buttonView runs the loaded animation
        // until stopAnimations clears it.
        if (isTemplateMatched()) {
            ///设置指引右箭头隐藏
            arrowImage.setVisibility(GONE);
            ///加载动画
            Animation animation = AnimationUtils.loadAnimation(getContext(),
                    ResourceIds.getAnimId(Base64DecryptUtils.decrypt(new byte[]{}, 230)));
            ///设置动画
            buttonView.startAnimation(animation);
        }
    }
}

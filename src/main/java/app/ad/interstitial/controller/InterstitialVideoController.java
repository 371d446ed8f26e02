/*
 * Controls one interstitial video ad. initView inflates the layout for the ad's template type,
 * looks up its child views, wires their clicks and registers this object as the video view's
 * callback receiver. bindAdInfo then fills in the text and icon. Playback callbacks update the
 * shared currentPosition and duration fields, which drive both the countdown text and
 * shouldShowSkip. Playback events and clicks are passed on to the listener set with setListener.
 * initView must run before bindAdInfo, setMuted or any playback callback, because those use view
 * fields that only initView assigns.
 */
package app.ad.interstitial.controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import c.a.a.a.a.n.a_2;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.BitmapUtil;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.video.interstitial.InterstitialVideoView;

import app.ad.image.MonitorReporter;
import ads.util.InterstitialTemplateUtils;
import ads.util.ResourceIds;
import ads.util.ViewUtils;
import app.ad.helper.bitmap.BitmapUtils;

/**
 * 视频广告控制器
 */
public class InterstitialVideoController implements a_2.iiiI_2 {

    /**
     * Null until the first initView call; that same call assigns every view field below it.
     */
    public View rootView;
    public InterstitialVideoView videoView;
    public TextView skipView;
    public ImageView muteView;
    public TextView brandView;
    public TextView summaryView;
    public TextView admarkView;
    public TextView buttonView;
    public ImageView iconView;
    public ImageView closeView;
    public BaseAdInfo adInfo;
    public Context context;
    public ViewGroup containerView;

    /**
     * Optional receiver of playback and click events; every use checks it for null first.
     */
    public InterstitialVideoView.d_2 videoListener;
    /**
     * Playback position in milliseconds, as the countdown math treats it; set by the progress
     * callback and reset to 0 on start.
     */
    public long currentPosition;
    public long duration;
    public MonitorReporter<BaseAdInfo> monitorReporter;

    /**
     * Views are not created here; call initView next.
     */
    public InterstitialVideoController(Context context, InterstitialVideoView videoView, BaseAdInfo adInfo) {
        this.context = context;
        this.videoView = videoView;
        this.adInfo = adInfo;
        // One reporter per controller, used for the skip event sent from the skip button.
        this.monitorReporter = new MonitorReporter<BaseAdInfo>(this.context,
                Base64DecryptUtils.decrypt(new byte[]{}, 147));
    }


    // region 视频播放事件监听
    @Override
    public void a() {
    }

    @Override
    public void d() {
    }

    @Override
    public void onVideoStart() {
        // Resets the position so shouldShowSkip starts fresh; duration keeps its last value until
        // the next progress callback.
        this.currentPosition = 0L;
        // 通知播放开始
        if (null != this.videoListener) {
            this.videoListener.onVideoStart();
        }
    }

    @Override
    public void a(int progress, int duration) {
        // cd调用下不更新倒计时
        if (InterstitialTemplateUtils.isCdTemplateName(this.adInfo)) {
            // For the cd template the countdown text stays as it is, and position and duration are
            // not updated.
            return;
        }

        this.currentPosition = progress;
        this.duration = duration;
        // 设置倒计时文字
        long remaining = Math.round(Math.max(duration - progress, 0) / 1000.0);
        String text = String.valueOf(Math.round((double) remaining));
        // 可跳过时追加文字
        if (shouldShowSkip()) {
            // A suffix is added only while skipping is allowed, so the same view shows either a
            // plain countdown or a countdown with skip text.
            text += HexDecryptUtils.decrypt(new byte[]{}, 21);
        }
        this.skipView.setText(text);
    }

    @Override
    public void onVideoResume() {
        // 通知播放恢复
        if (null != this.videoListener) {
            this.videoListener.onVideoResume();
        }
    }

    @Override
    public void onVideoPause() {
        // 通知播放暂停
        if (null != this.videoListener) {
            this.videoListener.onVideoPause();
        }
    }

    @Override
    public void onVideoEnd() {
        // A natural end and a skip press both go through the same end handling.
        this.handleVideoEnd();
    }

    @Override
    public void b() {
        this.finishVideo();
    }

    @Override
    public void b(boolean mute) {
        this.setMuted(mute);
    }
    // endregion

    /**
     * 结束播放
     */
    public final void finishVideo() {
        if (null != this.videoListener) {
            this.videoListener.onVideoEnd();
        }
        // Stops playback after the end notification has been sent.
        this.stopVideo();

        // 奖励视频自动跳过
        if (this.adInfo.rewardAutoSkip()) {
            if (null != this.videoListener) {
                // Passes a null view, unlike button clicks, which pass the clicked view.
                this.videoListener.a(null);
            }
        }
    }

    /**
     * 初始化界面
     */
    public void initView(ViewGroup parent) {
        // Later calls do nothing, so views and listeners are bound only once.
        if (this.rootView == null) {
            this.rootView = ViewUtils.inflate(this.context,
                    ResourceIds.getLayoutId(this.adInfo.getTemplateType()), parent);
            // The container and the text, button and icon views are registered with a click area
            // type; mute and close are looked up without one.
            this.containerView = (ViewGroup) ViewUtils.findClickableView(this.rootView,
                    ResourceIds.getViewId(Base64DecryptUtils.decrypt(new byte[]{}, 57)), ClickAreaType.TYPE_OTHER);
            this.skipView = (TextView) ViewUtils.findClickableView(this.rootView,
                    ResourceIds.getViewId(Base64DecryptUtils.decrypt(new byte[]{}, 5)), ClickAreaType.TYPE_COUNTDOWN);
            this.muteView = (ImageView) ViewUtils.findView(this.rootView,
                    ResourceIds.getViewId(Base64DecryptUtils.decrypt(new byte[]{}, 156)));
            this.brandView = (TextView) ViewUtils.findClickableView(this.rootView,
                    ResourceIds.getViewId(Base64DecryptUtils.decrypt(new byte[]{}, 255)), ClickAreaType.TYPE_BRAND);
            this.summaryView = (TextView) ViewUtils.findClickableView(this.rootView,
                    ResourceIds.getViewId(HexDecryptUtils.decrypt(new byte[]{}, 77)), ClickAreaType.TYPE_SUMMARY);
            this.admarkView = (TextView) ViewUtils.findClickableView(this.rootView,
                    ResourceIds.getViewId(HexDecryptUtils.decrypt(new byte[]{}, 93)), ClickAreaType.TYPE_ADMARK);
            this.buttonView = (TextView) ViewUtils.findClickableView(rootView,
                    ResourceIds.getViewId(HexDecryptUtils.decrypt(new byte[]{}, 143)), ClickAreaType.TYPE_BUTTON);
            this.iconView = (ImageView) ViewUtils.findClickableView(this.rootView,
                    ResourceIds.getViewId(Base64DecryptUtils.decrypt(new byte[]{}, 92)), ClickAreaType.TYPE_ICON);
            this.closeView = (ImageView) ViewUtils.findView(this.rootView,
                    ResourceIds.getViewId(Base64DecryptUtils.decrypt(new byte[]{}, 122)));

            // The mute, skip and close views are used without a null check, so the layout must
            // contain them.
            this.muteView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Toggles the mute state by negating the video view's f field.
                    setMuted(!InterstitialVideoController.this.videoView.f);
                }
            });
            this.skipView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // When skipping is allowed, a press ends the ad and reports a skip. Otherwise
                    // the press is passed on as a click with the view.
                    if (shouldShowSkip()) {
                        // 结束播放
                        handleVideoEnd();
                        // 跳过上报
                        monitorReporter.report(AdEvent.SKIP, adInfo);
                    } else {
                        if (null != videoListener) {
                            videoListener.a(v);
                        }
                    }
                }
            });
            this.closeView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Same steps as the mode-0 branch of handleVideoEnd, but applied whatever the
                    // skip mode or template.
                    videoView.k();
                    videoView.setVisibility(View.GONE);

                    if (null != videoListener) {
                        videoListener.a();
                    }
                }
            });
            // From here on, playback callbacks on this class come from this video view.
            this.videoView.setOnVideoAdListener(this);

            // 设置点击事件
            this.bindClick(this.containerView, this.createAdClickListener());
            // Each view gets its own listener instance, and all of them just forward the view to
            // the listener's a.
            this.bindClick(this.brandView, this.createAdClickListener());
            this.bindClick(this.summaryView, this.createAdClickListener());
            this.bindClick(this.admarkView, this.createAdClickListener());
            this.bindClick(this.buttonView, this.createAdClickListener());
            this.bindClick(this.iconView, this.createAdClickListener());
        }
    }

    /**
     * 填充内容
     *
     * @param adInfo 广告内容
     */
    public void bindAdInfo(BaseAdInfo adInfo) {
        // Relies on initView having run; otherwise these view fields are null.
        this.brandView.setText(adInfo.getBrand());
        this.summaryView.setText(adInfo.getSummary());
        this.buttonView.setText(adInfo.getButtonName());
        this.admarkView.setText(adInfo.getAdMark());
        ViewUtils.decorateButton(this.buttonView);

        // The icon is set only when a local file path is given; otherwise the icon view keeps its
        // layout default.
        String path = adInfo.getIconLocalPath();
        if (!TextUtils.isEmpty(path)) {
            Bitmap bitmap = BitmapFactory.decodeFile(path, BitmapUtils.getDecodeOptions());
            // The decoded bitmap is passed to BitmapUtil.a together with 30 dp converted to pixels
            // for this context.
            bitmap = BitmapUtil.a(bitmap, BitmapUtils.dpToPx(this.context, 30),
                    BitmapUtil.HalfType.ALL);
            this.iconView.setImageBitmap(bitmap);
        }

    }

    /**
     * 绑定点击事件
     */
    public final void bindClick(View view, View.OnClickListener listener) {
        // Views missing from the layout are skipped silently.
        if (null != view) {
            view.setOnClickListener(listener);
        }
    }

    /**
     * 是否显示跳过
     */
    public final boolean shouldShowSkip() {
        // The cd template never shows skip, whatever the position.
        if (InterstitialTemplateUtils.isCdTemplateName(this.adInfo)) {
            return false;
        }
        // The last argument becomes true only after more than 5000 ms of playback, e.g. a position
        // of 6000 gives true and 5000 gives false.
        return null != this.adInfo && this.adInfo.isShowSkipButton(this.currentPosition, this.duration, 5, this.currentPosition > 5000L);
    }

    /**
     * 停止播放
     */
    public final void stopVideo() {
        if (null != this.videoView) {
            // For the cd template the video view is left as it is.
            if (InterstitialTemplateUtils.isCdTemplateName(this.adInfo)) {
                return;
            }
            this.videoView.k();
            this.videoView.p();
        }
    }

    /**
     * 设置视频播放监听
     */
    public void setListener(InterstitialVideoView.d_2 listener) {
        this.videoListener = listener;
    }

    /**
     * 设置静音
     */
    public void setMuted(boolean mute) {
        this.videoView.setMute(mute);
        // The icon is selected when sound is on, so its state is the inverse of mute.
        this.muteView.setSelected(!mute);
    }

    /**
     * 关闭静音图标
     */
    @Override
    public void e() {
        // The null check lets this callback arrive before initView without failing.
        if (null != this.muteView) {
            // 隐藏静音按钮
            this.muteView.setVisibility(View.GONE);
        }
    }

    /**
     * 视频播放结束处理
     */
    public final void handleVideoEnd() {
        // The skip mode is looked up with a default argument of 5; only mode 0 takes the close
        // path.
        int finishMode = BaseAdInfo.getSkipMode(this.adInfo, 5);
        // Mode 0 outside the cd template hides the video and sends the listener's a(), with no end
        // notification. Any other case runs finishVideo.
        if (finishMode == 0 && !InterstitialTemplateUtils.isCdTemplateName(this.adInfo)) {
            // 关闭视频界面
            if (null != this.videoView) {
                videoView.k();
                videoView.setVisibility(View.GONE);
            }

            if (null != this.videoListener) {
                this.videoListener.a();
            }
        } else {
            // finishVideo sends the end notification, stops playback and may trigger the reward
            // auto-skip.
            this.finishVideo();
        }
    }

    public final View.OnClickListener createAdClickListener() {
        // A new listener instance is made on each call; it reads videoListener when clicked, so a
        // listener set later still receives the click.
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (null != videoListener) {
                    InterstitialVideoController.this.videoListener.a(v);
                }
            }
        };
    }
}

/*
 * Base for a templated reward ad page that is itself the ad container, while subclasses supply the
 * concrete child views through the abstract getters. When inflation finishes, initViews runs
 * first, and then, on API 21 and above, the app icon flipper gets rounded corners. getVideoView
 * creates the video view lazily on its first call and places it in the image/video container,
 * replacing whatever that container held. The screen orientation is only stored here, for later
 * reads through getOrientation.
 */
package ad.template.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.miui.zeus.mimo.sdk.ad.reward.view.RewardSkipCountDownView;
import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.HandGuideBtn;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

import ad.view.EndPageView;
import ad.view.RewardPageView;
import ads.util.RoundOutlineProvider;
import app.device.DeviceInfo;

/**
 * 模板广告页
 */
public abstract class BaseTemplateView extends EventRecordRelativeLayout implements RewardPageView {

    /**
     * Last value passed to setScreenOrientation; it stays 0 until that is called.
     */
    public int orientation;
    /**
     * Cached by getVideoView and null until its first call.
     */
    public TemplateVideoView videoView;

    public BaseTemplateView(Context context) {
        super(context);
    }

    public BaseTemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseTemplateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Runs before the rounding step, so any child lookups the subclass does here are already
        // done when getAppIconView is called.
        initViews();

        // 圆角裁剪需要API 21及以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            applyIconRounding();
        }
    }

    /**
     * 初始化视图
     */
    public abstract void initViews();

    /**
     * 应用圆角处理
     */
    public void applyIconRounding() {
        final ViewFlipper appIconView = getAppIconView();
        // Subclasses may return null when there is no icon, and rounding is then skipped.
        if (appIconView != null) {
            appIconView.setOutlineProvider(new RoundOutlineProvider(getAppIconRoundingRadius()));
            // The outline provider alone does not clip, so clipping must be switched on for the
            // round shape to show on the icon.
            appIconView.setClipToOutline(true);
        }
    }

    @Override
    public EventRecordRelativeLayout getAdContainer() {
        // The page returns itself, so the container and the page are the same view.
        return this;
    }

    @Override
    public abstract ViewGroup getMainPageView();

    @Override
    public abstract RelativeLayout getAnimView();

    @Override
    public abstract EndPageView getEndPageView();

    @Override
    public abstract ProgressBar getVideoProgressView();

    @Override
    public TemplateVideoView getVideoView() {
        // Created only once, and later calls return the same instance even if the container has
        // changed since.
        if (videoView == null) {
            videoView = new TemplateVideoView(getContext());
            FrameLayout imageVideoContainer = getImageVideoContainer();
            // If the subclass has no container, the video view is still created and cached but is
            // not attached to any parent.
            if (imageVideoContainer != null) {
                // Clears any earlier children so that the video view is the container's only child
                // and fills it.
                imageVideoContainer.removeAllViews();
                imageVideoContainer.addView(videoView, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
            }
        }
        return videoView;
    }

    @Override
    public abstract FrameLayout getImageVideoContainer();

    @Override
    public abstract HandGuideBtn getHandGuideView();

    @Override
    public abstract ViewGroup getBottomContentView();

    /**
     * 获取DSP文字View
     */
    @Override
    public abstract TextView getDspView();

    /**
     * 获取广告标签MarkView
     */
    @Override
    public abstract MimoTemplateMarkView getMarkView();

    /**
     * 获取应用图标:ViewFlipper
     */
    @Override
    public abstract ViewFlipper getAppIconView();

    /**
     * 应用图标的圆角半径(px)
     */
    @Override
    public int getAppIconRoundingRadius() {
        // 13.1 dp converted to pixels for the current screen density, for example roughly 39 px at
        // density 3.
        return DeviceInfo.dpToPx(getContext(), 13.1f);
    }

    /**
     * 获取品牌名字view:TextView
     */
    @Override
    public abstract TextView getBrandView();

    /**
     * 获取应用信息view
     */
    @Override
    public abstract MimoTemplateAppInfoView getAppInfoView();

    /**
     * 获取描述TextView
     */
    @Override
    public abstract TextView getSummaryView();

    /**
     * 获取评分view
     */
    @Override
    public abstract MimoTemplateScoreView getScoreView();

    /**
     * 获取下载文本:TextView
     */
    @Override
    public abstract TextView getDownloadView();

    /**
     * 获取声音开关
     */
    @Override
    public abstract ImageView getVolumeBtnView();

    /**
     * 获取跳过View
     */
    @Override
    public abstract RewardSkipCountDownView getSkipCountDownView();

    /**
     * 获取五要素内容
     */
    @Override
    public abstract MimoTemplateFiveElementsView getFiveElementsView();

    @Override
    public void setScreenOrientation(int orientation) {
        // Only stores the value; nothing here passes it on to the video view.
        this.orientation = orientation;
    }

    public int getOrientation() {
        return orientation;
    }
}

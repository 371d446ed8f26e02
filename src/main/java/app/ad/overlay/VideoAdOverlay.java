/*
 * Drives a countdown label and a mute toggle laid over a video ad supplied by an a_2 source.
 * bindViews inflates the layout once, finds both views and registers this object as the source's
 * video listener. After that, each progress callback a(int,int) stores position and duration and
 * rewrites the countdown text; canShowSkip and isPlayedEnough both read those stored values. Start
 * and end callbacks keep videoEnded current, and mute clicks flow back to the source through
 * setMuted.
 */
package app.ad.overlay;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ads.util.ResourceIds;
import ads.util.ViewUtils;

import c.a.a.a.a.n.a_2;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

/**
 * 视频广告覆盖层
 * 负责倒计时显示和静音按钮交互
 */
public class VideoAdOverlay implements View.OnClickListener, a_2.iiiI_2 {
    public Context context;
    public a_2 adSource;
    public View rootView;
    public TextView countdownView;
    public ImageView muteButton;
    /**
     * Last position in ms from a(int,int); it stays 0 until the first progress callback.
     */
    public long positionMs;
    public long durationMs;
    /**
     * Reset by onVideoStart and set by onVideoEnd, letting isPlayedEnough pass before the position
     * threshold is reached.
     */
    public boolean videoEnded;

    /**
     * 构造广告覆盖层
     */
    public VideoAdOverlay(Context context, a_2 adSource) {
        this.context = context;
        this.adSource = adSource;
    }

    @Override
    public void a() {

    }

    @Override
    public void b() {

    }

    /**
     * Caches both values for canShowSkip, then shows the remaining time in whole seconds.
     * countdownView is assigned only in bindViews, so this must not fire before binding.
     */
    @Override
    public void a(int currentPosition, int totalDuration) {
        positionMs = currentPosition;
        durationMs = totalDuration;
        // Clamped so that a position past the end shows 0 rather than a negative count.
        int millis = Math.max(totalDuration - currentPosition, 0);
        // Rounds half up: total 15000 and current 4400 leave 10600 ms, shown as 11, while 10400 ms
        // would show 10.
        long sec = Math.round(millis / 1000.0D);
        String centisecond = Math.round((double) sec) + HexDecryptUtils.decrypt(new byte[]{}, 61);
        // canShowSkip reads the positionMs and durationMs stored just above, so the extra suffix
        // reflects this callback's progress.
        if (canShowSkip()) {
            centisecond += HexDecryptUtils.decrypt(new byte[]{}, 94);
        }
        countdownView.setText(centisecond);
    }

    @Override
    public void d() {

    }

    @Override
    public void b(boolean mute) {
        setMuted(mute);
    }

    @Override
    public void e() {
        // Hides the mute button only if bindViews has already created it.
        if (muteButton != null) {
            muteButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onVideoStart() {
        videoEnded = false;
    }

    @Override
    public void onVideoEnd() {
        videoEnded = true;
    }

    @Override
    public void onVideoPause() {

    }

    @Override
    public void onVideoResume() {

    }

    /**
     * 设置倒计时（跳过）区域的点击监听器
     */
    public void setSkipClickListener(View.OnClickListener listener) {
        // Before bindViews there is no countdown view, so the listener is dropped and has to be
        // set after binding.
        if (countdownView != null) {
            countdownView.setOnClickListener(listener);
        }
    }

    /**
     * The button is marked selected when sound is on, the inverse of mute. muteButton is used
     * directly, so call this only after bindViews.
     */
    public void setMuted(boolean mute) {
        adSource.setMute(mute);
        muteButton.setSelected(!mute);
    }

    /**
     * 是否可以显示跳过按钮
     */
    public boolean canShowSkip() {
        // Without a source or its ad info, the skip suffix is never offered.
        if (adSource == null) {
            return false;
        }
        BaseAdInfo adInfo = adSource.getAdInfo();
        if (adInfo == null) {
            return false;
        }
        // Delegates the decision to BaseAdInfo with the cached progress and the fixed arguments
        // 30, 30 and false.
        return adInfo.isShowSkipButton(positionMs, durationMs, 30, 30, false);
    }

    /**
     * 绑定视图组件
     */
    public void bindViews(ViewGroup parent) {
        // Guarded on rootView so that repeated calls neither re-inflate nor register listeners
        // twice.
        if (rootView == null) {
            int layoutId = ResourceIds.getLayoutId(HexDecryptUtils.decrypt(new byte[]{}, 156));
            rootView = ViewUtils.inflate(context, layoutId, parent);
            
            int countdownId = ResourceIds.getViewId(Base64DecryptUtils.decrypt(new byte[]{}, 134));
            // The countdown is obtained as a click area of type TYPE_COUNTDOWN, unlike the mute
            // view, which is a plain lookup.
            countdownView = (TextView) ViewUtils.findClickArea(rootView, countdownId, ClickAreaType.TYPE_COUNTDOWN);
            
            int muteId = ResourceIds.getViewId(Base64DecryptUtils.decrypt(new byte[]{}, 148));
            muteButton = (ImageView) ViewUtils.findView(rootView, muteId);
            muteButton.setOnClickListener(this);
            // Registered last, so progress callbacks arrive only after both views exist.
            adSource.setOnVideoAdListener(this);
        }
    }

    /**
     * 是否已播放足够时长
     */
    public boolean isPlayedEnough() {
        // A positionMs of 29999 still returns false unless videoEnded is set; 30000 or more
        // returns true.
        return videoEnded || positionMs >= 30L * 1000;
    }

    @Override
    public void onClick(View v) {
        // The id is resolved again on each click and compared, so only the mute view toggles; the
        // new state is the negation of adSource.f.
        int muteId = ResourceIds.getViewId(Base64DecryptUtils.decrypt(new byte[]{}, 211));
        if (v.getId() == muteId) {
            setMuted(!adSource.f);
        }
    }
}

package com.welvatia;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ex.xxzmc.mi.R;
import com.widget.RoundedImageView;

import app.toast.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 水波纹Loading动画
 */
public class RippleLoadingView extends RelativeLayout {

    private RoundedImageView rippleFirst;
    private RoundedImageView rippleSecond;
    private RoundedImageView buttonCircle;
    private TextView buttonView;
    private ImageView pulseImageFirst;
    private ImageView pulseImageSecond;
    private ImageView pulseImageThird;
    private List<AnimatorSet> animators = new ArrayList<>();

    private boolean sizeInitialized;
    private int viewWidth;
    private int viewHeight;

    public RippleLoadingView(Context context) {
        this(context, null);
    }

    public RippleLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RippleLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }

    private void initViews() {
        // 初始化涟漪背景
        rippleFirst = new RoundedImageView(getContext());
        rippleSecond = new RoundedImageView(getContext());
        buttonCircle = new RoundedImageView(getContext());
        buttonView = new TextView(getContext());

        // 初始化跳转图标
        pulseImageFirst = new ImageView(getContext());
        pulseImageSecond = new ImageView(getContext());
        pulseImageThird = new ImageView(getContext());

        // 添加组件
        addView(rippleFirst);
        addView(rippleSecond);
        addView(buttonCircle);
        addView(buttonView);
        addView(pulseImageFirst);
        addView(pulseImageSecond);
        addView(pulseImageThird);

        buttonView.setBackgroundColor(Color.TRANSPARENT);
        buttonView.setId(R.id.wx1);
        buttonView.setGravity(Gravity.CENTER);
        buttonView.setTypeface(Typeface.DEFAULT_BOLD);
        buttonView.setTextColor(Color.WHITE);
        buttonView.setTextSize(DensityUtils.dpToPx(getContext(), 9));
    }

    public TextView getButtonView() {
        return buttonView;
    }

    private void sizeCircle(RoundedImageView target, int width, int height) {
        // 调整涟漪尺寸
        RelativeLayout.LayoutParams ctLp = (RelativeLayout.LayoutParams) target.getLayoutParams();
        ctLp.width = width;
        ctLp.height = height;
        ctLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        target.setLayoutParams(ctLp);

        // 调整圆角半径
        target.setRadius(height / 2);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            for (AnimatorSet set : animators) {
                set.cancel();
            }
            animators.clear();
        } catch (Exception ignored) {
        }
    }

    private AnimatorSet createPulseSet(final View target, long offset, int distance) {
        AnimatorSet animatorSet = new AnimatorSet();

        // 图标偏移
        float max = (float) distance;
        float depart = max / 30;

        float translationX = depart * 29;
        float translationXStep = translationX / 35f;
        float[] x = new float[40];
        for (int i = 0; i < 35; i++) {
            x[i] = translationXStep * i;
        }
        float finalStep = depart / 5;
        int ext = 1;
        for (int i = 35; i < 40; i++) {
            x[i] = max - depart + ext * finalStep;
            ext++;
        }
        ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(target, HexDecryptUtils.decrypt(new byte[]{}, 19), x);

        // 图标透明度
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(target, HexDecryptUtils.decrypt(new byte[]{}, 183), 0.0F, 0.15F, 0.2F, 0.3F, 0.4F, 0.5F, 0.6F, 0.7F, 0.8F, 0.9F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.9583334F, 0.9166667F, 0.875F, 0.8333334F, 0.7916667F, 0.75F, 0.7083334F, 0.6666667F, 0.625F, 0.5833334F, 0.5416667F, 0.5F, 0.45833334F, 0.4166667F, 0.375F, 0.33333334F, 0.2916667F, 0.25F, 0.20833334F, 0.16666667F, 0.125F, 0.083333336F, 0.041666668F, 0.0F);

        translationAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        alphaAnimator.setRepeatCount(ObjectAnimator.INFINITE);

        animatorSet.setDuration(2000);
        animatorSet.setStartDelay(offset);
        animatorSet.play(translationAnimator).with(alphaAnimator);

        return animatorSet;
    }

    private AnimatorSet createRippleSet(final RoundedImageView target, long offset, int width, int height) {
        AnimatorSet animatorSet = new AnimatorSet();

        int range = (viewHeight - height) * 2 / 3;
        float hStep = (range + width) * 1.0f / width;
        float vStep = (range + height) * 1.0f / height;
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(target, HexDecryptUtils.decrypt(new byte[]{}, 255), 1f, 1f + (hStep - 1f) * 2 / 3, hStep);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(target, HexDecryptUtils.decrypt(new byte[]{}, 74), 1f, 1f + (vStep - 1f) * 2 / 3, vStep);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(target, Base64DecryptUtils.decrypt(new byte[]{}, 215), 1f, 0.7f, 0f);

        scaleXAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        scaleYAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        alphaAnimator.setRepeatCount(ObjectAnimator.INFINITE);

        animatorSet.setDuration(2000);
        animatorSet.setStartDelay(offset);
        animatorSet.play(scaleXAnimator).with(scaleYAnimator).with(alphaAnimator);

        return animatorSet;
    }

    private void addPulseImage(ImageView target, long duration, int buttonWidth, int buttonHeight) {
        int offset = DensityUtils.dpToPx(this.getContext(), 10);

        // 图标尺寸
        int size = buttonHeight / 5;
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(size, size);
        lp.rightMargin = (viewWidth - buttonWidth / 2) / 2 - buttonHeight / 4;
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        target.setLayoutParams(lp);

        // 图标动画集
        AnimatorSet pulseSet = createPulseSet(target, duration, lp.rightMargin - (viewWidth - buttonWidth) / 2 - offset);
        animators.add(pulseSet);
    }

    private void layoutAndStart(int buttonWidth, int buttonHeight) {
        // 设置背景圆圈
        sizeCircle(buttonCircle, buttonWidth, buttonHeight);
        // 设置涟漪1
        sizeCircle(rippleFirst, buttonWidth, buttonHeight);
        AnimatorSet rippleAnimatorSet1 = createRippleSet(rippleFirst, 0, buttonWidth, buttonHeight);
        animators.add(rippleAnimatorSet1);
        // 设置涟漪2
        sizeCircle(rippleSecond, buttonWidth, buttonHeight);
        AnimatorSet rippleAnimatorSet2 = createRippleSet(rippleSecond, 1000, buttonWidth, buttonHeight);
        animators.add(rippleAnimatorSet2);

        // 设置按钮
        RelativeLayout.LayoutParams buttonViewLp = (RelativeLayout.LayoutParams) buttonView.getLayoutParams();
        buttonViewLp.height = buttonHeight;
        buttonViewLp.width = buttonWidth;
        buttonViewLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        buttonView.setLayoutParams(buttonViewLp);

        // 设置跳转图标
        pulseImageFirst.setImageResource(R.drawable.udc);
        pulseImageSecond.setImageResource(R.drawable.udc);
        pulseImageThird.setImageResource(R.drawable.udc);

        addPulseImage(pulseImageFirst, 0L, buttonWidth, buttonHeight);
        addPulseImage(pulseImageSecond, 400L, buttonWidth, buttonHeight);
        addPulseImage(pulseImageThird, 800L, buttonWidth, buttonHeight);

        // 开始动画
        for (AnimatorSet animatorSet : animators) {
            animatorSet.start();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int measureWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        int specWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measureHeightMode = MeasureSpec.getMode(heightMeasureSpec);
        int specHeight = MeasureSpec.getSize(heightMeasureSpec);

        if (measureWidthMode == MeasureSpec.EXACTLY) {
            viewWidth = specWidth;
        }
        if (measureHeightMode == MeasureSpec.EXACTLY) {
            viewHeight = specHeight;
        }

        if (!sizeInitialized && viewWidth > 0 && viewHeight > 0) {
            sizeInitialized = true;

            // 按钮高度为视图高度的 2/3
            int radius = viewHeight * 2 / 3;

            // 状态值初始化一次
            layoutAndStart(Math.min(radius * 5, viewWidth * 4 / 5), radius);
        }
    }

    /**
     * 设置按钮颜色
     *
     * @param color 颜色值
     */
    public void setButtonColor(int color) {
        ColorDrawable colorDrawable = new ColorDrawable(color);
        buttonCircle.setImageDrawable(colorDrawable);
    }

    /**
     * 设置涟漪颜色
     *
     * @param color 颜色值
     */
    public void setRipplesColor(int color) {
        ColorDrawable colorDrawable = new ColorDrawable(color);
        rippleFirst.setImageDrawable(colorDrawable);
        rippleSecond.setImageDrawable(colorDrawable);
    }
}

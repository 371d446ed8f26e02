package app.ui.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Interpolator;

public abstract class BaseAnimator {
    public long duration = 1000;
    public int repeatCount = 0;
    public int repeatMode = ValueAnimator.RESTART;
    public AnimatorSet animatorSet;

    public BaseAnimator() {
        animatorSet = new AnimatorSet();
    }

    public abstract void playOn(View view);

    /**
     * Restores the view's alpha, scale, translation and rotation to their defaults.
     */
    public void resetView(View view) {
        if (view != null) {
            view.setAlpha(1);
            view.setScaleX(1);
            view.setScaleY(1);
            view.setTranslationX(0);
            view.setTranslationY(0);
            view.setRotation(0);
            view.setRotationY(0);
            view.setRotationX(0);
        }
    }

    /**
     * Sets the duration of the animation.
     *
     * @param duration The length of ths animation, in milliseconds.
     * @return This object, allowing calls to methods in this class to be chained.
     */
    public BaseAnimator setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    /**
     * Returns the animator set that holds the animations.
     *
     * @return The animator set of this animation.
     */
    public AnimatorSet getAnimatorSet() {
        return animatorSet;
    }

    /**
     * Sets the interpolator for the current animator.
     *
     * @param interpolator The interpolator to use for the animation.
     * @return This object, allowing calls to methods in this class to be chained.
     */
    public BaseAnimator setInterpolator2(Interpolator interpolator) {
        animatorSet.setInterpolator(interpolator);
        return this;
    }

    /**
     * Check if the animation is running.
     *
     * @return True if the animation has been started and has not yet completed or been cancelled.
     */
    public boolean isRunning() {
        return animatorSet.isRunning();
    }

    /**
     * Defines what this animation should do when it reaches the end. This
     * setting is applied only when the repeat count is either greater than
     * 0 or {@link ValueAnimator#INFINITE}. Defaults to {@link ValueAnimator#RESTART}
     *
     * @param value {@link ValueAnimator#RESTART} or {@link ValueAnimator#REVERSE}
     * @return This object, allowing calls to methods in this class to be chained.
     */
    public BaseAnimator setRepeatMode(int value) {
        repeatMode = value;
        return this;
    }

    /**
     * Sets how many times the animation should be repeated. If the repeat
     * count is 0, the animation is never repeated. If the repeat count is
     * greater than 0 or {@link ValueAnimator#INFINITE}, the repeat mode will be taken
     * into account. The repeat count is 0 by default.
     *
     * @param value the number of times the animation should be repeated
     * @return This object, allowing calls to methods in this class to be chained.
     */
    public BaseAnimator setRepeatCount(int value) {
        repeatCount = value;
        return this;
    }

    /**
     * Cancel the animation.
     */
    public void cancel() {
        animatorSet.cancel();
    }

    /**
     * Applies the repeat settings to the child animators and starts the animation.
     */
    public void start() {
        for (Animator a : animatorSet.getChildAnimations()) {
            if (a instanceof ValueAnimator) {
                ((ValueAnimator) a).setRepeatCount(repeatCount);
                ((ValueAnimator) a).setRepeatMode(repeatMode);
            }
        }
        animatorSet.setDuration(duration);
        animatorSet.start();
    }

    public BaseAnimator animate(View view) {
        resetView(view);
        playOn(view);
        return this;
    }
}

/*
 * Animates two view properties together from 0 to 1 over 1250 ms, repeating without end. A
 * piecewise linear interpolator overshoots above 1 and settles back toward it, giving a bounce.
 */
package app.ui.animation;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.view.View;
import android.view.animation.Animation;

import com.android.lib.string.decrypt.HexDecryptUtils;

public class BounceAnimator extends BaseAnimator {
    public boolean reverse;

    public BounceAnimator(boolean reverse) {
        this.reverse = reverse;
        setDuration(1250);
        // Animation.INFINITE and RESTART have the same values as ValueAnimator's constants, which
        // BaseAnimator.start applies to each child animator.
        setRepeatCount(Animation.INFINITE);
        setRepeatMode(Animation.RESTART);
    }

    @Override
    public void playOn(final View view) {
        getAnimatorSet().playTogether(
                ObjectAnimator.ofFloat(view, HexDecryptUtils.decrypt(new byte[]{}, 27), 0f, 1f),
                ObjectAnimator.ofFloat(view, HexDecryptUtils.decrypt(new byte[]{}, 85), 0f, 1f)
        );

        getAnimatorSet().setInterpolator(new TimeInterpolator() {
            // Piecewise linear bounce curve; the reverse flag only affects the first two segments.
            @Override
            public float getInterpolation(float input) {
                if (input < 0.24) {
                    return reverse ? 0f : 1;
                } else if (0.24 <= input && input < 0.48) {
                    // Non-reverse rises slowly from 1 to about 1.01; reverse ramps from 0 to about
                    // 1.1 at 0.48 (0.24 × 4.583 ≈ 1.1).
                    return reverse ? (input - 0.24f) * 4.583f : (input - 0.24f) * 0.042f + 1;
                } else if (0.48 <= input && input < 0.664f) {
                    // Both branches are equal: falls from 1.1 at 0.48 to about 0.93 at 0.664
                    // (0.184 × 0.924 ≈ 0.17).
                    return reverse ? (0.48f - input) * 0.924f + 1.1f : (0.48f - input) * 0.924f + 1.1f;
                } else if (input >= 0.664f && input < 0.8f) {
                    return (input - 0.664f) * 0.81f + 0.93f;
                } else if (input >= 0.8f && input < 0.88f) {
                    // From 1.04 at 0.8 down to about 0.955 at 0.88, continuing from the previous
                    // segment's end.
                    return (0.8f - input) * 1.06f + 1.04f;
                } else if (input >= 0.85f && input <= 1.0f) {
                    // The previous branch catches inputs below 0.88, so this one applies from 0.88
                    // on, going from 0.964 to 1.0 at input 1.
                    return (input - 0.85f) * 0.30f + 0.955f;
                } else {
                    return input;
                }
            }
        });
    }
}

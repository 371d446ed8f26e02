/*
 * Drives one view property through the offsets 0, 10, -10, 6, -6, 3, -3, 0 as a single keyframed
 * animator, giving a damped shake that ends where it began.
 */
package app.ui.animation;

import android.animation.ObjectAnimator;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public class ShakeAnimator extends BaseAnimator {
    @Override
    public void playOn(View view) {
        getAnimatorSet().playTogether(
                ObjectAnimator.ofFloat(view,
                        Base64DecryptUtils.decrypt(new byte[]{}, 147), 0, 10, -10, 6, -6, 3, -3, 0)
        );
    }
}

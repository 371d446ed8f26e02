package sdk.internal.ads.core.base.widget;

import android.view.View;
import android.view.ViewGroup;

/**
 * An empty view put into an ad's container: tells its listener when the container comes into view
 * (attached and visible) and when it goes out of view.
 */
public class ApkSigner extends View {
    private OnShownListener listener;

    public interface OnShownListener {
        void onViewHidden();

        void onViewShown();
    }

    public ApkSigner(ViewGroup container) {
        super(container.getContext());
        setLayoutParams(new ViewGroup.LayoutParams(0, 0));
    }

    public void setOnShownListener(OnShownListener listener) {
        this.listener = listener;
    }

    // also called on attach (with the window's visibility) and on detach (with GONE)
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (listener != null) {
            if (visibility == VISIBLE) {
                listener.onViewShown();
            } else {
                listener.onViewHidden();
            }
        }
    }
}

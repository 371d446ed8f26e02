/*
 * A Runnable that polls a view through a Handler and calls ShowListener once, after the view has
 * stayed at least half visible vertically for checkInterval. Each run() starts or continues the
 * visible streak and reposts itself after a tenth of TimeUtils.millisPerSecond, or resets the
 * streak when the view is not visible. After reporting, it sets shown and stops rescheduling. The
 * caller must post the first run.
 */
package ads.overlay.view;

import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.view.View;

import ads.util.TimeUtils;

public class VisibilityChecker implements Runnable {
    public final int checkInterval = TimeUtils.millisPerSecond/2;
    /**
     * Zero means no streak is in progress; otherwise it holds the time the view was first seen
     * visible in the current streak.
     */
    public long visibleSince = 0;
    public Handler handler;
    public View view;
    public boolean shown = false;
    public ShowListener listener;

    public VisibilityChecker(Handler handler, View view, ShowListener listener) {
        this.handler = handler;
        this.listener = listener;
        this.view = view;
    }

    public interface ShowListener {
        void onAdShow();
    }

    public final void notifyShown() {
        listener.onAdShow();
    }

    /**
     * Needs a visible window, an attached view, a non-empty global visible rect and a positive
     * measured size. Only height is compared: a 200 px tall view with 0.5 needs at least 100 px
     * visible, whatever its width.
     */
    public final boolean isViewVisible(View view, double minPercentageViewed) {
        if (view == null) {
            return false;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (view.getWindowVisibility() != View.VISIBLE || !view.isAttachedToWindow()) {
                return false;
            }
        } else {
            if (view.getWindowVisibility() != View.VISIBLE || !isAttached(view)) {
                return false;
            }
        }

        Rect clipRect = new Rect();
        if (!view.getGlobalVisibleRect(clipRect)) {
            return false;
        }

        int viewWidth = view.getMeasuredWidth();
        int viewHeight = view.getMeasuredHeight();
        if (viewHeight <= 0 || viewWidth <= 0) {
            return false;
        }

        int clipHeight = clipRect.bottom - clipRect.top;
        if (clipHeight < viewHeight * minPercentageViewed) {
            return false;
        }

        return true;
    }

    public final boolean isAttached(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return view.isAttachedToWindow();
        } else {
            return view.getWindowToken() != null;
        }
    }

    @Override
    public void run() {
        if (shown) {
            return;
        }
        View visibilityView = view;
        if (visibilityView == null) {
            visibleSince = 0;
            return;
        }

        if (isViewVisible(visibilityView, 0.5)) {
            long now = System.currentTimeMillis();
            if (visibleSince == 0) {
                visibleSince = now;
            }
            if (TimeUtils.isExpired(visibleSince, checkInterval)) {
                // Drops any other pending post of this runnable so nothing runs after the report.
                handler.removeCallbacks(this);
                shown = true;
                notifyShown();

            } else {
                handler.postDelayed(this, TimeUtils.millisPerSecond/10);
            }
        }
        else {
            // The view is hidden, so the streak resets and a new full interval must pass, while
            // polling continues.
            handler.postDelayed(this, TimeUtils.millisPerSecond/10);
            visibleSince = 0;
            shown = false;
        }
    }
}

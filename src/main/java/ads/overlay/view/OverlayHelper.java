/*
 * Shows a content view as a floating window over the Activity that hosts it, anchored
 * bottom-center and raised by a 30 dp offset. It removes the window on hide() or after an optional
 * timeout. create() sets the view and duration; show() adds the view through the Activity's
 * WindowManager and, when the duration is positive, schedules hide() on the main looper. The
 * attached flag, shared by show() and hide(), keeps add and remove from running twice. Both
 * methods log and return when the view is null or its Activity is missing or destroyed.
 */
package ads.overlay.view;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import ads.util.ActivityUtils;
import ads.util.AppLogger;
import ads.util.SdkGlobals;
import app.device.DeviceInfo;

public class OverlayHelper {
    public View contentView;
    /**
     * True only between a successful addView and a successful removeView; a call that throws
     * leaves it unchanged.
     */
    public boolean attached;
    public long durationMs;

    /**
     * Built once per instance; show() overwrites its width, height and y in place before each add.
     */
    public final WindowManager.LayoutParams layoutParams = createLayoutParams();
    public WindowManager windowManager;
    /**
     * Converted to pixels once, at construction, using the application context; with BOTTOM
     * gravity, y lifts the window up from the bottom edge.
     */
    public int yOffset = DeviceInfo.dpToPx(SdkGlobals.getApplication(), 30.0F);

    /**
     *
     * @param contentView  ad content view
     * @param durationMs   if durationMs <= 0 ,it will be not auto-hide
     * */
    public static OverlayHelper create(View contentView, long durationMs) {
        OverlayHelper overlay = new OverlayHelper();
        overlay.contentView = contentView;
        overlay.durationMs = durationMs;
        return overlay;
    }

    /**
     * Caches the WindowManager of the first Activity passed, so later calls return that same
     * instance even for a different Activity.
     */
    public final WindowManager getWindowManager(Activity activity) {
        if (windowManager == null) {
            WindowManager window = (WindowManager) activity.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 180));
            windowManager = window;
        }
        return windowManager;
    }

    public void hide() {
        if (contentView == null) {
            AppLogger.errorLong(HexDecryptUtils.decrypt(new byte[]{}, 216), Base64DecryptUtils.decrypt(new byte[]{}, 62));
            return;
        }
        final Activity activity = ActivityUtils.findActivity(contentView);
        if (activity == null || ActivityUtils.isActivityDestroyed(activity)) {
            AppLogger.errorLong(HexDecryptUtils.decrypt(new byte[]{}, 4), HexDecryptUtils.decrypt(new byte[]{}, 28));
            return;
        }

        WindowManager windowManager = getWindowManager(activity);
        if (windowManager != null) {
            if (attached) {
                try {
                    // removeView throws if the view is not attached to this manager; the catch
                    // logs it and attached stays true.
                    windowManager.removeView(contentView);
                    attached = false;
                } catch (Exception e) {
                    AppLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 177), HexDecryptUtils.decrypt(new byte[]{}, 31), e);
                }
            }
        }
        else {
            AppLogger.errorLong(Base64DecryptUtils.decrypt(new byte[]{}, 79), Base64DecryptUtils.decrypt(new byte[]{}, 120));
        }
    }

    public WindowManager.LayoutParams createLayoutParams() {
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // NOT_FOCUSABLE leaves key input with the window below, NOT_TOUCH_MODAL passes touches
        // outside the view through, and ALT_FOCUSABLE_IM inverts the input-method handling that
        // NOT_FOCUSABLE would imply.
        lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
        // An application window needs an Activity token, which is why the WindowManager comes from
        // the Activity rather than the application.
        lp.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        lp.format = PixelFormat.TRANSLUCENT;
        lp.gravity = Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return lp;
    }

    public void show() {
        if (contentView == null) {
            AppLogger.errorLong(HexDecryptUtils.decrypt(new byte[]{}, 74), HexDecryptUtils.decrypt(new byte[]{}, 163));
            return;
        }
        final Activity activity = ActivityUtils.findActivity(contentView);
        if (activity == null || ActivityUtils.isActivityDestroyed(activity)) {
            AppLogger.errorLong(HexDecryptUtils.decrypt(new byte[]{}, 251), HexDecryptUtils.decrypt(new byte[]{}, 96));
            return;
        }

        WindowManager windowManager = getWindowManager(activity);
        if (windowManager != null) {
            if (!attached) {
                try {
                    // When the view has its own layout params, e.g. width 300 px and height
                    // WRAP_CONTENT, the window copies them; otherwise the WRAP_CONTENT defaults
                    // stay.
                    ViewGroup.LayoutParams viewLayoutParams = contentView.getLayoutParams();
                    if (viewLayoutParams != null) {
                        layoutParams.width = viewLayoutParams.width;
                        layoutParams.height = viewLayoutParams.height;
                    }
                    layoutParams.y = yOffset;
                    windowManager.addView(contentView, layoutParams);
                    attached = true;
                } catch (Exception e) {
                    AppLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 153), HexDecryptUtils.decrypt(new byte[]{}, 6), e);
                }
            }
            // 자동 hide 요청 started
            if (durationMs > 0) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hide();
                    }
                }, durationMs);
            }
        }
        else {
            AppLogger.errorLong(Base64DecryptUtils.decrypt(new byte[]{}, 199), HexDecryptUtils.decrypt(new byte[]{}, 95));
        }
    }
}

// Stand-in for the game-center login/pay SDK: the floating-window manager; there is no floating window, its steps do nothing.
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class MiFloatManager {
    private static final MiFloatManager INSTANCE = new MiFloatManager();
    private static final String TAG = "MiFloatManager";

    public static MiFloatView mFloatView;

    public final Point position = new Point();
    public final FloatWindowBounds bounds = new FloatWindowBounds();

    private Context context;
    private View floatView;
    private View dialogView;
    private SensorManager sensorManager;

    private MiFloatManager() {
    }

    public static MiFloatManager getInstance() {
        return INSTANCE;
    }

    public static String getTag() {
        return TAG;
    }

    public static String getLogTag() {
        return TAG;
    }

    public static Handler getHandler(MiFloatManager m) {
        return new Handler(Looper.getMainLooper());
    }

    public static Context getContext(MiFloatManager m) {
        return m.context;
    }

    public static View getFloatView(MiFloatManager m) {
        return m.floatView;
    }

    public static void setFloatView(MiFloatManager m, View view) {
        m.floatView = view;
    }

    public static View getDialogView(MiFloatManager m) {
        return m.dialogView;
    }

    public static void setDialogView(MiFloatManager m, View view) {
        m.dialogView = view;
    }

    public static ViewGroup getRootLayout(MiFloatManager m) {
        return null;
    }

    public static ViewGroup getContainer(MiFloatManager m) {
        return null;
    }

    public static SensorManager getSensorManager(MiFloatManager m) {
        return m.sensorManager;
    }

    public static void setSensorManager(MiFloatManager m, SensorManager manager) {
        m.sensorManager = manager;
    }

    public static SensorEventListener getSensorListener(MiFloatManager m) {
        return null;
    }

    public static FloatLayer getFloatLayer(MiFloatManager m) {
        return null;
    }

    public static FloatConfig getFloatConfig(MiFloatManager m) {
        return null;
    }

    public static View getContentView(MiFloatManager m) {
        return null;
    }

    public static View getMenuView(MiFloatManager m) {
        return null;
    }

    public static View getMenuMask(MiFloatManager m) {
        return null;
    }

    public static void refreshFloat(MiFloatManager m) {
    }

    public static void setShowing(MiFloatManager m, boolean showing) {
    }

    public static void clearEdgeState(MiFloatManager m) {
    }

    public static void updateContext(MiFloatManager m, Context context) {
        m.context = context;
    }

    public static void showPopup(MiFloatManager m) {
    }

    public static void showPermissionDialog(MiFloatManager m) {
    }

    public static void setMenuShown(MiFloatManager m, boolean shown) {
    }

    public static void setFloatAttached(MiFloatManager m, boolean attached) {
    }

    public static void repositionFloat(MiFloatManager m) {
    }

    public static boolean isPendingReposition(MiFloatManager m) {
        return false;
    }

    public static void onFloatViewShown(MiFloatManager m) {
    }

    public static boolean isReady(MiFloatManager m) {
        return false;
    }

    public static boolean isFloatVisible(MiFloatManager m) {
        return false;
    }

    public static boolean isFloatShowing(MiFloatManager m) {
        return false;
    }

    public static void initFloatLayout(MiFloatManager m) {
    }

    public static void enableFloat(MiFloatManager m) {
    }

    public void onLoginFailed() {
    }

    public void onLoginSuccess() {
    }

    public void onLoginSucceeded() {
    }

    public void showPoint() {
    }

    public void hidePoint() {
    }

    public void reset() {
    }

    public void reattach() {
    }

    public void pause() {
    }

    public void hide() {
    }

    public void onAppExit() {
    }

    public void onActivityResumed(Activity activity) {
    }

    public void onActivityPaused() {
    }

    public void attachToContext(Context context) {
        this.context = context;
    }

    public void dismissPopup() {
    }

    public interface FloatDismissCallback {
        void onDismiss();
    }

    public static class FloatConfig {
    }

    public static class FloatLayer extends FrameLayout {
        public FloatLayer(Context context) {
            super(context);
        }

        public void applyConfig(FloatConfig config) {
        }
    }
}

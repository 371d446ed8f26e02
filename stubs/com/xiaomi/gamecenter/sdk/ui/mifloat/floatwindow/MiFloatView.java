// Stand-in for the game-center login/pay SDK: the floating button view.
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class MiFloatView extends FrameLayout {
    public STATUS status = STATUS.NORMAL;

    public MiFloatView(Context context) {
        super(context);
    }

    public static String getLogTag() {
        return "MiFloatView";
    }

    public static void setAnimating(MiFloatView view, boolean animating) {
    }

    public static FloatListener getFloatListener(MiFloatView view) {
        return null;
    }

    public static boolean isBusy(MiFloatView view) {
        return false;
    }

    public static KeyboardHandler getKeyboardHandler(MiFloatView view) {
        return null;
    }

    public static ImageView getIconView(MiFloatView view) {
        return null;
    }

    public void cancelAnimation() {
    }

    public boolean isLeftHidden() {
        return status == STATUS.LEFT_HIDE;
    }

    public boolean isRightHidden() {
        return status == STATUS.RIGHT_HIDE;
    }

    public void restoreFromLeft() {
    }

    public void restoreFromRight() {
    }

    public void resetView() {
    }

    public void refreshLayout() {
    }

    public void refresh() {
    }

    public void reset() {
    }

    public void moveTo(int x, int y) {
    }

    public int getFloatLeft() {
        return 0;
    }

    public int getFloatTop() {
        return 0;
    }

    public int getFloatWidth() {
        return 0;
    }

    public int getFloatHeight() {
        return 0;
    }

    public boolean isAtRight() {
        return false;
    }

    public enum STATUS {
        NORMAL, DISABLE, LEFT_HIDE, RIGHT_HIDE, NOTHING_CAN_DO
    }

    public interface FloatListener {
        void onFloatEnabled();

        void onFloatClick();
    }

    public interface KeyboardHandler {
        void handleKeyboardShown(int height);

        void handleKeyboardHidden(int height);
    }
}

// Stand-in for the ad SDK's full-screen overlay controller (com.qq.e.comm.plugin.fullscreen.FullScreenController): shows nothing.
package com.qq.e.comm.plugin.fullscreen;

public class FullScreenController {
    public void setEnabled(boolean enabled) {
    }

    public void show() {
    }

    public void hide() {
    }

    public boolean isShowing() {
        return false;
    }
}

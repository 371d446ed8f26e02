// Stand-in for the ad SDK's public ad size (com.qq.e.ads.nativ.ADSize): a width and a height in dp, with negative sentinels for full width and auto height.
package com.qq.e.ads.nativ;

public class ADSize {
    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;

    private int width;
    private int height;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}

// Stand-in for the ad SDK's image loader (com.qq.e.comm.plugin.image.ImageManager): loads nothing.
package com.qq.e.comm.plugin.image;

import android.widget.ImageView;

public class ImageManager {
    private static final ImageManager INSTANCE = new ImageManager();

    public static ImageManager getInstance() {
        return INSTANCE;
    }

    public void load(String url, ImageView imageView) {
    }
}

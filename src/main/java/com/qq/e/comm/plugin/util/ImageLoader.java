/*
 * Resolves ad image URLs from the plugin configuration, falling back to built-in default URLs, and
 * passes them to ImageManager to load into an ImageView. It also converts two fixed icon sizes to
 * pixels and decides whether an ad item's own image may be used. buildImageUrl does the shared
 * work: it picks a config key prefix and a default URL from the ad pattern, builds the key, and
 * reads it from config. loadAdImage, loadImageForAdType, loadNativeUnifiedAdImage and loadImage
 * all go through it, while loadImageByType ignores config and uses fixed URLs or an embedded
 * bitmap.
 */
package com.qq.e.comm.plugin.util;

import android.text.TextUtils;
import android.widget.ImageView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.ad.AdPattern;
import com.qq.e.comm.plugin.core.PluginContext;
import com.qq.e.comm.plugin.core.config.ConfigReader;
import com.qq.e.comm.plugin.image.ImageManager;
import com.qq.e.comm.plugin.model.AdItem;

import app.device.DeviceInfo;

/**
 * 按广告类型加载图片，图片地址可由配置下发
 */
public class ImageLoader {

    /**
     * 15dp 换算后的像素值
     * 
     * @return
     */
    public static int getSmallIconSize() {
        // The value depends on the device behind the application context, so it is computed again
        // on every call rather than stored.
        return DeviceInfo.dpToPx(PluginContext.getInstance().getAppContext(),
                15);
    }

    /**
     * 44dp 换算后的像素值
     * 
     * @return
     */
    public static int getLargeIconSize() {
        return DeviceInfo.dpToPx(PluginContext.getInstance().getAppContext(),
                44);
    }

    /**
     * 从配置读取图片url，未配置时使用默认url
     */
    public static String buildImageUrl(AdPattern adPattern,
            boolean squareImage) {
        String keyPrefix;
        String defaultUrl;
        // The four full-screen and reward patterns share one key prefix, and every other pattern,
        // NATIVEUNIFIEDAD included, takes the default branch. Both branches use the same square
        // fallback URL, so only non-square images get a fallback that depends on the pattern.
        switch (adPattern) {
            case INTERSTITIAL3_FULL:
            case REWARDVIDEOAD2:
            case UNIFIED_INTERSTITIAL_FULLSCREEN:
            case REWARDVIDEOAD:
                keyPrefix = Base64DecryptUtils.decrypt(new byte[]{}, 243);
                defaultUrl = squareImage
                        ? HexDecryptUtils.decrypt(new byte[]{}, 144)
                        : HexDecryptUtils.decrypt(new byte[]{}, 233);
                break;
            default:
                keyPrefix = Base64DecryptUtils.decrypt(new byte[]{}, 16);
                defaultUrl = squareImage
                        ? HexDecryptUtils.decrypt(new byte[]{}, 144)
                        : Base64DecryptUtils.decrypt(new byte[]{}, 20);
                break;
        }
        // Square images get an extra key suffix, so square and non-square images of the same
        // pattern read separate config entries.
        String key = keyPrefix + HexDecryptUtils.decrypt(new byte[]{}, 236);
        if (squareImage) {
            key = key + HexDecryptUtils.decrypt(new byte[]{}, 253);
        }
        return PluginContext.getInstance().getConfig().getString(key,
                defaultUrl);
    }

    public static void loadImage(final ImageView imageView) {
        loadNativeUnifiedAdImage(imageView, false);
    }

    /**
     * 按类型加载图片
     * 
     * @param imageView
     * @param type 2为内置图片，1为区分方形的网络图片，其余为默认网络图片
     * @param bSquare 是否为方形图片
     */
    public static void loadImageByType(final ImageView imageView, int type,
            boolean bSquare) {
        if (imageView == null) {
            return;
        }
        String imageUrl = "";
        // Type 2 shows an embedded bitmap and returns before any network load. Type 1 picks a URL
        // by bSquare, and any other value uses one fixed URL. None of these URLs come from config.
        if (2 == type) {
            imageView.setImageBitmap(ImageUtil.decodeBase64Bitmap(
                    Base64DecryptUtils.decrypt(new byte[]{}, 86)));
            return;
        } else if (1 == type) {
            imageUrl = bSquare ? HexDecryptUtils.decrypt(new byte[]{}, 15)
                    : HexDecryptUtils.decrypt(new byte[]{}, 253);
        } else {
            imageUrl = HexDecryptUtils.decrypt(new byte[]{}, 197);
        }
        ImageManager.getInstance().load(imageUrl, imageView);
    }

    /**
     * 按广告类型加载非方形图片
     * 
     * @param imageView
     * @param adPattern
     */
    public static void loadImageForAdType(final ImageView imageView,
            AdPattern adPattern) {
        loadAdImage(imageView, adPattern, false);
    }


    /**
     * 图片加载的入口
     * 
     * @param imageView
     * @param adPattern
     * @param squareImage
     */
    public static void loadAdImage(ImageView imageView, AdPattern adPattern,
            boolean squareImage) {
        String url = buildImageUrl(adPattern, squareImage);
        // The load is skipped when the view is null or the resolved URL is empty, for example when
        // the config entry holds an empty string.
        if (imageView != null && !TextUtils.isEmpty(url)) {
            ImageManager.getInstance().load(url, imageView);
        }

    }

    /**
     * 原生广告图片
     * 
     * @param imageView
     * @param squareImage
     */
    public static void loadNativeUnifiedAdImage(ImageView imageView,
            boolean squareImage) {
        String url = buildImageUrl(AdPattern.NATIVEUNIFIEDAD, squareImage);
        ImageManager.getInstance().load(url, imageView);
    }

    /**
     * 图片url不为空，且该广告位的配置项为1时可用
     * 
     * @param adItem
     * @return
     */
    public static boolean checkImageAvailable(final AdItem adItem) {
        // This returns true only when the item is non-null, its image URL is non-empty and the
        // integer config entry for its posId is exactly 1. A missing entry defaults to 0, so the
        // result is false.
        boolean ableToUse = false;
        if (adItem != null && !TextUtils.isEmpty(adItem.getImageUrl())) {
            ConfigReader config = PluginContext.getInstance().getConfig();
            String posId = adItem.getPosId();
            if (config.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 123),
                    posId, 0) == 1) {
                ableToUse = true;
            }
        }
        return ableToUse;
    }
}

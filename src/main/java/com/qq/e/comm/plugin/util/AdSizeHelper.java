/*
 * Turns a requested ad size into final width and height in dp, clamped to the device screen. It
 * logs a warning for non-positive values that are not the FULL_WIDTH or AUTO_HEIGHT markers.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.util.Pair;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.comm.util.GDTLogger;

import app.device.DeviceInfo;

public class AdSizeHelper {
    /**
     * 通过广告请求 Size ， compute 宽和高最终的大小
     * 宽设置值小于等于 0 时使用设备宽度，高设置值小于 0 时按 0 处理；
     * 【宽或高】超出设备【宽或高】时使用设备值，否则使用设置值
     *
     * @param adSize 用于广告请求的 AdSize
     * @return set 宽 和 高 的最终 Pair 值
     */
    public static Pair<Integer, Integer> computeAdSize(ADSize adSize, Context context) {
        if (adSize.getWidth() <= 0 && adSize.getWidth() != ADSize.FULL_WIDTH) {
            GDTLogger.w(HexDecryptUtils.decrypt(new byte[] {}, 166), null);
        }

        if (adSize.getHeight() <= 0 && adSize.getHeight() != ADSize.AUTO_HEIGHT) {
            GDTLogger.w(HexDecryptUtils.decrypt(new byte[] {}, 185), null);
        }

        //设备 宽和高的dp值 单位转换
        int device_width = DeviceInfo.pxToDp(context, DeviceInfo.getScreenWidth(context));
        int device_height = DeviceInfo.pxToDp(context, DeviceInfo.getScreenHeight(context));

        int width = adSize.getWidth();
        int height = adSize.getHeight();
        // Any non-positive width, including FULL_WIDTH, falls back to the device width.
        if (width > 0) {
            width = adSize.getWidth();
        } else {
            width = device_width;
        }
        // A negative height becomes 0, and a positive height is only limited by the clamp below.
        height = Math.max(adSize.getHeight(), 0);

        // With a 360dp-wide screen, a requested width of 400 becomes 360 and a requested width of
        // 300 stays 300.
        if (width > device_width) {
            width = device_width;
        }

        if (height > device_height) {
            height = device_height;
        }

        return new Pair<>(width, height);
    }
}

package com.xiaomi.gamecenter.channel.v1reader;

import android.content.Context;

import com.xiaomi.gamecenter.channel.signing2.ChannelCommentUtils;

import java.io.File;

/**
 * Reads the channel written into the installed APK's ZIP comment.
 */
public class ChannelUtil {
    private ChannelUtil() {
    }

    /** The channel, or "" when the APK carries none (AppDeviceInfo then falls back to its default). */
    public static String readChannelId(Context context) {
        try {
            return ChannelCommentUtils.readComment(new File(context.getApplicationInfo().sourceDir));
        } catch (Exception e) {
            return "";
        }
    }
}

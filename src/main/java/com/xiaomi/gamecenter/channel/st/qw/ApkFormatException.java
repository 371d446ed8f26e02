package com.xiaomi.gamecenter.channel.st.qw;

/**
 * The file is not a well-formed APK (ZIP layout or APK Signing Block).
 */
public class ApkFormatException extends Exception {
    public ApkFormatException(String message) {
        super(message);
    }
}

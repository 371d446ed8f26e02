package com.xiaomi.gamecenter.channel.st.qw;

/**
 * The ZIP file has a layout the channel tools don't handle (ZIP64).
 */
public class ZipFormatException extends Exception {
    public ZipFormatException(String message) {
        super(message);
    }
}

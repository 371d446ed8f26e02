package app.device.utils;

import android.util.Base64;

/**
 * Decodes a config text that is shipped Base64-encoded.
 */
public final class AdEvent2 {

    /** The bytes the Base64 text stands for; throws IllegalArgumentException when it is not Base64. */
    public static byte[] convert(String encoded) {
        return Base64.decode(encoded, Base64.DEFAULT);
    }

    private AdEvent2() {
    }
}

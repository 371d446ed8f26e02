// Stand-in for the string-decrypt library: it decodes nothing, the data it is given comes back as it is.
package com.android.lib.string.decrypt;

import java.nio.charset.StandardCharsets;

public class Base64DecryptUtils {
    public static String decrypt(byte[] data, int key) {
        return data == null ? "" : new String(data, StandardCharsets.ISO_8859_1);
    }
}

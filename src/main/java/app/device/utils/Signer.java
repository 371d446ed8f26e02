package app.device.utils;

import java.net.URLEncoder;

/**
 * Signs JSON for a request URL and opens signed answers, both with AesCrypto.
 */
public class Signer {
    // The signing key is not in the tree; AesCrypto.buildKey pads the empty key with '0'.
    private static final String KEY = "";

    /** AES + Base64 of the JSON, URL-encoded so it can be appended to a URL. */
    public static String sign(String json) {
        try {
            return URLEncoder.encode(AesCrypto.encryptBase64(json, KEY), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /** The JSON text of a signed value ("" when it can't be opened). */
    public static String unwrap(String data) {
        return AesCrypto.decryptString(data, KEY);
    }
}

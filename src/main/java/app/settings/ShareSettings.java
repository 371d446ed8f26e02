/*
 * Holds share configuration copied once from a string map at construction. String fields take the
 * mapped value or an empty string, and the three int fields are parsed from the mapped value or
 * from a default string. The logging and enabled flags are never read from the map and change only
 * through their setters, so a new instance has both false.
 */
package app.settings;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.HashMap;

public class ShareSettings {

    public String appId;
    public int timeout;
    public String host;
    public String path;
    public int retryCount;
    public int maxSize;
    public String token;

    public String appKey;
    public boolean logging;
    public boolean enabled;

    public ShareSettings(HashMap<String, String> helper) {
        // With a null map no field is assigned, leaving null strings and zero ints.
        if (null != helper) {
            appId = readParam(helper, Base64DecryptUtils.decrypt(new byte[]{}, 216), "");
            appKey = readParam(helper, Base64DecryptUtils.decrypt(new byte[]{}, 42), "");
            host = readParam(helper, HexDecryptUtils.decrypt(new byte[]{}, 44), "");
            path = readParam(helper, HexDecryptUtils.decrypt(new byte[]{}, 57), "");
            token = readParam(helper, HexDecryptUtils.decrypt(new byte[]{}, 228), "");
            // parseInt throws NumberFormatException when the mapped or default text is not a
            // decimal int, so one bad entry aborts the whole constructor.
            retryCount = Integer.parseInt(readParam(helper, Base64DecryptUtils.decrypt(new byte[]{}, 23), Base64DecryptUtils.decrypt(new byte[]{}, 145)));
            timeout = Integer.parseInt(readParam(helper, HexDecryptUtils.decrypt(new byte[]{}, 53), HexDecryptUtils.decrypt(new byte[]{}, 169)));
            maxSize = Integer.parseInt(readParam(helper, HexDecryptUtils.decrypt(new byte[]{}, 172), Base64DecryptUtils.decrypt(new byte[]{}, 239)));
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setCacheSize(long cacheSize) {

    }


    /**
     * Presence is tested with containsKey, so a key mapped to null returns null rather than
     * dvalue; for the int fields that null then reaches parseInt and throws.
     */
    public final String readParam(HashMap<String, String> params, String ikey, String dvalue) {
        return params.containsKey(ikey) ? params.get(ikey) : dvalue;
    }

    public String getAppId() {
        return appId;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public boolean isLogging() {
        return logging;
    }

    public String getAppKey() {
        return appKey;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setLogging(boolean logging) {
        this.logging = logging;
    }

    public String getPath() {
        return path;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getHost() {
        return host;
    }

    public int getTimeout() {
        return timeout;
    }

    public String getToken() {
        return token;
    }
}

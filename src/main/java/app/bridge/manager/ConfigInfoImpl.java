/*
 * Holds a title and url for the ConfigInfoContract type; toString wraps each after a decrypted
 * label in single quotes and closes with a brace.
 */
package app.bridge.manager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.registry.listener.info.ConfigInfoContract;

public class ConfigInfoImpl implements ConfigInfoContract {
    public String title;
    public String url;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override public String toString() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 104) + title + "'"
                + HexDecryptUtils.decrypt(new byte[]{}, 204)
                + url + "'}";
    }
}

/*
 * Wraps one ConfigStore, fetched at construction through the SDK's safe context, and offers three
 * string lookups that each return an empty string instead of calling a null store; shared() casts
 * the instance SingletonManager returns for this class.
 */
package app.base;

import app.device.utils.ConfigStore;
import app.sdk.core.SdkManager;
import app.singleton.SingletonManager;

public class ShareDelegate extends SingletonManager {

    public ConfigStore engine = null;

    public ShareDelegate() {
        engine = ConfigStore.getInstance(SdkManager.getSharedInstance().getSafeContext());
    }

    public static ShareDelegate shared() {
        return (ShareDelegate) SingletonManager.getInstance(ShareDelegate.class);
    }

    /**
     * The flag is passed unchanged to findValue, so its meaning is defined by ConfigStore.
     */
    public String readWithFlag(String key, boolean flag) {
        if (engine == null) {
            return "";
        }
        return engine.findValue(key, flag);
    }

    public String resolve(String key, String tag) {
        if (engine == null) {
            return "";
        }
        return engine.getGroupValue(key, tag);
    }


    public String read(String key) {
        if (engine == null) {
            return "";
        }
        return engine.getValue(key);
    }

}

/*
 * Persists one on/off flag as a string in a lazily created, shared KeyValueStore. isEnabled reads
 * the flag and setEnabled writes one of two fixed strings, while isEnabledOrForced skips the store
 * when forced. Whichever of isEnabled or setEnabled runs first constructs the store, using its own
 * name argument.
 */
package ads.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public final class FlagStore {
    public static KeyValueStore store;

    public static boolean isEnabled() {
        if (FlagStore.store == null) {
            FlagStore.store = new KeyValueStore(Base64DecryptUtils.decrypt(new byte[]{}, 93));
        }
        boolean parseBoolean;

        // Any stored value other than one fixed string reads as false, including the default
        // returned when the key is absent.
        if (TextUtils.equals(FlagStore.store.getString(Base64DecryptUtils.decrypt(new byte[]{}, 144), HexDecryptUtils.decrypt(new byte[]{}, 142)), HexDecryptUtils.decrypt(new byte[]{}, 190)))
            parseBoolean = true;
        else
            parseBoolean = false;
        return parseBoolean;
    }



    public static void setEnabled(boolean enabled) {
        if (FlagStore.store == null) {
            FlagStore.store = new KeyValueStore(HexDecryptUtils.decrypt(new byte[]{}, 224));
        }

        String value = HexDecryptUtils.decrypt(new byte[]{}, 118);
        if (enabled) {
            // Enabling replaces the fixed value written for false with a different fixed string.
            String encrypted = HexDecryptUtils.decrypt(new byte[]{}, 114);
            value = encrypted;
        }
        FlagStore.store.putString(Base64DecryptUtils.decrypt(new byte[]{}, 182), value);

    }

    public static boolean isEnabledOrForced(boolean pForce) {
        boolean hasToEnable = false;
        if (pForce)
            hasToEnable = true;
        // A true pForce returns true without creating or reading the store; otherwise the result
        // comes from isEnabled.
        return hasToEnable ? true : isEnabled();
    }

}

/*
 * Maps an integer key type to a store key and saves or loads ints and byte arrays through KvStore
 * under that key. Int values use types 12 and 23, and byte arrays use types 19, 20, 21, 22, 24 and
 * 25. Byte arrays go through az.iiI1IiI1 before saving and come back through az.iiiiIiiI after
 * loading. An unknown type never reaches KvStore: saves return and loads return a fixed default.
 */
package app.prefs;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.reyun.tracking.utils.az;

import app.device.utils.KvStore;

public final class PrefsHelper {
    /**
     * The body is empty, so calling this has no effect, and the static methods below read no state
     * it could set.
     */
    public static void initialize(Context context) {
    }

    /**
     * Only types 12 and 23 choose a key; any other type returns before KvStore is touched, so
     * nothing is written.
     */
    public static void saveInt(int keyType, int value) {
        String key = "";
        switch (keyType) {
            case 12:
                key = Base64DecryptUtils.decrypt(new byte[]{}, 251);
                break;
            case 23:
                key = HexDecryptUtils.decrypt(new byte[]{}, 91);
                break;
            default:
                return;
        }
        KvStore.putInt(key, value);
    }

    /**
     * Stores data as the string made by az.iiI1IiI1, under the key for one of the six accepted
     * types; other types return without writing.
     */
    public static void saveBytes(int keyType, byte[] data) {
        String key = "";
        switch (keyType) {
            case 19:
                key = Base64DecryptUtils.decrypt(new byte[]{}, 102);
                break;
            case 20:
                key = HexDecryptUtils.decrypt(new byte[]{}, 115);
                break;
            case 21:
                key = Base64DecryptUtils.decrypt(new byte[]{}, 197);
                break;
            case 22:
                key = Base64DecryptUtils.decrypt(new byte[]{}, 228);
                break;
            case 24:
                key = Base64DecryptUtils.decrypt(new byte[]{}, 39);
                break;
            case 25:
                key = HexDecryptUtils.decrypt(new byte[]{}, 105);
                break;
            default:
                return;
        }
        KvStore.putString(key, az.iiI1IiI1(data));
    }

    /**
     * Returns 0 for any type other than 12 or 23, and also when an exception is thrown, since
     * defaultValue is only replaced after getInt succeeds.
     */
    public static int loadInt(int keyType) {
        String key = "";
        int defaultValue = 0;
        try {
            switch (keyType) {
                case 12:
                    key = HexDecryptUtils.decrypt(new byte[]{}, 224);
                    break;
                case 23:
                    key = Base64DecryptUtils.decrypt(new byte[]{}, 177);
                    break;
                default:
                    return defaultValue;
            }
            // Passing 0 as the fallback makes a missing key read as 0, the same as an unknown
            // type.
            defaultValue = KvStore.getInt(key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    public static byte[] loadBytes(int keyType) {
        String key = "";
        String defaultValue = "";
        switch (keyType) {
            case 19:
                key = Base64DecryptUtils.decrypt(new byte[]{}, 152);
                break;
            case 20:
                key = HexDecryptUtils.decrypt(new byte[]{}, 134);
                break;
            case 21:
                key = Base64DecryptUtils.decrypt(new byte[]{}, 71);
                break;
            case 22:
                key = HexDecryptUtils.decrypt(new byte[]{}, 171);
                break;
            case 24:
                key = Base64DecryptUtils.decrypt(new byte[]{}, 74);
                break;
            case 25:
                key = Base64DecryptUtils.decrypt(new byte[]{}, 169);
                break;
            default:
                // An unknown type yields the bytes of an empty string, which is an empty array,
                // not null.
                return defaultValue.getBytes();
        }
        // A missing key gives an empty string, which is still passed to az.iiiiIiiI rather than
        // returned directly.
        String loaded = KvStore.getString(key, defaultValue);
        return az.iiiiIiiI(loaded);
    }
}

/*
 * Builds one JSON object describing the device for a request. It holds a system-info object, the
 * OAID, network data from NetInfoProvider and a caller-supplied value, each under its own key.
 * Each put catches its own exceptions, so a failing part leaves only its key out and the rest are
 * still filled.
 */
package device.identity;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import ads.util.NetInfoProvider;

import org.json.JSONObject;

public class DeviceInfoCollector {
    public static JSONObject collect(Context context, String value) {
        JSONObject ret = new JSONObject();
        putIdentity(context, ret);
        putOaid(context, ret);
        putNetInfo(context, ret);
        // A null value leaves this key out, because JSONObject.put with null removes the mapping;
        // a null OAID likewise leaves its key out.
        putValue(ret, value);
        return ret;
    }

    public static void putValue(JSONObject root, String value) {
        try {
            root.put(HexDecryptUtils.decrypt(new byte[]{}, 186), value);
        } catch (Exception ignore) {
        }
    }

    public static void putOaid(Context context, JSONObject root) {
        String key = HexDecryptUtils.decrypt(new byte[]{}, 15);
        try {
            // getOaid queries the provider only on its first call in the process. Later calls
            // return the cached value, or null if that first query failed.
            root.put(key, IdentityProvider.getOaid(context));
        } catch (Exception ignore) {
        }
    }

    public static void putNetInfo(Context context, JSONObject root) {
        String key = HexDecryptUtils.decrypt(new byte[]{}, 46);
        try {
            root.put(key, NetInfoProvider.collect(context));
        } catch (Exception ignore) {
        }
    }

    public static void putIdentity(Context context, JSONObject root) {
        String key = Base64DecryptUtils.decrypt(new byte[]{}, 160);
        try {
            root.put(key, IdentityProvider.buildSystemInfo(context));
        } catch (Exception ignore) {
        }
    }
}

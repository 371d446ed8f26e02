/*
 * Holds one label, type and value entry, with an optional listener reference and raw JSON object.
 * toString returns the raw JSON text when it is present and otherwise builds a three-key object
 * from label, type and value.
 */
package ads.sdk.core.lib.internal.request.model;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import ads.request.AdInfoListener;
import ads.util.AppLogger;

import org.json.JSONObject;

public class JsonRecord {
    public AdInfoListener parent;
    public int type = 1;
    public String label;
    public String value;
    public JSONObject rawJson;

    @Override
    public String toString() {
        // When rawJson is set, label, type and value are ignored entirely.
        if (rawJson != null) {
            return rawJson.toString();
        }

        try {
            JSONObject o = new JSONObject();
            o.put(Base64DecryptUtils.decrypt(new byte[]{}, 71), label);
            o.put(HexDecryptUtils.decrypt(new byte[]{}, 134), type);
            o.put(HexDecryptUtils.decrypt(new byte[]{}, 125), value);
            return o.toString();
        } catch (Exception e) {
            AppLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 94), Base64DecryptUtils.decrypt(new byte[]{}, 149), e);
        }
        // Reached only when building the object throws: the error is logged and toString yields
        // null, so callers must handle null.
        return null;
    }

}

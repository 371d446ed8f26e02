/*
 * Models a server reply. BaseResponse parses the text and then calls parseData, which keeps the
 * whole object and pulls out an item array and a data object by key. getItems hands out the array
 * only for a successful reply that has at least one item.
 */
package ads.sdk.core.lib.internal.request.model;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.net.request.BaseResponse;
import ads.util.AppLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonResponse extends BaseResponse {

    public JSONArray items;
    public JSONObject data;
    public JSONObject json;

    /**
     * parseData runs inside super(), before this class's field initializers would run. These
     * fields have no initializers, so the values set there survive construction.
     */
    public JsonResponse( String response) throws JSONException {
        super(response);
    }

    public static JsonResponse parse( String response) throws JSONException {
        return new JsonResponse(response);
    }

    @Override
    public boolean hasItems() {
        return items != null && items.length() > 0;
    }

    @Override
    public void parseData(JSONObject json) {
        try {
            this.json = json;
            this.json.optString(HexDecryptUtils.decrypt(new byte[]{}, 199));
            this.items = this.json.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 193));
            this.data = this.json.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 252));
            this.json.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 177));
        } catch (Exception e) {
            AppLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 33), Base64DecryptUtils.decrypt(new byte[]{}, 186), e);
        }

    }
    public JSONArray getItems() {
        // Returns null both for a non-zero status and for a missing or empty array.
        if (isSuccess() && hasItems()) {
            return items;
        }
        return null;
    }

    public JSONObject getData() {
        return data;
    }
}

/*
 * Base for parsed server replies. The constructor reads an int status (default -1), a message
 * (default empty) and an error code (default 0), then passes the object to the subclass's
 * parseData. Success means status 0.
 */
package app.net.request;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseResponse {

    public int status = -1;

    public int errorCode = 0;

    public String message;

    public BaseResponse( String response) throws JSONException {
        // Malformed text throws JSONException here, before any value is read or parseData runs.
        JSONObject json = new JSONObject(response);
        this.status = json.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 48), -1);
        this.message = json.optString(HexDecryptUtils.decrypt(new byte[]{}, 18), "");
        this.errorCode = json.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 212), 0);
        // Runs last, so the status is already set, but it runs before the subclass constructor
        // body.
        this.parseData(json);
    }

    public final boolean isSuccess() {
        return status == 0;
    }

    public final int getErrorCode() {
        return errorCode;
    }

    public final String getMessage() {
        return message;
    }

    public abstract boolean hasItems();

    public abstract void parseData(JSONObject response);
}

/*
 * Wraps a JSONObject in a fluent builder whose put methods skip empty keys and swallow
 * JSONException after printing its stack trace, so a chain of puts never throws. Each constructor
 * leaves json non-null, falling back to an empty object for null, blank or unparsable input.
 */
package com.qq.e.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.HexDecryptUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonBuilder {

    public JSONObject json = null;

    public JsonBuilder() {
        this.json = new JSONObject();
    }

    public JsonBuilder(JSONObject json) {
        this.json = json == null ? new JSONObject() : json;
    }

    public JsonBuilder(String jsonStr) {
        try {
            // Null, blank, or text whose lowercase form equals a decoded marker yields an empty
            // object. Any other text is parsed, and a parse failure also ends in an empty object.
            this.json = jsonStr == null ? new JSONObject() : jsonStr.trim().isEmpty() || jsonStr.toLowerCase().equals(
                    HexDecryptUtils.decrypt(new byte[]{} ,180)) ? new JSONObject() : new JSONObject(
                    jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
            this.json = new JSONObject();
        }
    }

    public JsonBuilder putDouble(String key, double value) {
        try {
            if (!TextUtils.isEmpty(key)) {
                // org.json rejects NaN and infinite doubles with JSONException, so such a value
                // leaves the key unset.
                json.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public JsonBuilder putInt(String key, int value) {
        try {
            if (!TextUtils.isEmpty(key)) {
                json.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public JsonBuilder putLong(String key, long value) {
        try {
            if (!TextUtils.isEmpty(key)) {
                json.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public JsonBuilder putObject(String key, Object value) {
        try {
            // A null value is skipped, so this cannot be used to clear a key already present.
            if (!TextUtils.isEmpty(key) && value != null) {
                json.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public JsonBuilder putString(String key, String value) {
        try {
            // Empty strings are skipped as well as null, unlike in putObject, so an empty value
            // never appears in the output.
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                json.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }


    /**
     * Returns the live object, so later puts on this builder show up in it.
     */
    public JSONObject getJson() {
        return json;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}

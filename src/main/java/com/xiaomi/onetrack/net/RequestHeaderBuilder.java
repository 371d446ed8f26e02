package com.xiaomi.onetrack.net;

import java.util.Map;

import org.json.JSONObject;

/**
 * Header value of an upload: the environment facts as one JSON object.
 */
public class RequestHeaderBuilder {
    public static JSONObject build(Map<String, String> info) {
        return new JSONObject(info);
    }
}

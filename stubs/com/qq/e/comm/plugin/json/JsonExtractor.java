// Stand-in for the ad SDK's JSON unwrapper (com.qq.e.comm.plugin.json.JsonExtractor): unwraps nothing and gives the object back.
package com.qq.e.comm.plugin.json;

import org.json.JSONObject;

public class JsonExtractor {
    private static final JsonExtractor INSTANCE = new JsonExtractor();

    public static JsonExtractor getInstance() {
        return INSTANCE;
    }

    public JSONObject extract(JSONObject json) {
        return json;
    }
}

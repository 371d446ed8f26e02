// Stand-in for the ad SDK's report parameters (com.qq.e.comm.plugin.report.ReportParams): a chained key/value set whose text is its JSON.
package com.qq.e.comm.plugin.report;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportParams {
    private final JSONObject json = new JSONObject();

    public ReportParams put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
        }
        return this;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}

package ads.util;

import android.content.Context;

import org.json.JSONObject;

import app.ad.helper.bitmap.NetworkUtils;

/**
 * The network block of an ad request: connection state, operator code and local address.
 */
public final class NetInfoProvider {

    public static JSONObject collect(Context context) {
        JSONObject net = new JSONObject();
        try {
            net.put("state", NetworkUtils.getNetStateName(context));
            net.put("operator", NetworkUtils.getOperatorCode(context));
            net.put("ip", NetworkUtils.getLocalIpBase64());
        } catch (Exception e) {
            AppLogger.error("NetInfoProvider", "collect failed", e);
        }
        return net;
    }

    private NetInfoProvider() {
    }
}

// Stand-in for the game-center login/pay SDK: handles the init answer; does nothing.
package com.xiaomi.gamecenter.sdk.utils;

import org.json.JSONObject;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

public class AsyncInitUtils {
    private AsyncInitUtils() {
    }

    public static void handleInitResult(JSONObject result, MiAppInfo appInfo) {
    }
}

// Stand-in for the game-center login/pay SDK: SDK init answer; an empty answer has code 0 and no crash notice.
package com.xiaomi.gamecenter.sdk.protocol.result;

import org.json.JSONObject;

public class SdkInitResult {
    public SdkInitResult(JSONObject json) {
    }

    public int getCode() {
        return 0;
    }

    public CrashNotice getCrashNotice() {
        return null;
    }

    public static class CrashNotice {
        public int getStatus() {
            return 0;
        }
    }
}

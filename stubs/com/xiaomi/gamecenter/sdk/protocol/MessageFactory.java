// Stand-in for the game-center login/pay SDK: server requests; there is no server, so no answer.
package com.xiaomi.gamecenter.sdk.protocol;

import android.app.Application;

public class MessageFactory {
    private MessageFactory() {
    }

    public static String queryReward(Application application, String appId, String packageName, int versionCode,
            String versionName) {
        return null;
    }
}

// Stand-in for the game-center login/pay SDK: app entry handed to requests and activities.
package com.xiaomi.gamecenter.sdk.entry;

import java.io.Serializable;

public class MiAppEntry implements Serializable {
    private final String appId;

    public MiAppEntry(MiAppInfo info) {
        this.appId = info == null ? null : info.getAppId();
    }
}

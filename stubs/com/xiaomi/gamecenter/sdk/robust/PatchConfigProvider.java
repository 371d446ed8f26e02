// Stand-in for the game-center login/pay SDK: settings the hot-patch client reads.
package com.xiaomi.gamecenter.sdk.robust;

import java.util.HashMap;

public interface PatchConfigProvider {
    String getHost();

    void remove(String key);

    void put(String key, String value);

    String getSdkName();

    String get(String key);

    HashMap<String, String> toMap();

    String getToken();
}

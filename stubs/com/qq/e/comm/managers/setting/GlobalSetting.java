// Stand-in for the ad SDK's global settings (com.qq.e.comm.managers.setting.GlobalSetting): no extra user data is set.
package com.qq.e.comm.managers.setting;

import java.util.HashMap;
import java.util.Map;

public class GlobalSetting {
    private static final Map<String, Object> extraUserData = new HashMap<>();

    public static Map<String, Object> getExtraUserData() {
        return extraUserData;
    }
}

// Stand-in for the game-center login/pay SDK: SDK init listener.
package com.xiaomi.gamecenter.sdk;

import java.util.List;

public interface OnInitProcessListener {
    void finishInitProcess(List<String> steps, int code);

    void onMiSplashEnd();
}

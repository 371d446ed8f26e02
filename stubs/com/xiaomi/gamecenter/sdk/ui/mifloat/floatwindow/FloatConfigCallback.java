// Stand-in for the game-center login/pay SDK: floating window layout changes.
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.content.res.Configuration;

public interface FloatConfigCallback {
    void onLayoutChanged(int layoutDirection);

    void onConfigurationChanged(Configuration newConfig);

    void onSizeChanged(int size);
}

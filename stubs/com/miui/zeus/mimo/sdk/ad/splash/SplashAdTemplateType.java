// Stand-in for the ad SDK's splash templates (the SDK's own layouts are not here: layout id 0).
package com.miui.zeus.mimo.sdk.ad.splash;

import android.app.Activity;

public enum SplashAdTemplateType {
    TEMPLATE_DEFAULT;

    public static SplashAdTemplateType typeOf(Activity activity) {
        return TEMPLATE_DEFAULT;
    }

    public int getLayoutId() {
        return 0;
    }
}

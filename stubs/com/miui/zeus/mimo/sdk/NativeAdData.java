// Stand-in for the ad SDK's native ad data seen by the app.
package com.miui.zeus.mimo.sdk;

import java.util.List;

public interface NativeAdData {
    String getDesc();

    List<String> getImageList();

    int getAdType();

    String getIconUrl();

    String getButtonText();

    String getTitle();

    int getAdStyle();

    String getAppName();

    String getVideoUrl();

    String getAppDeveloper();

    String getAppPermission();

    String getAppPrivacy();

    String getAppVersion();

    String getAdMark();
}

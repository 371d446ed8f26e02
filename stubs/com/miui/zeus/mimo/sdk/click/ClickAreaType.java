// Stand-in for the ad SDK's click areas of an ad view.
package com.miui.zeus.mimo.sdk.click;

public enum ClickAreaType {
    TYPE_PICTURE, TYPE_SUMMARY, TYPE_BUTTON, TYPE_OTHER, TYPE_ADMARK, TYPE_FORWARD, TYPE_BRAND, TYPE_COUNTDOWN,
    TYPE_VIDEO, TYPE_ICON;

    public String getDescribe() {
        return name();
    }

    public static ClickAreaType typeOf(String name) {
        for (ClickAreaType type : values()) {
            if (type.name().equals(name)) {
                return type;
            }
        }
        return null;
    }
}

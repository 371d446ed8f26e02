/*
 * Holds one ad's settings, copied from an ad-info object and its parameters plus a caller-supplied
 * timestamp, and turns the popup's string fields into numbers. fromAdInfo is the factory shown; it
 * returns null unless both the ad info and its parameters exist. The three timing getters parse a
 * count of seconds, multiply it by TimeUtils.millisPerSecond and fall back to a fixed default (5
 * s, 15 s, one day) when the text is empty, unparsable or not positive. getPopSceneType limits the
 * scene to 0 or 1.
 */
package app.ad.download;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import ads.util.AppLogger;
import ads.util.TimeUtils;

public class AdConfig {
    public long id;
    public String packageName;
    public String brand;
    public String iconUrl;
    public String deeplink;
    public String validationInfo;
    public String upId;
    public String popStyle;
    public String popExposedTime;
    public String popExposedIntervalTime;
    public String installCacheTime;
    public String popScene;
    public String downloadActivityClassName;
    public long timestamp;

    /**
     * Both the ad info and its Parameters must be non-null, or no config is built. Identity, link
     * and activity fields come from the ad info, popup fields come from the parameters, and the
     * timestamp is stored exactly as passed in.
     */
    public static AdConfig fromAdInfo(BaseAdInfo baseAdInfo, long timestamp) {
        if (baseAdInfo == null) {
            return null;
        }

        BaseAdInfo.Parameters parameters = baseAdInfo.getParameters();
        if (parameters == null) {
            return null;
        }
        AdConfig adInfo = new AdConfig();
        adInfo.setId(baseAdInfo.getId());
        adInfo.setPackageName(baseAdInfo.getPackageName());
        adInfo.setTimestamp(timestamp);
        adInfo.setBrand(baseAdInfo.getBrand());
        adInfo.setIconUrl(baseAdInfo.getIconUrl());
        adInfo.setDeeplink(baseAdInfo.getDeeplink());
        adInfo.setValidationInfo(baseAdInfo.getValidationInfo());
        adInfo.setUpId(baseAdInfo.getUpId());
        adInfo.setDownloadActivityClassName(baseAdInfo.getDownloadStartActivityClassName());
        adInfo.setPopStyle(parameters.popStyle);
        adInfo.setPopExposedTime(parameters.popExposedTime);
        adInfo.setPopExposedIntervalTime(parameters.popExposedIntervalTime);
        adInfo.setInstallCacheTime(parameters.installCacheTime);
        adInfo.setPopScene(parameters.popScene);
        return adInfo;
    }

    public String getUpId() {
        return upId;
    }

    public void setUpId(String upId) {
        this.upId = upId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }

    public void setValidationInfo(String validationInfo) {
        this.validationInfo = validationInfo;
    }

    public void setPopStyle(String popStyle) {
        this.popStyle = popStyle;
    }

    public void setPopExposedTime(String popExposedTime) {
        this.popExposedTime = popExposedTime;
    }

    public void setPopExposedIntervalTime(String popExposedIntervalTime) {
        this.popExposedIntervalTime = popExposedIntervalTime;
    }

    public void setInstallCacheTime(String installCacheTime) {
        this.installCacheTime = installCacheTime;
    }

    public void setPopScene(String popSceneType) {
        this.popScene = popSceneType;
    }

    public void setDownloadActivityClassName(String activityClassName) {
        this.downloadActivityClassName = activityClassName;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getPopStyle() {
        return popStyle;
    }

    /**
     * Reads popExposedTime as whole seconds. For example, "3" gives 3 × millisPerSecond. Empty
     * text, "0", "-2" and "abc" all reach the 5-second default, because scene stays at or below
     * zero.
     */
    public long getPopExposedTimeMillis() {
        if (!TextUtils.isEmpty(popExposedTime)) {
            // The -1 start means a parse failure skips the multiply and fails the positive check
            // below, so it lands on the default.
            long scene = -1;
            try {
                scene = Long.parseLong(popExposedTime);
                scene = scene * TimeUtils.millisPerSecond;
            } catch (Exception el) {
                // Only the exception message is logged. The method keeps going and returns the
                // default rather than throwing.
                AppLogger.errorLong(Base64DecryptUtils.decrypt(new byte[]{}, 84), el.getMessage());
            }
            if (scene > 0) {
                return scene;
            }
        }
        return 5 * TimeUtils.millisPerSecond;
    }

    /**
     * Same parse, scale and fallback as the exposure time, but the default is 15 seconds. For
     * example, "30" gives 30 × millisPerSecond.
     */
    public long getPopExposedIntervalMillis() {
        if (!TextUtils.isEmpty(popExposedIntervalTime)) {
            long scene = -1;
            try {
                scene = Long.parseLong(popExposedIntervalTime);
                scene = scene * TimeUtils.millisPerSecond;
            } catch (Exception el) {
                AppLogger.errorLong(HexDecryptUtils.decrypt(new byte[]{}, 6), el.getMessage());
            }
            if (scene > 0) {
                return scene;
            }
        }
        return 15 * TimeUtils.millisPerSecond;
    }

    /**
     * Same pattern again, with a default of one day (millisPerDay) when installCacheTime is empty,
     * bad or not positive.
     */
    public long getInstallCacheMillis() {
        if (!TextUtils.isEmpty(installCacheTime)) {
            long scene = -1;
            try {
                scene = Long.parseLong(installCacheTime);
                scene = scene * TimeUtils.millisPerSecond;
            } catch (Exception el) {
                AppLogger.errorLong(Base64DecryptUtils.decrypt(new byte[]{}, 165), el.getMessage());
            }
            if (scene > 0) {
                return scene;
            }
        }
        return TimeUtils.millisPerDay;
    }

    /**
     * Empty or null text returns 0 straight away. "1" returns 1, while "2", "-1" and "x" all
     * return 0.
     */
    public int getPopSceneType() {
        if (TextUtils.isEmpty(popScene)) {
            return 0;
        }
        // Starting at -1 means a failed parse is caught by the range check below and mapped to 0.
        int scene = -1;
        try {
            scene = Integer.parseInt(popScene);
        } catch (Exception el) {
            AppLogger.errorLong(Base64DecryptUtils.decrypt(new byte[]{}, 91), el.getMessage());
        }
        // Only 0 and 1 are accepted; anything else falls back to 0
        if (scene < 0 || scene > 1) {
            return 0;
        }
        return scene;
    }

    public String getDownloadActivityClassName() {
        return downloadActivityClassName;
    }

    public String getPackageName() {
        return packageName;
    }

    public long getId() {
        return id;
    }

    public String getValidationInfo() {
        return validationInfo;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getBrand() {
        return brand;
    }

    public long getTimestamp() {
        return timestamp;
    }
}

// Stand-in for the ad SDK's ad record (read from the ad server's answer with Gson): plain fields with getters and setters.
package com.miui.zeus.mimo.sdk.server.api;

import android.app.Activity;

import com.miui.zeus.mimo.sdk.click.ClickEventType;
import com.miui.zeus.mimo.sdk.utils.GsonHolder;

import org.json.JSONArray;

import java.util.List;
import java.util.Map;

public class BaseAdInfo {

    public static class Parameters {
        public String popStyle;
        public String popExposedTime;
        public String popExposedIntervalTime;
        public String installCacheTime;
        public String popScene;
    }

    public long id;
    public String upId;
    public String templateType;
    public String h5Template;
    public String title;
    public String summary;
    public String adMark;
    public String brand;
    public String bannerText;
    public String buttonName;
    public String iconUrl;
    public String videoUrl;
    public List<String> imgUrls;
    public List<String> appScreenshotUrls;
    public String appName;
    public String templateAppName;
    public String appDeveloper;
    public String appVersion;
    public String appPrivacy;
    public String appPermission;
    public boolean useAppElements;
    public boolean useMsaDiskLruCache;
    public int adStyle;
    public int targetType;
    public String jumpTargetType;
    public String packageName;
    public String actionUrl;
    public String deeplink;
    public String landingPageUrl;
    public String floatCardData;
    public String validationInfo;
    public String adPassBack;
    public boolean aa;
    public boolean popupActivate;
    public Parameters parameters;
    public List<String> clickMonitorUrls;
    public List<String> viewMonitorUrls;
    public List<String> playMonitorUrls;
    public List<String> stopMonitorUrls;
    public List<String> finishMonitorUrls;
    public String dspWeight;
    public int skipMode;

    public String imgLocalPath;
    public String videoLocalPath;
    public String iconLocalPath;
    public Map<String, String> appScreenshotsLocalPath;
    public String launchActivity;
    public long downloadStartTime;
    public long refreshInterval;
    public int circulationMaxTime;
    public ClickEventType clickEventType;

    public long getId() {
        return id;
    }

    public String getUpId() {
        return upId;
    }

    public String getTemplateType() {
        return templateType;
    }

    public String getH5Template() {
        return h5Template;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getAdMark() {
        return adMark;
    }

    public CharSequence getAdMarkSpannable() {
        return adMark;
    }

    public String getBrand() {
        return brand;
    }

    public String getBannerText() {
        return bannerText;
    }

    public String getButtonName() {
        return buttonName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public boolean isVideoAd() {
        return videoUrl != null && videoUrl.length() > 0;
    }

    public List<String> getImageList() {
        return imgUrls;
    }

    public String getAssetImageUrl() {
        return imgUrls == null || imgUrls.isEmpty() ? null : imgUrls.get(0);
    }

    public String getFirstAssetUrl() {
        return isVideoAd() ? videoUrl : getAssetImageUrl();
    }

    public List<String> getAppScreenshotUrls() {
        return appScreenshotUrls;
    }

    public String getAppName() {
        return appName;
    }

    public String getTemplateAppName() {
        return templateAppName;
    }

    public String getAppDeveloper() {
        return appDeveloper;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getAppPrivacy() {
        return appPrivacy;
    }

    public String getAppPermission() {
        return appPermission;
    }

    public boolean isUseAppElements() {
        return useAppElements;
    }

    public boolean isUseMsaDiskLruCache() {
        return useMsaDiskLruCache;
    }

    public int getAdStyle() {
        return adStyle;
    }

    public int getTargetType() {
        return targetType;
    }

    public String getJumpTargetType() {
        return jumpTargetType;
    }

    public boolean isAppDownloadAd() {
        return packageName != null && packageName.length() > 0;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public String getLandingPageUrl() {
        return landingPageUrl;
    }

    public String getFloatCardData() {
        return floatCardData;
    }

    public String getValidationInfo() {
        return validationInfo;
    }

    public String getAdPassBack() {
        return adPassBack;
    }

    public boolean isAA() {
        return aa;
    }

    public boolean isPopupActivate() {
        return popupActivate;
    }

    public Parameters getParameters() {
        return parameters;
    }

    public List<String> getClickMonitorUrls() {
        return clickMonitorUrls;
    }

    public List<String> getViewMonitorUrls() {
        return viewMonitorUrls;
    }

    public List<String> getPlayMonitorUrls() {
        return playMonitorUrls;
    }

    public List<String> getStopMonitorUrls() {
        return stopMonitorUrls;
    }

    public List<String> getFinishMonitorUrls() {
        return finishMonitorUrls;
    }

    public JSONArray getDspWeight() {
        try {
            return dspWeight == null ? null : new JSONArray(dspWeight);
        } catch (Exception e) {
            return null;
        }
    }

    public String getImgLocalPath() {
        return imgLocalPath;
    }

    public void setImgLocalPath(String path) {
        imgLocalPath = path;
    }

    public String getVideoLocalPath() {
        return videoLocalPath;
    }

    public void setVideoLocalPath(String path) {
        videoLocalPath = path;
    }

    public String getIconLocalPath() {
        return iconLocalPath;
    }

    public void setIconLocalPath(String path) {
        iconLocalPath = path;
    }

    public void setAppScreenshotsLocalPath(Map<String, String> paths) {
        appScreenshotsLocalPath = paths;
    }

    /** Keeps the class name of the activity the ad is shown over. */
    public void setLaunchActivity(Activity activity) {
        launchActivity = activity == null ? null : activity.getClass().getName();
    }

    public void setLaunchActivity(String activityClassName) {
        launchActivity = activityClassName;
    }

    public String getDownloadStartActivityClassName() {
        return launchActivity;
    }

    public long getDownloadStartTime() {
        return downloadStartTime;
    }

    public void setDownloadStartTime(long time) {
        downloadStartTime = time;
    }

    public long getRefreshInterval() {
        return refreshInterval;
    }

    public void setRefreshInterval(long interval) {
        refreshInterval = interval;
    }

    public int getCirculationMaxTime() {
        return circulationMaxTime;
    }

    public void setCirculationMaxTime(int times) {
        circulationMaxTime = times;
    }

    public void setClickEventType(ClickEventType type) {
        clickEventType = type;
    }

    public boolean isShowSkipButton(long position, long duration, int minSeconds, int maxSeconds, boolean forced) {
        return true;
    }

    public boolean isShowSkipButton(long position, long duration, int minSeconds, boolean forced) {
        return true;
    }

    public boolean rewardAutoSkip() {
        return false;
    }

    public static int getSkipMode(BaseAdInfo info, int def) {
        return info == null ? def : info.skipMode;
    }

    /** A copy through JSON. */
    public BaseAdInfo cloneByJson() {
        return GsonHolder.b().fromJson(GsonHolder.b().toJson(this), BaseAdInfo.class);
    }
}

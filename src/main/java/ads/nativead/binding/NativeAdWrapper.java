/*
 * Read-only adapter that exposes a BaseAdInfo through NativeAdData. Each getter reads the current
 * record at call time, so a later setAdInfo changes what subsequent calls return. With no record
 * set, the string and list getters return null and the int getters return 0.
 */
package ads.nativead.binding;

import com.miui.zeus.mimo.sdk.NativeAdData;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import java.util.List;

/**
 * 数据对象，提供者BaseAdInfo的数据
 */
public class NativeAdWrapper implements NativeAdData {

    private BaseAdInfo adInfo;

    public NativeAdWrapper() {

    }

    @Override
    public String getDesc() {
        // The description comes from the record's summary field.
        return adInfo != null ? adInfo.getSummary() : null;
    }

    @Override
    public List<String> getImageList() {
        return adInfo != null ? adInfo.getImageList() : null;
    }

    @Override
    public int getAdType() {
        // The ad type is taken from the record's target type.
        return adInfo != null ? adInfo.getTargetType() : 0;
    }

    @Override
    public String getIconUrl() {
        return adInfo != null ? adInfo.getIconUrl() : null;
    }

    @Override
    public String getButtonText() {
        return adInfo != null ? adInfo.getButtonName() : null;
    }

    public void setAdInfo(BaseAdInfo adInfo) {
        this.adInfo = adInfo;
    }

    @Override
    public String getTitle() {
        return adInfo != null ? adInfo.getTitle() : null;
    }

    @Override
    public int getAdStyle() {
        return adInfo != null ? adInfo.getAdStyle() : 0;
    }

    @Override
    public String getAppName() {
        // The app-specific getters (name, developer, permission, privacy, version) return null
        // unless the record's isUseAppElements flag is true.
        return adInfo != null && adInfo.isUseAppElements() ? adInfo.getAppName() : null;
    }

    @Override
    public String getVideoUrl() {
        return adInfo != null ? adInfo.getVideoUrl() : null;
    }

    @Override
    public String getAppDeveloper() {
        return adInfo != null && adInfo.isUseAppElements() ? adInfo.getAppDeveloper() : null;
    }

    @Override
    public String getAppPermission() {
        return adInfo != null && adInfo.isUseAppElements() ? adInfo.getAppPermission() : null;
    }

    @Override
    public String getAppPrivacy() {
        return adInfo != null && adInfo.isUseAppElements() ? adInfo.getAppPrivacy() : null;
    }

    @Override
    public String getAppVersion() {
        return adInfo != null && adInfo.isUseAppElements() ? adInfo.getAppVersion() : null;
    }

    @Override
    public String getAdMark() {
        return adInfo != null ? adInfo.getAdMark() : null;
    }
}

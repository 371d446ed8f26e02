/*
 * Callback pair that reports either the loaded ad list or a load error.
 */
package ads.request;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import ad.error.AdErrorInfo;

import java.util.List;

public interface AdInfoListener {

    void onAdsLoaded(List<BaseAdInfo> baseAdInfos);

    void onLoadFailed(AdErrorInfo error);
}

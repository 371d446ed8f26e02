package ad.agent.base;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.ad.view.AdViewBase;
import app.device.utils.LogHelper;
import app.sdk.core.SdkManager;

/**
 * The ad core: the ad positions read from the ad config, the containers the ads are shown in, and the
 * listeners that put an ad's view on screen.
 */
public class AdController {
    private static final String TAG = "AdController";
    private static final AdController instance = new AdController();

    private final Map<String, FrameLayout> containers = new HashMap<>();
    private final Map<Integer, AdInfo> adsById = new HashMap<>();

    public static AdController getInstance2() {
        return instance;
    }

    /**
     * The ad positions of a config: a JSON array of objects whose fields are the positions' parameters
     * (see the AdInfo keys). An unreadable config gives no position.
     */
    public List<AdInfo> parseAdInfos(String config) {
        List<AdInfo> list = new ArrayList<>();
        if (TextUtils.isEmpty(config)) {
            return list;
        }
        try {
            JSONArray array = new JSONArray(config);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                HashMap<String, String> params = new HashMap<>();
                Iterator<String> keys = item.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    params.put(key, item.optString(key));
                }
                AdInfo info = new AdInfo(params);
                list.add(info);
                if (info.getAdId() != -1) {
                    adsById.put(info.getAdId(), info);
                }
            }
        } catch (Exception e) {
            LogHelper.debugWithThrowable(TAG, "bad ad config", e);
        }
        return list;
    }

    public AdInfo findAdInfoById(int adId) {
        return adsById.get(adId);
    }

    /** The native ad data loaded for the request, if any. */
    public AdViewBase getAdSourceOf(AdInfo info) {
        return info == null ? null : info.getNativeAdView();
    }

    /** The container of the given name over the activity in front; made on first use. */
    public FrameLayout getContainer(String name) {
        Activity activity = SdkManager.getSharedInstance().getCurrentActivity();
        FrameLayout container = containers.get(name);
        if (container != null && container.getContext() == activity) {
            return container;
        }
        container = new FrameLayout(activity);
        container.setTag(name);
        activity.addContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        containers.put(name, container);
        return container;
    }

    public void showAdInView(View adView, String containerName) {
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        getContainer(containerName).addView(adView);
    }

    /** A host that shows the request's views in the containers over the activity in front. */
    public WebViewHost createAdListener(final AdInfo info) {
        return new WebViewHost() {
            @Override
            public Activity getActivity() {
                return SdkManager.getSharedInstance().getCurrentActivity();
            }

            @Override
            public void runScript(View adView, String containerName) {
                showAdInView(adView, TextUtils.isEmpty(info.getContainerName()) ? containerName : info.getContainerName());
            }
        };
    }

    public void reportAdEvent(int adKey) {
        LogHelper.debugMessage(TAG, "ad event " + adKey);
    }

    public void trackEvent(String name) {
        LogHelper.debugMessage(TAG, "track " + name);
    }
}

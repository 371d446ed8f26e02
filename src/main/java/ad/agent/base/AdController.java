package ad.agent.base;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ad.mediation.wrapper.TaskManager;
import app.ad.view.AdViewBase;
import app.device.utils.LogHelper;
import app.remote.config.SplashConfig;
import app.sdk.ItemInfo;
import app.sdk.ResultPayload;
import app.sdk.core.SdkManager;

/**
 * The ad core: the ad positions of the app config, the ad network's agent that loads, shows and closes them
 * (the mediation wrapper's TaskManager), the containers the ads are shown in, and the answers the game gets:
 * ResultPayload 20 (an ad started or not), ItemInfo (a click, and the result when an ad ends) and
 * ResultPayload 21 (the message ad's result).
 */
public class AdController implements AdInfo.EventListener {
    private static final String TAG = "AdController";
    /** The app config's key of the ad positions: a JSON array of objects holding the positions' parameters. */
    public static final String CONFIG_KEY = "ad_positions";
    /** The app config's key of the ad network's app id. */
    public static final String APP_ID_KEY = "ad_app_id";
    /** The source the game is told its ad results come from. */
    public static final String SOURCE = "mediation";

    private static final AdController instance = new AdController();

    private final Map<String, FrameLayout> containers = new HashMap<>();
    private final Map<Integer, AdInfo> adsById = new HashMap<>();
    private final Map<String, AdInfo> positions = new LinkedHashMap<>();
    private final Map<AdInfo, View> shownViews = new HashMap<>();
    private final Set<AdInfo> opened = new HashSet<>();
    private final Set<AdInfo> shown = new HashSet<>();
    private final Set<AdInfo> failedWhileOpen = new HashSet<>();
    private final Set<AdInfo> messageAds = new HashSet<>();
    private final List<AdInfo> pending = new ArrayList<>();
    private boolean positionsLoaded;
    private TaskManager agent;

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
        if (!positionsLoaded) {
            updateConfig();
        }
        return adsById.get(adId);
    }

    /** The native ad data loaded for the request, if any. */
    public AdViewBase getAdSourceOf(AdInfo info) {
        return info == null ? null : info.getNativeAdView();
    }

    // ---- positions and the agent ----

    private TaskManager agent() {
        if (agent == null) {
            agent = TaskManager.getInstance();
            agent.init(SplashConfig.getInstance().getSetting(APP_ID_KEY));
        }
        return agent;
    }

    /** Reads the positions from the app config and has the agent load each. */
    public void updateConfig() {
        positions.clear();
        for (AdInfo info : parseAdInfos(SplashConfig.getInstance().getSetting(CONFIG_KEY))) {
            if (!TextUtils.isEmpty(info.getAdName())) {
                info.setEventListener(this);
                positions.put(info.getAdName(), info);
            }
        }
        positionsLoaded = true;
        for (AdInfo info : positions.values()) {
            agent().handleTask(info);
        }
    }

    public AdInfo findPosition(String name) {
        if (!positionsLoaded) {
            updateConfig();
        }
        return name == null ? null : positions.get(name);
    }

    public AdInfo findPositionById(String posId) {
        if (!positionsLoaded) {
            updateConfig();
        }
        for (AdInfo info : positions.values()) {
            if (TextUtils.equals(String.valueOf(info.getPosId()), posId)) {
                return info;
            }
        }
        return null;
    }

    /** Shows the position's ad; false when there is no such position. Opened with no activity in front, it waits for one. */
    public boolean open(String name) {
        AdInfo info = findPosition(name);
        if (info == null) {
            return false;
        }
        if (SdkManager.getSharedInstance().getCurrentActivity() == null) {
            pending.add(info);
            return true;
        }
        opened.add(info);
        shown.remove(info);
        failedWhileOpen.remove(info);
        info.setState(AdInfo.STATE_LOADING);
        agent().dispatchToManager(info, createAdListener(info));
        return true;
    }

    /** Opens the ads that waited for an activity. */
    public void openPending() {
        List<AdInfo> waiting = new ArrayList<>(pending);
        pending.clear();
        for (AdInfo info : waiting) {
            open(info.getAdName());
        }
    }

    public void close(String name) {
        AdInfo info = findPosition(name);
        if (info != null) {
            agent().updateStatus(info);
        }
    }

    public boolean isReady(String name) {
        AdInfo info = findPosition(name);
        return info != null && info.getState() == AdInfo.STATE_LOADED;
    }

    public boolean hasType(String type) {
        findPosition(null);
        for (AdInfo info : positions.values()) {
            if (TextUtils.equals(info.getAdType(), type)) {
                return true;
            }
        }
        return false;
    }

    /** The height of the position's ad on screen, 0 when it shows none. */
    public int getShownHeight(String name) {
        View view = shownViews.get(findPosition(name));
        return view == null ? 0 : view.getHeight();
    }

    /** Shows the message ad of the named position through the native ad views; false when it can't. */
    public boolean showMessageAd(String name) {
        AdInfo info = findPosition(name);
        if (info == null) {
            return false;
        }
        messageAds.add(info);
        if (NativeAdProxy.getInstance().dispatchNativeAd(info, createAdListener(info))) {
            return true;
        }
        // a failure that came through the ad's events has had its answer already
        return !messageAds.remove(info);
    }

    // ---- containers ----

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
                shownViews.put(info, adView);
                if (messageAds.remove(info)) {
                    post(new ResultPayload(21, info.getAdName()));
                }
            }
        };
    }

    // ---- what the game hears ----

    private static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    @Override
    public void onAdEvent(AdInfo info, int event, String detail) {
        String name = info.getAdName();
        switch (event) {
            case AdInfo.EVENT_SHOWN:
                if (opened.contains(info) && shown.add(info)) {
                    post(new ResultPayload(20, true, name));
                }
                break;
            case AdInfo.EVENT_CLICKED:
                post(new ItemInfo(ItemInfo.EVENT_CLICK, name, SOURCE, 0));
                break;
            case AdInfo.EVENT_FAILED:
                if (messageAds.remove(info)) {
                    post(new ResultPayload(21, ""));
                } else if (opened.contains(info) && !shown.contains(info)) {
                    opened.remove(info);
                    post(new ResultPayload(20, false, name));
                } else if (opened.contains(info)) {
                    failedWhileOpen.add(info);
                }
                break;
            case AdInfo.EVENT_CLOSED:
                shownViews.remove(info);
                if (opened.remove(info)) {
                    shown.remove(info);
                    post(new ItemInfo(ItemInfo.EVENT_RESULT, name, SOURCE, failedWhileOpen.remove(info) ? 1 : 0));
                    agent().handleTask(info);
                }
                break;
            default:
                break;
        }
    }

    public void reportAdEvent(int adKey) {
        LogHelper.debugMessage(TAG, "ad event " + adKey);
    }

    public void trackEvent(String name) {
        LogHelper.debugMessage(TAG, "track " + name);
    }
}

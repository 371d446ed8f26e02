package ad.agent.base;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import app.ad.view.NativeAdView;
import app.device.utils.LogHelper;

/**
 * One ad request of the ad core: the ad position's parameters (name, type, placement, container ...),
 * its state, and the events of its life (loaded, failed, shown, clicked, closed, rewarded), which go to
 * the ad core through its listener. The ad agents call the events under the several names they use.
 */
public class AdInfo {
    private static final String TAG = "AdInfo";

    public static final int STATE_IDLE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_LOADED = 2;
    public static final int STATE_SHOWING = 3;

    public static final int EVENT_LOADED = 1;
    public static final int EVENT_FAILED = 2;
    public static final int EVENT_SHOWN = 3;
    public static final int EVENT_CLICKED = 4;
    public static final int EVENT_CLOSED = 5;
    public static final int EVENT_REWARDED = 6;

    // parameter keys of an ad position
    public static final String KEY_NAME = "name";
    public static final String KEY_TYPE = "type";
    public static final String KEY_PLACEMENT = "placementId";
    public static final String KEY_CONTAINER = "container";
    public static final String KEY_PACKAGE = "packageName";
    public static final String KEY_SDK = "sdkId";
    public static final String KEY_UNIT = "unitId";
    public static final String KEY_ACTION = "actionType";
    public static final String KEY_SUB_TYPE = "subType";
    public static final String KEY_POS_ID = "posId";
    public static final String KEY_AD_ID = "adId";
    public static final String KEY_REPORT_URL = "reportUrl";
    public static final String KEY_TEMPLATE = "template";
    public static final String KEY_DISPLAY_MODE = "displayMode";
    public static final String KEY_CLICK_ANIM = "clickAnim";
    public static final String KEY_AD_FROM = "adFrom";

    public enum AdErrorCode {
        ERROR, SHOW, EXPOSURE, CLICK, CLOSE, EXPIRED, FAILED, CANCELLED, LOAD_FAILED, IMAGE_FAILED, RENDER_FAILED
    }

    /** The ad core hears every event of the ad here. */
    public interface EventListener {
        void onAdEvent(AdInfo info, int event, String detail);
    }

    public interface DestroyCallback {
        void onAdDestroy();
    }

    public interface DestroyListener {
        void onDestroy();
    }

    private static final AtomicInteger nextId = new AtomicInteger(1);

    private final int id = nextId.getAndIncrement();
    private final HashMap<String, String> params = new HashMap<>();
    private int state = STATE_IDLE;
    private int errorCode;
    private int bindState;
    private String adUnitId;
    private String mappedUnitId;
    private boolean reported;
    private NativeAdView nativeAdView;
    private EventListener listener;
    private DestroyCallback destroyCallback;
    private DestroyListener destroyListener;

    public AdInfo(HashMap<String, String> params) {
        if (params != null) {
            this.params.putAll(params);
        }
    }

    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    private void notify(int event, String detail) {
        LogHelper.debugMessage(TAG, getAdName() + " event " + event + " " + detail);
        if (listener != null) {
            listener.onAdEvent(this, event, detail);
        }
    }

    // ---- parameters ----

    public String getParam(String key) {
        return params.get(key);
    }

    public String getConfigValue(String key) {
        return getParam(key);
    }

    public String getExtra(String key) {
        return getParam(key);
    }

    public String getString(String key) {
        return getParam(key);
    }

    public String getTrackingParam(String key) {
        return getParam(key);
    }

    /** The parameter as an int, -1 when absent or not a number. */
    public int getIntParam(String key) {
        try {
            return Integer.parseInt(params.get(key));
        } catch (Exception e) {
            return -1;
        }
    }

    public void putParam(String key, String value) {
        params.put(key, value);
    }

    public void recordParam(String key, String value) {
        putParam(key, value);
    }

    // ---- ids ----

    /** This request's own id (unique in the process). */
    public int getId() {
        return id;
    }

    public int getAdKey() {
        return id;
    }

    public int getTaskId() {
        return id;
    }

    public String getTrackingId() {
        return String.valueOf(id);
    }

    /** The native ad's id, -1 when the position has none. */
    public int getAdId() {
        return getIntParam(KEY_AD_ID);
    }

    public int getType() {
        return getAdId();
    }

    /** The ad position's id, -1 when absent. */
    public int getPosId() {
        return getIntParam(KEY_POS_ID);
    }

    public int getSlotId() {
        return getPosId();
    }

    public String getAdName() {
        return getParam(KEY_NAME);
    }

    public String getName() {
        return getAdName();
    }

    public String getAdType() {
        return getParam(KEY_TYPE);
    }

    public String getPlacementId() {
        return getParam(KEY_PLACEMENT);
    }

    public String getContainerName() {
        return getParam(KEY_CONTAINER);
    }

    public String getPackageName() {
        return getParam(KEY_PACKAGE);
    }

    public String getAdSdkId() {
        return getParam(KEY_SDK);
    }

    public String getActionType() {
        return getParam(KEY_ACTION);
    }

    public String getReportUrl() {
        return getParam(KEY_REPORT_URL);
    }

    public String getTemplate() {
        return getParam(KEY_TEMPLATE);
    }

    public String getDisplayMode() {
        return getParam(KEY_DISPLAY_MODE);
    }

    public String getClickAnimStyle() {
        return getParam(KEY_CLICK_ANIM);
    }

    public String getAdFrom() {
        return getParam(KEY_AD_FROM);
    }

    /** The native layout's sub type, -1 when absent. */
    public int getSubType() {
        return getIntParam(KEY_SUB_TYPE);
    }

    public int getLayoutType() {
        return getSubType();
    }

    public int getLayoutStyle() {
        return getSubType();
    }

    public int getTemplateId() {
        return getSubType();
    }

    public String getAdUnitId() {
        return TextUtils.isEmpty(adUnitId) ? getParam(KEY_UNIT) : adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setMappedUnitId(String mappedUnitId) {
        this.mappedUnitId = mappedUnitId;
    }

    public void setBindState(int bindState) {
        this.bindState = bindState;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isVideoAd() {
        return nativeAdView != null && nativeAdView.getAdView() != null;
    }

    public String getDebugInfo() {
        return getAdName() + " " + params;
    }

    /** Takes the parameters of another request for the same ad. */
    public void updateFrom(AdInfo other) {
        if (other != null) {
            params.putAll(other.params);
        }
    }

    public NativeAdView getNativeAdView() {
        return nativeAdView;
    }

    // ---- loaded ----

    public void onLoaded() {
        notify(EVENT_LOADED, "");
    }

    public void markLoaded() {
        onLoaded();
    }

    public void onReady() {
        if (state != STATE_SHOWING) {
            state = STATE_LOADED;
        }
    }

    public void stopLoading() {
        if (state == STATE_LOADING) {
            state = STATE_LOADED;
        }
    }

    public void onAdLoaded(NativeAdView view) {
        attachNativeAdView(view);
        onLoaded();
    }

    public void attachNativeAdView(NativeAdView view) {
        nativeAdView = view;
    }

    // ---- failed: where it failed, a message, the error code, the details ----

    public void reportError(String where, String msg, String code, String detail) {
        try {
            errorCode = Integer.parseInt(code);
        } catch (Exception e) {
            errorCode = -1;
        }
        state = STATE_IDLE;
        notify(EVENT_FAILED, where + " " + msg + " " + code + " " + detail);
    }

    public void reportLoadFailure(String where, String msg, String code, String detail) {
        reportError(where, msg, code, detail);
    }

    public void reportLoadError(String where, String msg, String code, String detail) {
        reportError(where, msg, code, detail);
    }

    public void onLoadFailed(String where, String msg, String code, String detail) {
        reportError(where, msg, code, detail);
    }

    public void onFailed(String where, String msg, String code, String detail) {
        reportError(where, msg, code, detail);
    }

    public void reportFailure(String where, String msg, String code, String detail) {
        reportError(where, msg, code, detail);
    }

    public void onAdFailed(String where, String msg, String code, String detail) {
        reportError(where, msg, code, detail);
    }

    public void reportShowError(String where, String msg, String code, String detail) {
        reportError(where, msg, code, detail);
    }

    public void reportErrorDetail(String where, String msg, String code, String detail) {
        reportError(where, msg, code, detail);
    }

    public void reportEvent(String where, String msg, String code, String detail) {
        reportError(where, msg, code, detail);
    }

    public void reportError(String where, String msg) {
        reportError(where, msg, "", "");
    }

    public void reportFailure(String where, String msg) {
        reportError(where, msg, "", "");
    }

    public void reportNoAd(String where, String msg) {
        reportError(where, msg, "", "");
    }

    public void notifyFailure(String where, String msg) {
        reportError(where, msg, "", "");
    }

    /** This request, marked with the failure's detail, as an error to hand to dispatchError. */
    public AdInfo createError(String detail) {
        putParam("error", detail);
        return this;
    }

    public EventListener getLoadListener() {
        return listener;
    }

    // ---- shown ----

    public void beginShow() {
        state = STATE_SHOWING;
    }

    public void endShow() {
        onShown();
    }

    public void onShown() {
        state = STATE_SHOWING;
        notify(EVENT_SHOWN, "");
    }

    public void notifyShown() {
        onShown();
    }

    public void onAdShow() {
        onShown();
    }

    /** The exposure report that follows a show. */
    public void onAdExposure() {
        trackEvent("exposure", "");
    }

    public void markShown() {
        trackEvent("shown", "");
    }

    public void prepare() {
        trackEvent("prepare", "");
    }

    public void markReported() {
        reported = true;
    }

    public void reportMismatch() {
        trackEvent("mismatch", getDebugInfo());
    }

    public void trackEvent(String event, String detail) {
        LogHelper.debugMessage(TAG, getAdName() + " track " + event + " " + detail + (reported ? " (reported)" : ""));
    }

    // ---- clicked ----

    public void onClicked() {
        notify(EVENT_CLICKED, "");
    }

    public void notifyClick() {
        onClicked();
    }

    public void notifyClicked() {
        onClicked();
    }

    public void onAdClicked() {
        onClicked();
    }

    // ---- closed ----

    public void onClosed() {
        state = STATE_IDLE;
        notify(EVENT_CLOSED, "");
    }

    /** Closed after it was shown (the close itself follows). */
    public void onShownClosed() {
        trackEvent("shownClosed", "");
    }

    public void onAdClosed() {
        onClosed();
    }

    public void onSplashFinished() {
        if (state != STATE_IDLE) {
            onClosed();
        }
    }

    public void finishDismiss() {
        onClosed();
    }

    public void reportClose() {
        onClosed();
    }

    public void onRewarded() {
        notify(EVENT_REWARDED, "");
    }

    // ---- state resets ----

    public void resetState() {
        state = STATE_IDLE;
    }

    public void reset() {
        resetState();
    }

    public void destroy() {
        resetState();
        if (destroyCallback != null) {
            destroyCallback.onAdDestroy();
        }
        if (destroyListener != null) {
            destroyListener.onDestroy();
        }
    }

    public void release() {
        resetState();
        nativeAdView = null;
    }

    public void recycle() {
        release();
    }

    public void setDestroyCallback(DestroyCallback callback) {
        this.destroyCallback = callback;
    }

    public void setDestroyListener(DestroyListener listener) {
        this.destroyListener = listener;
    }

    // ---- reports of ads without a request object ----

    public static void reportEvent(String where, AdErrorCode code, Object detail) {
        LogHelper.debugMessage(TAG, where + " " + code + " " + detail);
    }

    public static void report(String where, AdErrorCode code, Object detail) {
        reportEvent(where, code, detail);
    }

    public static void reportError(String where, AdErrorCode code, Object detail) {
        reportEvent(where, code, detail);
    }

    /** Tells the listener of a failed request. */
    public static void dispatchError(AdInfo error, AdErrorCode code, EventListener listener) {
        reportEvent(error.getParam("error"), code, error.getDebugInfo());
        if (listener != null) {
            listener.onAdEvent(error, EVENT_FAILED, code.name());
        }
    }
}

/*
 * Wraps a single NativeAdController behind a lazily created singleton so that native-ad calls
 * never throw to the caller. If the controller cannot be constructed, nativeImpl stays null and
 * every method returns false, null or nothing. Each call to the controller catches Throwable; some
 * methods print the stack trace and others discard it.
 */
package ad.agent.base;

import com.android.lib.string.decrypt.HexDecryptUtils;

import app.device.utils.LogHelper;
import app.ad.view.AdViewBase;
import app.ad.nativeads.NativeAdController;

public class NativeAdProxy {
    public static NativeAdProxy instance = null;
    public static String TAG = "NativeDispachProxy";
    public NativeAdController nativeImpl = null;

    public NativeAdProxy() {
        try {
            nativeImpl = new NativeAdController();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The null check is not synchronized, so calls from two threads at the same moment could each
     * construct an instance.
     */
    public static NativeAdProxy getInstance() {
        if (instance == null) {
            instance = new NativeAdProxy();
        }
        return instance;
    }

    public boolean openEmbeddedAd(AdViewBase adViewBase, WebViewHost listener) {
        if (nativeImpl != null) {
            try {
                return nativeImpl.openEmbeddedAd(adViewBase, listener);
            } catch (Throwable e) {
                return false;
            }
        }
        return false;
    }

    public boolean closeEmbeddedAd(AdInfo adContainer) {
        if (nativeImpl != null) {
            try {
                return nativeImpl.closeEmbeddedAd(adContainer);
            } catch (Throwable e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /**
     * A failure is logged with its message and then falls through to the shared false return.
     */
    public boolean dispatchNativeAd(AdInfo adContainer, WebViewHost listener) {
        if (nativeImpl != null) {
            try {
                return nativeImpl.dispatchNativeAd(adContainer, listener);
            } catch (Throwable e) {
                LogHelper.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 162) + e.getMessage());
                e.printStackTrace();
            }
        }
        return false;
    }

    public void closeNativeAd(String adUnitId) {
        if (nativeImpl != null) {
            try {
                nativeImpl.closeNativeAD(adUnitId);
            } catch (Throwable e) {
            }
        }
    }

    public void closeNativeAdById(int taskId) {
        if (nativeImpl != null) {
            try {
                nativeImpl.closeNativeAdById(taskId);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Always passes 1 and null as the second and third arguments, so callers choose only the first
     * value.
     */
    public void sendEventCallback(int i) {
        if (nativeImpl != null) {
            try {
                nativeImpl.eventCallBack(i, 1, null);
            } catch (Throwable e) {
            }
        }
    }

    public void putNativeData(int i, Object obj) {
        if (nativeImpl != null) {
            try {
                nativeImpl.putNativeData(i, obj);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Returns null both when no controller exists and when the lookup throws, so callers cannot
     * tell these cases apart from a missing entry.
     */
    public Object getNativeData(int i) {
        if (nativeImpl != null) {
            try {
                return nativeImpl.getNativeDataById(i);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public void removeNativeData(int i) {
        // The log line is written even when nativeImpl is null and nothing is removed.
        LogHelper.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 62));
        if (nativeImpl != null) {
            try {
                nativeImpl.removeNativeData(i);
            } catch (Throwable e) {
            }
        }
    }
}

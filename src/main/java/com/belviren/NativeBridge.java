/*
 * Declares native entry points and routes events from native code to one Java listener.
 * dispatchEvent forwards type, status and code unchanged to the callback set through setCallback,
 * and only logs an error when none is set, so a listener must be registered before events arrive
 * or they are dropped.
 */
package com.belviren;

import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;

/**
 * NativeBridge - JNI 桥接层
 * 负责与原生代码交互
 */
public class NativeBridge {

    /**
     * 事件回调接口
     */
    public interface EventCallback {
        void onEvent(String type, int status, int code);
    }

    /**
     * Status constants; dispatchEvent passes its status argument through unchanged, so callers
     * choose among these values.
     */
    public static final int STATUS_UNKNOWN = 0;

    public static final int STATUS_READY = 1;

    public static final int STATUS_FAILED = 2;

    public static final int STATUS_CANCELLED = 3;

    public static final int STATUS_DONE = 4;

    // ===== Native 方法 =====

    public static native void pjcIWUCVRhmQDHDx(int state, int flag);

    public static native void BFVGrPxDrC();

    public static native void PzJD(int eventType, String eventName, String eventData, float value, int extraFlag);

    public static native void QcPbuZRmUlz(int mode);

    public static native void uWdgmtIPgLAdOzhiXd(String key, String value);

    // ===== 事件分发 =====

    public static void dispatchEvent(String type, int status, int code) {
        if (callback != null) {
            callback.onEvent(type, status, code);
        } else {
            Log.e(Base64DecryptUtils.decrypt("".getBytes(), 172),
                    Base64DecryptUtils.decrypt("".getBytes(), 139));
        }
    }

    // ===== 回调管理 =====

    public static void setCallback(EventCallback cb) {
        callback = cb;
    }

    /**
     * Single shared listener: a later setCallback replaces the earlier one, and setting null makes
     * dispatchEvent only log.
     */
    private static EventCallback callback;
}

/*
 * Routes log messages to a single registered listener and declares native entry points. The
 * listener sits in a static field shared by all callers.
 */
package com.telvirix;

import android.util.Log;

import com.android.lib.string.decrypt.HexDecryptUtils;

public class NativeBridge {
    private static LogListener requireListener = null;

    public interface LogListener {
        void onLog(int score, String tag, String message);
    }

    /**
     * Replaces any earlier listener; passing null makes later dispatches write an error log
     * instead.
     */
    public static void setListener(LogListener listener) {
        requireListener = listener;
    }

    public static void dispatchLog(int score, String tag, String message) {
        // Read once into a local so that a concurrent setListener cannot change it between the
        // null check and the call.
        LogListener listener = requireListener;
        if (listener != null) {
            listener.onLog(score, tag, message);
        } else {
            Log.e(HexDecryptUtils.decrypt(new byte[]{}, 253), HexDecryptUtils.decrypt(new byte[]{}, 35));
        }
    }

    /**
     * These have no Java body; calling one before its native library is loaded throws
     * UnsatisfiedLinkError.
     */
    public static native void QvHVlj();

    public static native void xLyfgfvQetFREB();

    public static native void IElvMzPzS(int score);

    public static native void whEpxc(int score, int version);

    public static native void CROgIWVblo(int score);

    public static native void cEAmbAUdRWr(int score, float data);

    public static native void KzvyyiiSTcvFtFVPc(int score, int count);

    public static native void unEbyU();

    public static native void gjTIglNlQesSVwnd();

    public static native void HUvrhbjzznzPT(String value, String deviceName, String brand, String iccid);

    public static native void uSAhnqudXHgP();
}

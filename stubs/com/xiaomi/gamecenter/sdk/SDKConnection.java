// Stand-in for the game-center login/pay SDK: binding to the game-center service app; the app is not installed, so it never connects.
package com.xiaomi.gamecenter.sdk;

import android.content.Context;
import com.xiaomi.gamecenter.sdk.entry.ErrorInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import java.util.concurrent.CountDownLatch;

public class SDKConnection {
    private static final SDKConnection INSTANCE = new SDKConnection();

    private SDKConnection() {
    }

    public static SDKConnection getInstance() {
        return INSTANCE;
    }

    public static int connect() {
        return -1;
    }

    public static int checkConnection() {
        return -1;
    }

    public static IGameCenterSDK getService() {
        return null;
    }

    public static void setService(SDKConnection connection, IGameCenterSDK service) {
    }

    public static long getVersionCode(Context context, String packageName) {
        return 0L;
    }

    public static Context getContext(SDKConnection connection) {
        return null;
    }

    public static MiAppInfo getAppInfo(SDKConnection connection) {
        return null;
    }

    public static String getVersion(SDKConnection connection) {
        return "";
    }

    public static Object getCallback(SDKConnection connection) {
        return null;
    }

    public static CountDownLatch getConnectLatch(SDKConnection connection) {
        return null;
    }

    public static void releaseConnection(SDKConnection connection) {
    }

    public void onPause() {
    }

    public void onLoggedIn() {
    }

    public void disconnect() {
    }

    public void reset() {
    }

    public void onConnectDenied() {
    }

    public void onConnectFailed() {
    }

    public void showConnectError(ErrorInfo errorInfo) {
    }

    public interface Callback {
        void connected(IGameCenterSDK service);

        void onTimeout();

        void onTimeoutCanceled();

        void onConnectFailed();
    }
}

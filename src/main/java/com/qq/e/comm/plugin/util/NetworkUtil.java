/*
 * Reports the mobile network type and follows HTTP redirects by hand. getNetworkType2 reads the
 * active connection's type. For LTE on Android 10 and later, when a setting allows, it passes that
 * type through checkServiceState. checkServiceState reads the service state for the default data
 * subscription, through reflection with a fallback to the plain getter, and replaces the type with
 * 10013 when the state text carries one of two markers. followRedirects reconnects to each
 * Location target, carrying over timeouts and request headers, up to a configured limit, and
 * reports both limit overruns and finished redirect chains.
 */
package com.qq.e.comm.plugin.util;

import static android.os.Build.VERSION.SDK_INT;
import static java.net.HttpURLConnection.HTTP_MOVED_PERM;
import static java.net.HttpURLConnection.HTTP_MOVED_TEMP;
import static java.net.HttpURLConnection.HTTP_SEE_OTHER;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.ServiceState;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.PluginContext;
import com.qq.e.comm.plugin.report.ReportHelper;
import com.qq.e.comm.plugin.report.ReportParams;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

public class NetworkUtil {

    @SuppressWarnings("deprecation")
    public static int checkServiceState(Context context, int netType) {
        if (PluginContext.getInstance().getSdkConfig().isServiceStateCheckEnabled()) {
            try {
                TelephonyManager tm =
                        (TelephonyManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 82));
                int subId = getDefaultDataSubId();
                ServiceState serviceState = null;
                // Without a valid default data subscription (always so below API 24) the
                // reflective call is skipped and only the default-subscription getter is used.
                if (subId != SubscriptionManager.INVALID_SUBSCRIPTION_ID) {
                    String methodName = HexDecryptUtils.decrypt(new byte[]{}, 188);
                    try {
                        // 通过反射按默认数据卡读取服务状态
                        Method getServiceState = TelephonyManager.class.getDeclaredMethod(methodName, int.class);
                        // setAccessible lets the reflective lookup reach a method that is not
                        // public; any failure here only falls through to the plain getter below.
                        getServiceState.setAccessible(true);
                        serviceState = (ServiceState) getServiceState.invoke(tm, subId);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                // Covers both the skipped reflective path and a reflective call that failed or
                // returned null.
                if (serviceState == null) {
                    serviceState = tm.getServiceState();
                }
                if (null != serviceState && hasStateFlag(serviceState.toString())) {
                    return 10013;
                }
            } catch (Throwable e2) {
                e2.printStackTrace();
            }
        }
        return netType;
    }

    public static boolean hasStateFlag(String serviceString) {
        // Matches on the ServiceState toString text, so the result depends on how the platform
        // formats that string; an empty or null string counts as no flag.
        return !TextUtils.isEmpty(serviceString) && (serviceString.contains(HexDecryptUtils.decrypt(new byte[]{}, 89)) ||
                serviceString.contains(Base64DecryptUtils.decrypt(new byte[]{}, 105)));
    }

    @SuppressWarnings("deprecation")
    public static String getNetworkType2() {
        Context ctx = PluginContext.getInstance().getContext();
        try {
            ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 23));
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (null != info && info.getType() == ConnectivityManager.TYPE_MOBILE) { // 移动网络
                TelephonyManager tm =
                        (TelephonyManager) ctx.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 5));
                int netType = tm.getNetworkType();
                // 0 is NETWORK_TYPE_UNKNOWN; the subtype of the active NetworkInfo is then used
                // instead.
                if (netType == 0) {
                    netType = info.getSubtype();
                }
                // Example: LTE (13) on API 29 with the setting at its default of 1 yields "13" or
                // "10013"; on API 28 or with the setting at 0 it yields "13".
                if (netType == TelephonyManager.NETWORK_TYPE_LTE
                        && SDK_INT >= Build.VERSION_CODES.Q
                        && PluginContext.getInstance().getSettings().
                        getInteger(HexDecryptUtils.decrypt(new byte[]{}, 240), 1) == 1) {
                    return String.valueOf(checkServiceState(ctx, netType));
                }
                return String.valueOf(netType);
            }
            // info为null或者不是TYPE_MOBILE时返回null
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    @TargetApi(Build.VERSION_CODES.N)
    public static int getDefaultDataSubId() {
        // getDefaultDataSubscriptionId exists only from API 24, hence the version check and the
        // TargetApi annotation.
        if (SDK_INT >= 24) {
            return SubscriptionManager.getDefaultDataSubscriptionId();
        }
        return SubscriptionManager.INVALID_SUBSCRIPTION_ID;
    }

    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 183));
            if (connectivity != null) {
                try {
                    NetworkInfo info = connectivity.getActiveNetworkInfo();
                    // Requires both isConnected and state CONNECTED; any exception from the
                    // manager is swallowed and counted as not connected.
                    if (info != null && info.isConnected()) {
                        if (info.getState() == NetworkInfo.State.CONNECTED) {
                            return true;
                        }
                    }
                } catch (Throwable ignored) {
                }
            }
        }
        return false;
    }

    public static boolean isRedirectCode(int code) {
        // Only 301, 302 and 303 count; other codes such as 307 and 308 end the loop as a final
        // response.
        return (code == HTTP_MOVED_TEMP || code == HTTP_MOVED_PERM || code == HTTP_SEE_OTHER);
    }

    public static HttpURLConnection followRedirects(HttpURLConnection urlConnection) throws IOException {
        if (null == urlConnection) {
            return null;
        }
        // The hop limit comes from settings and defaults to 3.
        final int maxRedirects = PluginContext.getInstance().getSettings().
                getInteger(Base64DecryptUtils.decrypt(new byte[]{}, 226), 3);
        int connectTimeOut = urlConnection.getConnectTimeout();
        int readTimeOut = urlConnection.getReadTimeout();
        // Request properties must be read before connect, after which HttpURLConnection refuses to
        // return them; they are later replayed onto each new connection.
        Map<String, List<String>> headers = urlConnection.getRequestProperties();
        int redirectCount = 0;
        HttpURLConnection result = urlConnection;
        for (; redirectCount < maxRedirects; redirectCount++) {
            // Because the loop can only end normally through the break, a connection returned by
            // this method has already been connected and its response code read.
            result.connect();
            int statusCode;
            try {
                statusCode = result.getResponseCode();
            } catch (IndexOutOfBoundsException e) {
                // Wraps an IndexOutOfBoundsException from response parsing so callers only have to
                // handle IOException.
                throw new IOException(e.getMessage());
            }
            if (!isRedirectCode(statusCode)) {
                break;
            } else {
                // 需要重定向，关闭重连
                String location = result.getHeaderField(HexDecryptUtils.decrypt(new byte[]{}, 250));
                result.disconnect();
                // Location is resolved against the current URL, so relative targets such as /next
                // work as well as absolute ones.
                result = (HttpURLConnection) new URL(result.getURL(), location).openConnection();
                result.setConnectTimeout(connectTimeOut);
                result.setReadTimeout(readTimeOut);

                if (headers != null) {
                    for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
                        String key = entry.getKey();
                        List<String> vals = entry.getValue();
                        // Headers with no values are skipped; multi-valued ones are added one
                        // value at a time so every value is kept.
                        if (vals == null || vals.isEmpty()) {
                            continue;
                        }
                        for (String val : vals) {
                            result.addRequestProperty(key, val);
                        }
                    }
                }
            }
        }
        // Reached when every one of maxRedirects passes got a redirect; with the default 3, three
        // redirects in a row throw even though the third target is never requested, and the
        // message names that target.
        if (redirectCount == maxRedirects) {
            // If too many redirects were followed then throw exception
            ReportHelper.report(100322, null, maxRedirects);
            throw new IOException(Base64DecryptUtils.decrypt(new byte[]{}, 223) + maxRedirects
                    + Base64DecryptUtils.decrypt(new byte[]{}, 133) + result.getURL());
        }
        // redirectCount above 0 here means a chain that ended below the limit; the report carries
        // the original URL, the final URL and the number of hops.
        if (redirectCount > 0) {
            // 打点监控301/302/303次数
            ReportParams params = new ReportParams();
            String src = urlConnection.getURL().toString();
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 216), src);
            String target = result.getURL().toString();
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 234), target);
            int redirectTimes = redirectCount;
            ReportHelper.report(100342, null, redirectTimes, params);
        }
        return result;
    }

}

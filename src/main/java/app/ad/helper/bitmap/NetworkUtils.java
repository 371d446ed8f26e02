/*
 * Sorts the device's current connection into a NetState and answers questions that depend on it.
 * getNetworkType3 reads the active network from ConnectivityManager and returns -1 for unmetered
 * or Wi-Fi, otherwise the telephony network type. toNetState maps that number to WIFI, a 2G/3G/4G
 * bucket or NONE. getNetState, isWifi, getNetStateName and isNetAllowed all repeat this lookup on
 * every call, with no caching. Separate helpers read the operator prefix of the subscriber id and
 * find the first non-loopback IPv4 address and its interface. Failures are swallowed and become
 * null, empty or fallback values.
 */
package app.ad.helper.bitmap;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.utils.network.AdNetType;
import com.miui.zeus.mimo.sdk.utils.network.NetState;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Iterator;

public final class NetworkUtils {
    /**
     * Input is -1 or a value from TelephonyManager.getNetworkType. Any number not listed,
     * including the 0 that getNetworkType3 returns when there is no connection or a failure, falls
     * to NONE; for example 13 gives MN4G and 0 gives NONE.
     */
    public static NetState toNetState(int networkType) {
        switch(networkType) {
            case -1:
                return NetState.WIFI;
            case 1:
            case 2:
            case 4:
            case 7:
            case 11:
            case 16:
                return NetState.MN2G;
            case 3:
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
            case 12:
            case 14:
            case 15:
            case 17:
                return NetState.MN3G;
            case 13:
            case 19:
            case 20:
                return NetState.MN4G;
            default:
                return NetState.NONE;
        }
    }

    public static NetState getNetState(Context context) {
        return toNetState(getNetworkType3(context));
    }

    public static boolean isWifi(Context context) {
        return NetState.WIFI
                .equals(getNetState(context));
    }

    public static String getNetStateName(Context context) {
        return getNetState(context).name();
    }

    // first five digits of the subscriber id (MCC + MNC)
    public static String getOperatorCode(Context context) {
        // A null or too-short id gives null, and so does any exception, such as the
        // SecurityException that getSubscriberId throws without the phone-state permission.
        try {
            String subscriberId = ((TelephonyManager) context
                    .getSystemService(Base64DecryptUtils.decrypt(
                            new byte[]{}, 153)))
                    .getSubscriberId();
            if ((!TextUtils.isEmpty(subscriberId))
                    && (subscriberId.length() >= 5)) {
                return subscriberId.substring(0, 5);
            }
        } catch (Exception ignore) {
        }
        return null;
    }

    /**
     * Only AdNetType interprets allowedNetTypes. No connection, or a state not matched below,
     * gives false.
     */
    public static boolean isNetAllowed(Context context, int allowedNetTypes) {
        NetState state = getNetState(context);
        if (state == NetState.NONE) {
            return false;
        }
        if (state == NetState.WIFI) {
            return AdNetType.isWifiAllowed(allowedNetTypes);
        }
        if (state == NetState.MN2G) {
            return AdNetType.is2GAllowed(allowedNetTypes);
        }
        if (state == NetState.MN3G) {
            return AdNetType.is3GAllowed(allowedNetTypes);
        }
        if (state == NetState.MN4G) {
            return AdNetType.is4GAllowed(allowedNetTypes);
        }
        return false;
    }

    /**
     * Returns true in every case, because getNetworkType3 catches its own exceptions and the
     * looked-up state is discarded.
     */
    public static boolean ensureNetState(Context context) {
        getNetState(context);
        return true;
    }

    /**
     * Walks interfaces in the order NetworkInterface reports them and stops at the first address
     * that is IPv4 and not loopback. IPv6 addresses are skipped, and no match or any exception
     * gives null.
     */
    public static String getLocalIp() {
        try {
            Iterator interfaces = Collections.list(NetworkInterface
                    .getNetworkInterfaces()).iterator();
            while (interfaces.hasNext()) {
                for (InetAddress address : Collections.list(((NetworkInterface) interfaces
                        .next()).getInetAddresses())) {
                    if (!address.isLoopbackAddress()
                            && (address instanceof Inet4Address)) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignore) {
        }
        return null;
    }

    public static String getLocalIpBase64() {
        String ip = getLocalIp();
        if (TextUtils.isEmpty(ip)) {
            return null;
        }
        String encoded = "";
        try {
            // If encoding throws, the empty string is returned rather than null.
            encoded = Base64.encodeToString(ip.getBytes(), 2);
        } catch (Exception ignore) {
        }
        return encoded;
    }

    /**
     * Returns -1 for an unmetered (Wi-Fi) connection, the telephony network type
     * for any other active connection and 0 when there is no connection.
     */
    public static int getNetworkType3(Context context) {
        try {
            ConnectivityManager connMan = (ConnectivityManager) context.getSystemService(Base64DecryptUtils.decrypt(
                    new byte[]{}, 19));
            NetworkInfo networkInfo = connMan.getActiveNetworkInfo();
            // A network that is still connecting counts as connected.
            if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                // From API 16 the test is meteredness, so an unmetered link that is not Wi-Fi,
                // such as Ethernet, also gives -1. Older releases check only for the Wi-Fi type.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    if (!connMan.isActiveNetworkMetered()) {
                        return -1;
                    }
                } else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    return -1;
                }
                TelephonyManager telMan = (TelephonyManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 27));
                // Any metered connection reports the SIM's cellular type here, even when the
                // active network is not cellular, for example a metered Wi-Fi hotspot.
                return telMan.getNetworkType();
            }
        } catch (Exception ignore) {
        }
        return 0;
    }

    /** Name of the first network interface holding a non-loopback IPv4 address (the one getLocalIp reads). */
    public static String getNetworkName() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && (address instanceof Inet4Address)) {
                        return networkInterface.getName();
                    }
                }
            }
        } catch (Exception ignore) {
        }
        // Returns the empty string rather than null when nothing matches, unlike getLocalIp.
        return "";
    }
}

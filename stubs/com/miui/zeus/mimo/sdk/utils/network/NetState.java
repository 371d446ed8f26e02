// Stand-in for the ad SDK's network state values.
package com.miui.zeus.mimo.sdk.utils.network;

public enum NetState {
    WIFI, MN2G, MN3G, MN4G, NONE
}

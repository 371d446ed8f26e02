// Stand-in for the ad SDK's interstitial screen: shows nothing.
package com.miui.zeus.mimo.sdk.ad.interstitial;

import android.app.Activity;
import android.util.Log;

import com.miui.zeus.mimo.sdk.InterstitialAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public class InterstitialUIController {

    public void a(Activity activity, BaseAdInfo adInfo, InterstitialAd.InterstitialAdInteractionListener listener) {
        Log.d("InterstitialUIController", "show");
    }

    /** Destroy. */
    public void e() {
    }
}

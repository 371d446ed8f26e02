// Stand-in for the ad SDK's newer interstitial screen: shows nothing.
package com.miui.zeus.mimo.sdk.ad.interstitial;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;

import com.miui.zeus.mimo.sdk.InterstitialAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public class InterstitialUIControllerNew {

    /** The video's cover frame. */
    public void a(Bitmap frame) {
    }

    public void a(Activity activity, BaseAdInfo adInfo, InterstitialAd.InterstitialAdInteractionListener listener) {
        Log.d("InterstitialUIControllerNew", "show");
    }
}

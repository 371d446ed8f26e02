// Stand-in for the mediation SDK's (old) interstitial ad: a type the wrapper keeps and destroys.
package com.xiaomi.ad.mediation.interstitialad;

public class MMInterstitialAd {

    public void onDestroy() {
    }
}

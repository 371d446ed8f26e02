/*
 * Keeps interstitial ads in a SparseArray keyed by each AdInfo's ad key and destroys them on
 * request.
 */
package ad.mediation.wrapper;

import android.util.SparseArray;

import com.xiaomi.ad.mediation.interstitialad.MMInterstitialAd;

import ad.agent.base.AdInfo;

public class InterstitialAdCache {
    public SparseArray<MMInterstitialAd> ads = new SparseArray<>();

    public boolean isSupported(String... outs) {
        return true;
    }

    public void destroyAd(AdInfo info) {
        // The entry is removed before onDestroy, and a missing key leaves ad null; that exception,
        // like a null info or any other exception, is swallowed.
        try {
            int hashCode = info.getAdKey();
            MMInterstitialAd ad = ads.get(hashCode);
            ads.remove(hashCode);
            ad.onDestroy();
        } catch (Exception e) {
            // nothing cached for this ad
        }
    }
}

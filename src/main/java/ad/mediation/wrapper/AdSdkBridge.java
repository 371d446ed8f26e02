/*
 * Forwards ad lifecycle calls for an AdInfo to the AdInfo itself, to AdController2 or to the
 * SplashAd2 singleton; isAvailable reports true whatever arguments it gets.
 */
package ad.mediation.wrapper;

import ad.agent.base.AdController2;
import ad.agent.base.AdInfo;
import ad.agent.base.WebViewHost;

public class AdSdkBridge {

    public boolean isAvailable(String... args) {
        return true;
    }

    public void destroy(AdInfo info) {
        // A null info is ignored; otherwise it is released before its package name goes to
        // AdController2.
        if (info != null) {
            info.release();
            AdController2.obtain().openPackage(info.getPackageName());
        }
    }

    public void load(AdInfo info, WebViewHost listener) {
        SplashAd2.getInstance().requestAd(info, listener);
    }

    public void markShown(AdInfo info) {
        info.markShown();
    }

    public void showInterstitial(AdInfo info) {
        SplashAd2.getInstance().attachListener(info);
    }

    public void close(AdInfo info) {
        SplashAd2.getInstance().start(info);
    }
}

/*
 * Abstract listener with per-AdInfo callbacks for loaded, clicked, closed, shown, failed and
 * rewarded, plus loadAd and preloadAd entry points; handleError is inherited from AdBase and
 * throws.
 */
package app.ad.base;

import ad.agent.base.AdInfo;

public abstract class FullAdListener extends AdBase{
    public abstract void onAdLoaded(AdInfo ad);
    
    public abstract void onAdClicked(AdInfo ad);

    public abstract void onAdClosed(AdInfo ad);

    public abstract void onAdShown(AdInfo ad);

    public abstract void onAdFailed(AdInfo ad);

    public abstract void onAdRewarded(AdInfo ad);

    public abstract void loadAd(AdInfo ad);

    public abstract void preloadAd(AdInfo ad);
}

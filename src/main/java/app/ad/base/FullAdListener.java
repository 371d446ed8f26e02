package app.ad.base;

import app.ad.core.agent.AdInfo;

public abstract class FullAdListener extends AdBase{
    public abstract void onAdLoaded(AdInfo ad);
    
    public abstract void onAdClicked(AdInfo ad);

    public abstract void onAdClosed(AdInfo ad);

    public abstract void onAdShown(AdInfo ad);

    public abstract void onAdFailed(AdInfo ad);

    public abstract void onAdRewarded(AdInfo ad);
}

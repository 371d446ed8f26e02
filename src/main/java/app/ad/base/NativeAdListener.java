package app.ad.base;

import app.ad.core.agent.AdInfo;

public abstract class NativeAdListener extends AdBase{
    public abstract void onImpression(AdInfo ad);

    public abstract void onClick(AdInfo ad);

    public abstract void onClose(AdInfo ad);
}

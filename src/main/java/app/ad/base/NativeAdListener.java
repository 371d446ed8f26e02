/*
 * Abstract listener for impression, click and close callbacks, each given the AdInfo concerned.
 */
package app.ad.base;

import ad.agent.base.AdInfo;

public abstract class NativeAdListener extends AdBase{
    public abstract void onImpression(AdInfo ad);

    public abstract void onClick(AdInfo ad);

    public abstract void onClose(AdInfo ad);
}

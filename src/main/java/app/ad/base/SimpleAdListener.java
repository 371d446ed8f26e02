/*
 * Abstract listener for load, error and close callbacks; only the error callback also receives the
 * WebViewHost.
 */
package app.ad.base;

import ad.agent.base.AdInfo;
import ad.agent.base.WebViewHost;

public abstract class SimpleAdListener extends AdBase {
    public abstract void onAdLoaded(AdInfo ad);

    public abstract void onAdError(AdInfo ad, WebViewHost host);

    public abstract void onAdClosed(AdInfo ad);
}

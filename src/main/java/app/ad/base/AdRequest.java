/*
 * Abstract ad request built on AdBase, whose subclasses report events, start, attach an AdInfo to
 * a WebViewHost, dispatch it and release it; the public handler field holds an AdEventHandler.
 */
package app.ad.base;

import ad.agent.base.AdInfo;
import ad.agent.base.WebViewHost;

public abstract class AdRequest extends AdBase{
    public abstract void reportEvent(String adId, String showTime, String targetUrl, String error);

    public abstract void onStart(String adSdkId, String adType, String packageName, String videoUrl);

    public abstract void attachTo(AdInfo adInfo, WebViewHost host);

    public abstract void dispatch(AdInfo adInfo);

    public abstract void release();

    public AdEventHandler handler;
}

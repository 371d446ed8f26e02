/*
 * Abstract listener for video playback callbacks (start, complete, pause, resume, failure) plus an
 * ad-shown callback, each receiving the AdInfo concerned.
 */
package app.ad.base;

import ad.agent.base.AdInfo;

public abstract class VideoAdListener extends AdBase {
    public abstract void onVideoStarted(AdInfo ad);

    public abstract void onVideoCompleted(AdInfo ad);

    public abstract void onVideoPaused(AdInfo ad);

    public abstract void onVideoResumed(AdInfo ad);

    public abstract void onVideoFailed(AdInfo ad);

    public abstract void onAdShown(AdInfo ad);
}

/*
 * Binds a single ad unit to at most one AdInfo container and forwards lifecycle notifications to
 * an optional listener. A container is bound only while none is present; binding copies the
 * resolved and raw unit ids into it and sets its bind state to 1. Releasing the slot removes it
 * from AdController2, sets the bind state back to 0 and drops both the container and the listener.
 * Each notification does nothing when no listener is set.
 */
package ad.agent.base;

import com.unitid.UnitIdResolver;

public class AdSlot {
    public String adUnitId = "";
    public AdInfo adContainer = null;
    public AdListener listener = null;
    public int adType = -1;
    public boolean loadStarted = false;

    public void release() {
        AdController2.obtain().removeAdHolder(this);
        if (adContainer != null) {
            adContainer.setBindState(0);
        }
        adContainer = null;
        listener = null;
    }

    public String getAdUnitId() {
        // Resolved again on every call; the raw adUnitId field is left unchanged.
        return UnitIdResolver.resolve(adUnitId);
    }

    public int getAdType() {
        return adType;
    }

    public AdInfo getAdContainer() {
        return adContainer;
    }

    /**
     * Does nothing when a container is already bound. Otherwise container must be non-null,
     * because its setters are called directly.
     */
    public void attachContainer(AdInfo container) {
        if (adContainer == null) {
            adContainer = container;
            adContainer.setMappedUnitId(getAdUnitId());
            adContainer.setAdUnitId(adUnitId);
            adContainer.setBindState(1);
        }
    }

    public void setLoadedContainer(AdInfo container) {
        if (adContainer == null && container != null) {
            attachContainer(container);
            if (listener != null) {
                listener.onLoaded();
            }
        }
    }

    public void releaseContainer() {
        release();
    }

    public void notifyReward() {
        if (listener != null) {
            listener.onReward();
        }
    }

    /**
     * release does not clear loadStarted, so a slot that has been released cannot load again.
     * onLoadResult reports true whenever a container is bound, whether it was bound here or
     * earlier.
     */
    public void load(AdInfo container) {
        // Runs only once per slot.
        if (loadStarted) {
            return;
        }
        loadStarted = true;
        if (container != null && adContainer == null) {
            attachContainer(container);
            if (listener != null) {
                listener.onLoaded();
            }
        }
        if (listener != null) {
            listener.onLoadResult(adContainer != null);
        }
    }

    public void notifyError(SdkCore adError) {
        if (listener != null) {
            listener.onAdError(adError);
        }
    }

    /**
     * The listener is notified before releaseContainer runs, because release clears the listener.
     */
    public void close() {
        if (listener != null) {
            listener.onClose();
        }
        releaseContainer();
    }

    public void notifyShow() {
        if (listener != null) {
            listener.onShow();
        }
    }

    public void notifyExpired() {
        if (listener != null) {
            listener.onAdExpired();
        }
    }

    public void notifyEvent(SdkCore event) {
        if (listener != null) {
            listener.onAdEvent(event);
        }
    }

    public interface AdListener {

        void onLoadResult(boolean success);

        void onLoaded();

        void onReward();

        void onClose();

        void onShow();

        void onAdEvent(SdkCore event);

        void onAdError(SdkCore error);

        void onAdExpired();
    }
}

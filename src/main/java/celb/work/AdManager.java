package celb.work;

import celb.utils.MLog;

/**
 * Ad positions of the game's ad framework: none is configured in this app, so no position shows and
 * no video is ready.
 */
public class AdManager {
    private static final AdManager instance = new AdManager();

    public static AdManager instance() {
        return instance;
    }

    public void showPosAds(String position, String tag) {
        MLog.info("AdManager", "no ad position " + position + " (" + tag + ")");
    }

    public Adpos getDefaultSKU() {
        return null;
    }

    public boolean isVideoReady(String position) {
        return false;
    }
}

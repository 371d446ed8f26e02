package ad.agent.base;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.device.DeviceInfo;
import app.sdk.core.SdkManager;

/**
 * The ad core's entry for the game activity: the ads waiting for the game to come to the front, the ad slots,
 * and the app an ad hands on to when it ends.
 */
public class AdController2 {
    private static final AdController2 instance = new AdController2();

    private final List<AdSlot> holders = new ArrayList<>();

    public static AdController2 obtain() {
        return instance;
    }

    // Shows the ads opened while the game was not in front
    public void checkAndShowAd() {
        AdController.getInstance2().openPending();
    }

    public void removeAdHolder(AdSlot slot) {
        holders.remove(slot);
    }

    /** Starts the app of the package an ad names when it ends (none named: nothing). */
    public void openPackage(String packageName) {
        if (!TextUtils.isEmpty(packageName)) {
            DeviceInfo.launchApp(SdkManager.getSharedInstance().getApplication(), packageName);
        }
    }
}

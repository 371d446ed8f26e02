package app.ads.control.api;

import android.app.Activity;
import android.app.Application;

/** An ad network that loads and shows the ad kinds. */
public interface AdProvider {
    void initialize(Application application);

    void showAt(Activity activity, int posId, boolean flag);

    void reloadAll();

    void load(AdType type);

    void show(AdType type);

    boolean isReady(AdType type);
}

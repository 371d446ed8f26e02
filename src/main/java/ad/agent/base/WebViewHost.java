package ad.agent.base;

import android.app.Activity;
import android.view.View;

public interface WebViewHost {
    Activity getActivity();

    void runScript(View adView, String containerName);
}

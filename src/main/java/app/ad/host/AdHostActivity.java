/*
 * Activity with no behavior of its own beyond the default Activity creation.
 */
package app.ad.host;

import android.app.Activity;
import android.os.Bundle;

/**
 * 广告宿主活动
 */
public class AdHostActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}

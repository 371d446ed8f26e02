package ads.click;

import android.view.View;

public class ViewClickUtils {

    public static void setClickListener(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }
}

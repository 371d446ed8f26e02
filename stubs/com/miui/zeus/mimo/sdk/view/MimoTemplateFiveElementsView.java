// Stand-in for the ad SDK's app-info row (developer, version, privacy, permissions): a plain text view.
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class MimoTemplateFiveElementsView extends TextView {

    public interface g {
        void a(View view, String url);

        void b(View view, String url);
    }

    public MimoTemplateFiveElementsView(Context context) {
        super(context);
    }

    public MimoTemplateFiveElementsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void a(String appName, String developer, String version, String privacy, String permission,
                  boolean showAll, boolean shadow) {
        setText(developer + " " + version);
    }

    public void setOnItemClickListener(g listener) {
    }
}

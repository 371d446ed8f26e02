package app.sdk.ui.container;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.sdk.core.SdkManager;

/**
 * Named view containers laid over the activity in front; a container is made on first use.
 */
public class ContainerRegistry {
    private static final ContainerRegistry instance = new ContainerRegistry();

    public static ContainerRegistry getInstance() {
        return instance;
    }

    /** The container of that name on the activity in front, made at its bottom if missing; null without an activity. */
    public FrameLayout getContainer(String name) {
        Activity activity = SdkManager.getSharedInstance().getActiveActivity();
        if (activity == null) {
            return null;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return null;
        }
        String tag = ContainerRegistry.class.getName() + ":" + name;
        FrameLayout container = content.findViewWithTag(tag);
        if (container == null) {
            container = new FrameLayout(activity);
            container.setTag(tag);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            content.addView(container, params);
        }
        return container;
    }
}

package app.registry.analytics;

import android.content.Context;

import java.util.HashMap;

/**
 * Service slot type (ServiceLocator.configStore): reports a named event with its values.
 */
public interface Analytics2 {
    void trackEvent(Context context, String eventName, HashMap<String, String> values);
}

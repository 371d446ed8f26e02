package app.registry.analytics;

import android.content.Context;

import java.util.HashMap;

/**
 * The analytics service that the registry's configStore slot holds: takes an event with its values.
 */
public interface Analytics2 {
    void trackEvent(Context context, String eventId, HashMap<String, String> values);
}

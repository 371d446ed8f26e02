/*
 * Run with the Application when its class is loaded; the result is ignored.
 */
package analytics.core;

import android.app.Application;

public abstract class PluginInitializer {
    public abstract boolean initPlugin(Application application);
}

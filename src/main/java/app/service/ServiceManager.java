package app.service;

import android.content.Context;
import android.util.SparseArray;

import com.common.holder.ClassListHolder;
import com.plugin.dispatch.PluginDispatcher;

import app.config.analytics.Analytics2;
import app.device.utils.LogHelper;
import app.registry.ComponentCache;
import app.registry.ServiceLocator;

import image.cache.ImageLoader;

import java.util.Map;

/**
 * Reads the registries that ClassListHolder names and hands their modules to ServiceLocator.
 */
public class ServiceManager {
    private static final ServiceManager instance = new ServiceManager();
    private boolean initialized = false;

    public static ServiceManager getInstance() {
        return instance;
    }

    public synchronized void init(Context context) {
        if (initialized) {
            return;
        }
        initialized = true;
        for (Class registry : new ClassListHolder().clzz) {
            try {
                register((ComponentCache) registry.newInstance());
            } catch (Exception e) {
                LogHelper.debug("ServiceManager", "registry " + registry.getName() + " not loaded", e);
            }
        }
        // The services the app's code reads from their slots
        ServiceLocator.configStore = new Analytics2();
        ServiceLocator.videoPlayer = PluginDispatcher.getInstance();
        ServiceLocator.bitmapCache = ImageLoader.sharedInstance();
    }

    public void register(ComponentCache cache) {
        for (Map.Entry<Class, SparseArray<Object>> entry : cache.getInstanceMap().entrySet()) {
            SparseArray<Object> slot = entry.getValue();
            for (int i = 0; i < slot.size(); i++) {
                ServiceLocator.register(entry.getKey(), slot.valueAt(i));
            }
        }
    }
}

package app.registry;

import app.registry.analytics.Analytics2;
import app.sdk.base.common.service.auth.AuthHandler;
import app.sdk.platform.base.registry.service.EventBridge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The modules that the registries list, by the type they are registered under, in registry order.
 */
public final class ServiceLocator {
    private static final HashMap<Class, List<Object>> modules = new HashMap<>();
    // The image loader (image.cache.ImageLoader), whose presence TrackingCore.isReady asks; filled by ServiceManager.init
    public static Object bitmapCache;
    // The app's analytics (app.config.analytics.Analytics2), read by NoticeDialogManager.reportEvent; filled by ServiceManager.init
    public static Analytics2 configStore;
    // Session event slot read by SessionManager (com.plugin.dispatch.PluginDispatcher); filled by ServiceManager.init
    public static EventBridge videoPlayer;

    /** The month's paid-amount keeper the pay limit asks; the start puts one in (SdkBridge). */
    public static AuthHandler soundPlayer;

    public static synchronized void register(Class type, Object module) {
        List<Object> list = modules.get(type);
        if (list == null) {
            list = new ArrayList<>();
            modules.put(type, list);
        }
        list.add(module);
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> List<T> getModules(Class<T> type) {
        List<Object> list = modules.get(type);
        return list == null ? new ArrayList<T>() : new ArrayList<T>((List<T>) list);
    }

    private ServiceLocator() {
    }
}

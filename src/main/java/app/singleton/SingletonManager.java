package app.singleton;

import java.util.HashMap;

/**
 * Keeps one instance per subclass, made by its no-argument constructor.
 */
public class SingletonManager {
    private static final HashMap<Class, Object> instances = new HashMap<>();

    public static Object getInstance(Class clazz) {
        synchronized (instances) {
            Object instance = instances.get(clazz);
            if (instance == null) {
                try {
                    instance = clazz.newInstance();
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
                instances.put(clazz, instance);
            }
            return instance;
        }
    }
}

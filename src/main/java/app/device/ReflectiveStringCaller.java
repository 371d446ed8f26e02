package app.device;

import java.lang.reflect.Method;

/**
 * Reads system properties through reflection (android.os.SystemProperties is hidden from apps).
 */
public final class ReflectiveStringCaller {

    /** The property's value, or def when it is unset or can't be read. */
    public static String callStatic(String key, String def) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class);
            String value = (String) get.invoke(null, key);
            if (value == null || value.length() == 0) {
                return def;
            }
            return value;
        } catch (Throwable e) {
            return def;
        }
    }

    /** The property's value, or null when it is unset or can't be read. */
    public static String callWithDefault(String key) {
        return callStatic(key, null);
    }

    private ReflectiveStringCaller() {
    }
}

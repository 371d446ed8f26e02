package app.device;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * Reads the device identifiers of the system's identifier provider through reflection;
 * "" where the system has none.
 */
public final class ReflectiveInvoker {
    private static final String PROVIDER = "com.android.id.impl.IdProviderImpl";

    public static String readPrimary(Context context) {
        return read(context, "getUDID");
    }

    public static String readSecondary(Context context) {
        return read(context, "getOAID");
    }

    public static String readTertiary(Context context) {
        return read(context, "getVAID");
    }

    private static String read(Context context, String methodName) {
        try {
            Class<?> clazz = Class.forName(PROVIDER);
            Object provider = clazz.newInstance();
            Method method = clazz.getMethod(methodName, Context.class);
            Object value = method.invoke(provider, context);
            return value instanceof String ? (String) value : "";
        } catch (Throwable e) {
            return "";
        }
    }

    private ReflectiveInvoker() {
    }
}

/*
 * Wraps Java reflection so lookups and calls report failure as null or false instead of checked
 * exceptions. setFieldValue is the exception: it throws ReflectException. A typical chain is
 * classForName, then getMethod or getField, then invokeMethod or setField, where each step accepts
 * a null from a failed earlier step and yields null or false. The boolean flag picks public
 * lookup, including inherited public members, when true, or declared-only lookup, made accessible
 * on use, when false.
 */
package com.qq.e.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectUtil {

    public static class ReflectException extends Exception {
        public ReflectException(String str) {
            super(str);
        }
    }

    public static Class classForName(String str) {
        Class cls;
        try {
            cls = Class.forName(str);
        } catch (ClassNotFoundException e) {
            Logger2.log(e.toString(), new Object[0]);
            cls = null;
        }
        return cls;
    }

    /**
     * Needs an accessible no-argument constructor; returns null for a null class or when
     * instantiation is refused.
     */
    public static Object newInstance(Class cls) {
        if (cls != null) {
            try {
                return cls.newInstance();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e2) {
                e2.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Returns the method's result, null for a void method, and also null on any caught failure, so
     * callers cannot tell these apart. An exception thrown by the target is printed, not rethrown.
     * A null target returns null without invoking, so static methods are not called through here.
     */
    public static Object invokeMethod(Object obj, Method method, boolean z, Object... objArr) {
        if (!(obj == null || method == null)) {
            try {
                if (!z && !method.isAccessible()) {
                    method.setAccessible(true);
                }
                return method.invoke(obj, objArr);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e2) {
                e2.printStackTrace();
            }
        }
        return null;
    }

    public static Object invokeMethod(Object obj, Method method, Object... objArr) {
        // Passes true, so setAccessible is skipped and only public methods can be invoked
        // successfully.
        return invokeMethod(obj, method, true, objArr);
    }

    public static Field getField(Class cls, String str) {
        return getField(cls, str, true);
    }

    public static Field getField(Class cls, String str, boolean z) {
        if (cls != null && !TextUtils.isEmpty(str)) {
            try {
                // true searches public members including inherited ones; false searches only
                // fields declared in cls, of any visibility.
                return z ? cls.getField(str) : cls.getDeclaredField(str);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static Method getMethod(Class cls, String str, boolean z, Class... clsArr) {
        if (cls != null && !TextUtils.isEmpty(str)) {
            try {
                return z ? cls.getMethod(str, clsArr) : cls.getDeclaredMethod(str, clsArr);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static Method getMethod(Class cls, String str, Class... clsArr) {
        return getMethod(cls, str, true, clsArr);
    }

    /**
     * The same flag drives both lookup and accessibility, so declared non-public fields are found
     * and then made writable. The two exception messages separate "field not found" from "set
     * failed", and the second also covers a null target object.
     */
    public static boolean setFieldValue(Class cls, String str, Object obj, boolean z, Object obj2) throws ReflectException {
        Field field = getField(cls, str, z);
        if (field == null) {
            throw new ReflectException(Base64DecryptUtils.decrypt(new byte[0], 207));
        } else if (setField(field, obj, z, obj2)) {
            return true;
        } else {
            throw new ReflectException(HexDecryptUtils.decrypt(new byte[0], 50));
        }
    }

    public static boolean setField(Field field, Object obj, Object obj2) {
        return setField(field, obj, true, obj2);
    }

    /**
     * Returns false for a null field or a null target, so static fields cannot be set through
     * here; a value of the wrong type is not caught.
     */
    public static boolean setField(Field field, Object obj, boolean z, Object obj2) {
        if (!(field == null || obj == null)) {
            try {
                if (!z && !field.isAccessible()) {
                    field.setAccessible(true);
                }
                field.set(obj, obj2);
                return true;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}

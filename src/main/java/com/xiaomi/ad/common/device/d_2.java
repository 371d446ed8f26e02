/*
 * Loads a class by name through reflection when this class is initialised, creates one instance
 * and keeps one of its Context-taking methods in c for a(Context) to call. Other methods are
 * looked up only to confirm they exist. If any step throws, the error is logged and fields set
 * before the failure keep their values; with a or c unset, a(Context) returns null.
 */
package com.xiaomi.ad.common.device;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.common.util.MLog;

import java.lang.reflect.Method;

/**
 * 通过反射加载一个类并调用其方法读取标识
 */
public class d_2 {
    /**
     * b holds the loaded class, a the instance each call runs on, and c the method a(Context)
     * uses; all remain null if loading fails at the start.
     */
    public static Class<?> b;
    public static Object a;
    public static Method c;

    static {
        String className = HexDecryptUtils.decrypt(new byte[]{}, 229);
        try {
            Class<?> clazz = Class.forName(className);
            b = clazz;
            // newInstance needs an accessible no-argument constructor; if it throws, a and c stay
            // null.
            a = clazz.newInstance();

            // 仅校验这些方法存在，只保留 c
            b.getMethod(
                Base64DecryptUtils.decrypt(new byte[]{}, 48),
                Context.class);

            c = b.getMethod(
                HexDecryptUtils.decrypt(new byte[]{}, 181),
                Context.class);

            b.getMethod(
                Base64DecryptUtils.decrypt(new byte[]{}, 221),
                Context.class);

            b.getMethod(
                Base64DecryptUtils.decrypt(new byte[]{}, 0),
                Context.class);
        } catch (Exception e) {
            MLog.e(HexDecryptUtils.decrypt(new byte[]{}, 207),
                Base64DecryptUtils.decrypt(new byte[]{}, 250), e);
        }
    }

    public static String a(Context ctx) {
        return a(ctx, c);
    }

    /**
     * Returns the method's result cast to String, or null when there is no instance, no method, a
     * null result or an exception; a non-String result fails the cast inside the try and is
     * logged, giving null.
     */
    public static String a(Context ctx, Method method) {
        if (a == null) return null;
        if (method != null) {
            try {
                Object result = method.invoke(a, ctx);
                if (result != null) return (String) result;
            } catch (Exception e) {
                MLog.e(Base64DecryptUtils.decrypt(new byte[]{}, 60),
                    HexDecryptUtils.decrypt(new byte[]{}, 46), e);
            }
        }
        return null;
    }
}

/*
 * Resolves a config key to an integer type, then derives a display name and two predicates from
 * the result. Static cachedType holds the last resolved value, and typeNames holds the lazily
 * built name table.
 */
package com.qq.e.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.PluginContext;
import com.qq.e.comm.plugin.config.AdConfigManager;

import java.util.HashMap;
import java.util.Map;

public class TypeResolver {
    public static int resolveType(String type) {
        // Each call overwrites cachedType. Example: config value 10005 leads to a lookup of key
        // "10005"; if that yields 3, both cachedType and the result are 3.
        cachedType = PluginContext.getInstance().getConfigReader().getInt(type, 0);
        Integer subType = 0;
        // values of 10000 and above are looked up again in AdConfigManager
        if (cachedType < 10000) {
            subType = cachedType;
        } else {
            subType =
                    AdConfigManager.getInstance()
                            .getInt(String.valueOf(cachedType), 0);
            cachedType = subType;
        }
        return subType;
    }

    public static String getTypeName(String type) {
        String name = "";
        int inttype = resolveType(type);
        // Built on the first call only, then reused.
        if (typeNames == null) {
            typeNames = new HashMap<Integer, String>();
            typeNames.put(
                    2,
                    HexDecryptUtils.decrypt(new byte[]{}, 128));
            typeNames.put(
                    3,
                    Base64DecryptUtils.decrypt(new byte[]{}, 74));
            typeNames.put(
                    4,
                    HexDecryptUtils.decrypt(new byte[]{}, 133));
        }
        // Only types 2, 3 and 4 have names; any other type, including the fallback 0, yields null.
        name = typeNames.get(inttype);
        return name;
    }

    public static boolean isSpecialType(String type) {
        return resolveType(type) == 4;
    }

    /**
     * True for every value except 0 and 2, including negatives and unnamed types.
     */
    public static boolean needsSpecialHandling(String type) {
        boolean handling = false;
        int intType = resolveType(type);
        if (intType != 0 &&
                intType != 2) {
            handling = true;
        }
        return handling;
    }

    /**
     * Bounds are exclusive, so 0.0, 1.0 and NaN all give false.
     */
    public static boolean isFractional(double d) {
        return d > 0.0 && d < 1.0;
    }

    /**
     * Also true for -0.0, false for NaN.
     */
    public static boolean isZero(double d) {
        return d == 0.0;
    }

    public static Integer cachedType;
    public static Map<Integer, String> typeNames;


}

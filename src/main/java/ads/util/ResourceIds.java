/*
 * Looks up resource ids by name at runtime through Resources.getIdentifier in the app's own
 * package, using the context from SdkGlobals. Each numbered resolveResourceIdN fixes one resource
 * type string, and the named wrappers at the end map what callers want onto those lookups.
 * getResourceArray uses reflection to read int[] fields from a generated class.
 */
package ads.util;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.lang.reflect.Field;

public class ResourceIds {
    public static int resolveResourceId7(String pStringIdentifier) {
        return lookupResourceId(HexDecryptUtils.decrypt(new byte[]{}, 142), pStringIdentifier);
    }

    public static int resolveResourceId1(String pStringIdentifier) {
        return lookupResourceId(Base64DecryptUtils.decrypt(new byte[]{}, 131), pStringIdentifier);
    }

    public static int lookupResourceId(String resourceType, String identifier) {
        Context appContext = SdkGlobals.getAppContext();
        // getIdentifier returns 0 when no resource of that type and name exists, so every wrapper
        // passes 0 through instead of throwing.
        return appContext.getResources().getIdentifier(identifier, resourceType, appContext.getPackageName());
    }

    public static int resolveResourceId2(String pStringIdentifier) {
        return lookupResourceId(HexDecryptUtils.decrypt(new byte[]{}, 186), pStringIdentifier);
    }

    public static int resolveResourceId6(String pStringIdentifier) {
        return lookupResourceId(Base64DecryptUtils.decrypt(new byte[]{}, 93), pStringIdentifier);
    }

    public static int resolveResourceId3(String pStringIdentifier) {
        return lookupResourceId(Base64DecryptUtils.decrypt(new byte[]{}, 179), pStringIdentifier);
    }

    // Reads an int[] field of the given name from a generated class in the app's package.
    public static int[] getResourceArray(Context context, String arrayName) {
        try {
            // The class name is the package name followed by a fixed suffix, so this depends on
            // that generated class keeping its name at runtime.
            Class<?> stylableClass = Class.forName(context.getPackageName() + HexDecryptUtils.decrypt(new byte[]{}, 255));
            // getFields returns only public fields, inherited ones included. The search is a
            // linear scan, and the first field whose name matches exactly is used.
            Field[] declaredFields = stylableClass.getFields();
            for (Field field : declaredFields) {
                if (TextUtils.equals(field.getName(), arrayName)) {
                    // Passing null works because the field is expected to be static. A value that
                    // is not an int[] throws ClassCastException, which the catch below absorbs.
                    return (int[]) field.get(null);
                }
            }
        } catch (Throwable e) {
            // class or field unavailable: fall back to an empty array
        }
        // This point is reached when no field matched or anything was thrown, so callers get a
        // zero-length array and never null.
        return new int[0];
    }

    public static int resolveResourceId4(String pStringIdentifier) {
        return lookupResourceId(HexDecryptUtils.decrypt(new byte[]{}, 116), pStringIdentifier);
    }

    public static int resolveResourceId5(String pStringIdentifier) {
        return lookupResourceId(HexDecryptUtils.decrypt(new byte[]{}, 178), pStringIdentifier);
    }

    public static int resolveResourceId8(String pStringIdentifier) {
        return lookupResourceId(HexDecryptUtils.decrypt(new byte[]{}, 193), pStringIdentifier);
    }

    // The named lookups the callers use. The resource type names are hidden; from the callers,
    // resolveResourceId6 finds layouts and resolveResourceId8 view ids; the other types are mapped
    // onto the remaining lookups.
    public static int getLayoutId(String name) {
        return resolveResourceId6(name);
    }

    public static int getViewId(String name) {
        return resolveResourceId8(name);
    }

    public static int resolveResourceId(String name) {
        return resolveResourceId8(name);
    }

    public static int getDrawableId(String name) {
        return resolveResourceId1(name);
    }

    public static int resolveDrawableId(String name) {
        return resolveResourceId1(name);
    }

    public static int getColorId(String name) {
        return resolveResourceId2(name);
    }

    public static int getAnimId(String name) {
        return resolveResourceId3(name);
    }

    public static int getStyleId(String name) {
        return resolveResourceId4(name);
    }
}

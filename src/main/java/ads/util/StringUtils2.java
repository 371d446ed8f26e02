/*
 * Null-tolerant string helpers: null counts as empty, and nullToEmpty turns null into "".
 */
package ads.util;

public final class StringUtils2 {


    public static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }


    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

}

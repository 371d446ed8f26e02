// Stand-in for the Xiaomi ad SDK's system-property reader (com.xiaomi.ad.common.util.i): reads nothing and answers as for an unset property.
package com.xiaomi.ad.common.util;

public class i {
    public static String a(String key) {
        return "";
    }
}

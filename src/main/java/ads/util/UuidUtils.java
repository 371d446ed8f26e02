/*
 * Builds a random identifier by passing the string form of a fresh random UUID through
 * Md5Utils.md5.
 */
package ads.util;

import java.util.UUID;

public final class UuidUtils {

    public static String randomId() {
        String intermediate = UUID.randomUUID().toString();
        return Md5Utils.md5(intermediate);

    }


}

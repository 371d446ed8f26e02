/*
 * Name and value pair that rejects a null name or value with IllegalArgumentException; getName and
 * getValue read the pair's first and second.
 */
package app.net.request;

import android.util.Pair;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public class Header extends Pair<String, String> {

    public Header(String name, String value) {
        super(name, value);

        // Only null is rejected; empty strings pass.
        if (name == null) {
            throw new IllegalArgumentException(Base64DecryptUtils.decrypt(new byte[]{}, 156));
        }
        if (value == null) {
            throw new IllegalArgumentException(Base64DecryptUtils.decrypt(new byte[]{}, 123));
        }
    }

    public String getName() {
        return first;
    }

    public String getValue() {
        return second;
    }
}

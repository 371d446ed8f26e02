/*
 * Builds a request path by joining fixed text pieces with six values looked up in the given map
 * through az.cBOHb, ending with the current time formatted by az.vIdXvXJjMBOt; reset has an empty
 * body.
 */
package app.init;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.reyun.tracking.utils.az;

import java.util.HashMap;

public class RequestBuilder2 {

    public static void reset() {
    }

    public static void buildRequest(HashMap params) {
        // Pieces are joined strictly in the written order, each lookup using its own key on the
        // same map. Because the tail uses System.currentTimeMillis, two calls with equal params
        // still give different strings.
        String requestUriPath = Base64DecryptUtils.decrypt(new byte[]{}, 173) +
                az.cBOHb(params, HexDecryptUtils.decrypt(new byte[]{}, 31)) +
                Base64DecryptUtils.decrypt(new byte[]{}, 249) +
                az.cBOHb(params, Base64DecryptUtils.decrypt(new byte[]{}, 151)) +
                HexDecryptUtils.decrypt(new byte[]{}, 165) +
                az.cBOHb(params, Base64DecryptUtils.decrypt(new byte[]{}, 159)) +
                HexDecryptUtils.decrypt(new byte[]{}, 110) +
                az.cBOHb(params, Base64DecryptUtils.decrypt(new byte[]{}, 72)) +
                Base64DecryptUtils.decrypt(new byte[]{}, 246) +
                az.cBOHb(params, HexDecryptUtils.decrypt(new byte[]{}, 105)) +
                Base64DecryptUtils.decrypt(new byte[]{}, 225) +
                az.cBOHb(params, HexDecryptUtils.decrypt(new byte[]{}, 141)) +
                Base64DecryptUtils.decrypt(new byte[]{}, 125) +
                az.vIdXvXJjMBOt(System.currentTimeMillis(), Base64DecryptUtils.decrypt(new byte[]{}, 170));
    }


}

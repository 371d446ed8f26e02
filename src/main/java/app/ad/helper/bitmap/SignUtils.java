/*
 * Computes an MD5 signature for a request. The hashed text is a fixed prefix, then the app id and
 * secret between fixed separators, then the named headers as URL-encoded name/value pairs sorted
 * by name, and finally the caller's sign string. Because the headers are sorted, the same header
 * set gives the same digest whatever order it arrives in.
 */
package app.ad.helper.bitmap;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import ads.util.Md5Utils;

import app.net.request.Header;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SignUtils {
    public static String buildSignString(String appId, String appSecret, List<Header> headers, String sign) {
        StringBuilder sb = new StringBuilder();
        StringBuilder keys = new StringBuilder();
        // With null headers the prefix, credentials and header pairs are all left out, and only
        // the trailing separator plus sign are hashed.
        if (null != headers) {
            sb.append(Base64DecryptUtils.decrypt(
                    new byte[]{}, 247));
            sb.append(HexDecryptUtils.decrypt(
                    new byte[]{}, 104));
            sb.append(appId);
            sb.append(Base64DecryptUtils.decrypt(
                    new byte[]{}, 34));
            sb.append(appSecret);
            sb.append(HexDecryptUtils.decrypt(
                    new byte[]{}, 92));
            Map<String, Header> headerMap = new HashMap<String, Header>();
            List<String> headerKeys = new ArrayList<String>();
            for (Header tmpHeader : headers) {
                if ((null != tmpHeader) && (!TextUtils.isEmpty(tmpHeader.getName()))) {
                    String tmpName = tmpHeader.getName();
                    // A repeated name is listed once, but put below overwrites, so the last header
                    // with that name supplies the value. For example [b=1, a=2, b=3] gives keys a
                    // then b, with b's value 3.
                    if (!headerMap.containsKey(tmpName)) {
                        headerKeys.add(tmpName);
                    }
                    headerMap.put(tmpName, tmpHeader);
                }
            }

            // Natural String order is case-sensitive, so uppercase names sort before lowercase
            // ones.
            Collections.sort(headerKeys);
            for (String tmpKey : headerKeys) {
                if (keys.length() > 0) {
                    keys.append(HexDecryptUtils.decrypt(
                            new byte[]{}, 101));
                }
                // Uses the platform default charset. Every kept header must have a non-null value,
                // because encode rejects null.
                keys.append(URLEncoder.encode(tmpKey));
                keys.append(HexDecryptUtils.decrypt(
                        new byte[]{}, 178));
                keys.append(URLEncoder.encode(headerMap.get(tmpKey).getValue()));
            }
        }

        keys.append(HexDecryptUtils.decrypt(
                new byte[]{}, 183));
        // sign is appended without encoding, and a null sign is appended as the text "null".
        keys.append(sign);
        sb.append(keys.toString());
        String result = Md5Utils.md5(sb.toString());
        return result;

    }
}

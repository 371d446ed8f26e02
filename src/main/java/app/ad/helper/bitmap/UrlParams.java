/*
 * Helpers for ad click URLs and request query strings. hasAnyParam parses a URL and reports
 * whether any listed query parameter name is present. replaceParams calls replaceParam once per
 * map entry; each call rewrites every match of a marker built around the key into the key, a
 * separator and the value. buildQuery URL-encodes a header list into name/value pairs joined by a
 * separator. Null or empty inputs are returned unchanged or give false, but buildQuery gives null
 * when any encoding fails.
 */
package app.ad.helper.bitmap;

import android.net.Uri;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import ads.util.AppLogger;

import app.net.request.Header;

import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;

public class UrlParams {
    /**
     * Names are compared exactly and case-sensitively. A URL without a query has an empty name
     * set, so the result is false.
     */
    public static boolean hasAnyParam(String clickUrl, List<String> params) {
        if (TextUtils.isEmpty(clickUrl) || (params == null) || (params.isEmpty())) {
            return false;
        }
        Uri uri = null;
        try {
            uri = Uri.parse(clickUrl);
        } catch (Exception e) {
        }
        if (uri == null) {
            return false;
        }
        Set<String> paramSet = uri.getQueryParameterNames();
        if ((paramSet != null) && (!paramSet.isEmpty())) {
            for (String k : params) {
                if (paramSet.contains(k)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static String replaceParams(String clickUrl, Map<String, String> params) {
        if (TextUtils.isEmpty(clickUrl) || (params == null) || (params.isEmpty())) {
            return clickUrl;
        }
        // Entries are applied in the map's iteration order, which a HashMap leaves unspecified. A
        // later entry can match text that an earlier replacement inserted.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry != null) {
                clickUrl = replaceParam(clickUrl, entry.getKey(), entry.getValue());
            }
        }
        return clickUrl;
    }

    /**
     * When nothing can be done it returns the original, untrimmed URL. Once a replacement runs it
     * returns the trimmed URL, even if no marker matched.
     */
    public static String replaceParam(String clickUrl, String key, String value) {
        if (TextUtils.isEmpty(clickUrl) || TextUtils.isEmpty(key)) {
            return clickUrl;
        }
        String trimmedUrl = clickUrl.trim();
        key = key.trim();
        if (TextUtils.isEmpty(trimmedUrl) || TextUtils.isEmpty(key)) {
            return clickUrl;
        }
        // key is already trimmed here, so " id " and "id" build the same marker.
        String oldCode = Base64DecryptUtils.decrypt(
                new byte[]{}, 12) + key + HexDecryptUtils.decrypt(
                new byte[]{}, 12);
        // the value is inserted literally, not as a replacement pattern
        String newCode = key + Base64DecryptUtils.decrypt(new byte[]{}, 142)
                + Matcher.quoteReplacement(String.valueOf(value));

        // replaceAll reads oldCode as a regular expression, so regex metacharacters in key, such
        // as '.' or '+', change what matches. A null value is inserted as the text "null".
        clickUrl = trimmedUrl.replaceAll(oldCode, newCode);

        return clickUrl;
    }

    /**
     * Headers with a null value are skipped. Each kept name and value is encoded with the charset
     * that the decrypt call supplies, and each pair is followed by a separator.
     */
    public static String buildQuery(List<Header> headers) {
        StringBuffer info = new StringBuffer();
        if (null != headers) {
            for (Header header : headers) {
                try {
                    if (header.getValue() == null)
                        continue;
                    info.append(URLEncoder.encode(header.getName(), Base64DecryptUtils.decrypt(
                            new byte[]{}, 227)));
                    info.append(HexDecryptUtils.decrypt(
                            new byte[]{}, 141));
                    info.append(URLEncoder.encode(header.getValue(), HexDecryptUtils.decrypt(
                            new byte[]{}, 143)));
                    info.append(HexDecryptUtils.decrypt(
                            new byte[]{}, 231));
                } catch (Exception e) {
                    // Any failure logs the exception and then the header, and abandons the whole
                    // query by returning null rather than a partial string.
                    String tag = Base64DecryptUtils.decrypt(new byte[]{}, 246);
                    String msg = HexDecryptUtils.decrypt(
                            new byte[]{}, 89) + e.toString();
                    AppLogger.infoLong(tag, msg);
                    tag = (HexDecryptUtils.decrypt(
                            new byte[]{}, 225));
                    msg = (HexDecryptUtils.decrypt(
                            new byte[]{}, 213) + header.toString());
                    AppLogger.infoLong(tag, msg);
                    return null;
                }
            }
        }
        // Drops the final character appended after the last pair. With no kept headers the result
        // is the empty string.
        if (info.length() > 0) {
            info.deleteCharAt(info.length() - 1);
        }
        return info.toString();
    }
}

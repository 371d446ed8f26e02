/*
 * Sends HTTP requests and returns each response body as a string, or null once an exception is
 * caught. upload posts a raw byte array with fixed and computed headers. send and submit both go
 * through request, which turns an optional parameter map into a query string with buildQuery, and
 * buildQuery appends a digest from sign when asked. probeUrl checks whether a URL answers without
 * a server error, following redirects by hand. Each call opens its own connection with the same
 * timeouts and closes streams and disconnects in finally, so calls share only static constants.
 */
package com.xiaomi.onetrack.net;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.config2.ConfigManager;
import com.xiaomi.onetrack.config2.DigestUtils;
import com.xiaomi.onetrack.runtime.AppEnvironment;
import com.xiaomi.onetrack.util.IoUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

/**
 * Static-only helper; the private constructor keeps it from being instantiated.
 */
public class HttpClient {
    private static String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 187);

    /**
     * Milliseconds, 10 s to connect and 15 s to read; the methods below pass the literals 10000
     * and 15000, so editing these constants alone leaves their timeouts unchanged.
     */
    public static final int CONNECT_TIMEOUT = 10000;
    public static final int READ_TIMEOUT = 15000;

    public static final String BASE64_VALUE_10 = Base64DecryptUtils.decrypt(new byte[]{}, 10);
    public static final String BASE64_VALUE_254 = Base64DecryptUtils.decrypt(new byte[]{}, 254);
    public static final String BASE64_VALUE_11 = Base64DecryptUtils.decrypt(new byte[]{}, 11);
    /**
     * probeUrl compares against its own literal 3, not this field.
     */
    private static final int MAX_REDIRECTS = 3;

    private static final String HEX_VALUE_49 = HexDecryptUtils.decrypt(new byte[]{}, 49);
    private static final String HEX_VALUE_34 = HexDecryptUtils.decrypt(new byte[]{}, 34);
    private static final String BASE64_VALUE_130 = Base64DecryptUtils.decrypt(new byte[]{}, 130);
    private static final String BASE64_VALUE_132 = Base64DecryptUtils.decrypt(new byte[]{}, 132);
    private static final String HEX_VALUE_211 = HexDecryptUtils.decrypt(new byte[]{}, 211);
    private static final String HEX_VALUE_57 = HexDecryptUtils.decrypt(new byte[]{}, 57);
    public static final String BASE64_VALUE_50 = Base64DecryptUtils.decrypt(new byte[]{}, 50);

    public static final String BASE64_VALUE_205 = Base64DecryptUtils.decrypt(new byte[]{}, 205);

    private HttpClient() {
    }

    public static String upload(String url, byte[] data) throws IOException {
        // data.length is read here, before the try, so a null array throws NullPointerException
        // out of the method instead of returning null.
        Logger2.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 165) + url
                + HexDecryptUtils.decrypt(new byte[]{}, 177) + data.length);
        InputStream inputStream = null;
        OutputStream outputStream = null;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(15000);
            connection.setDoOutput(true);
            connection.setRequestMethod(HexDecryptUtils.decrypt(new byte[]{}, 147));
            connection.setRequestProperty(HexDecryptUtils.decrypt(new byte[]{}, 43),
                    Base64DecryptUtils.decrypt(new byte[]{}, 159));
            // Takes the second element of the id array, so the array needs at least two entries;
            // an ArrayIndexOutOfBoundsException is not an IOException and escapes the catch,
            // though finally still runs.
            String headerValue = ConfigManager.getInstance().getIds()[1];
            connection.setRequestProperty(HexDecryptUtils.decrypt(new byte[]{}, 132), headerValue);
            // A fresh millisecond timestamp is sent with every upload.
            connection.setRequestProperty(HexDecryptUtils.decrypt(new byte[]{}, 143),
                    Long.toString(System.currentTimeMillis()));
            connection.setRequestProperty(Base64DecryptUtils.decrypt(new byte[]{}, 152),
                    RequestHeaderBuilder.build(AppEnvironment.getInfo()).toString());
            connection.setRequestProperty(Base64DecryptUtils.decrypt(new byte[]{}, 188), AppEnvironment.getHeaderValue());
            connection.setRequestProperty(HexDecryptUtils.decrypt(new byte[]{}, 217),
                    Base64DecryptUtils.decrypt(new byte[]{}, 157));
            Logger2.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 103) + headerValue);
            outputStream = connection.getOutputStream();
            outputStream.write(data, 0, data.length);
            outputStream.flush();
            // HttpURLConnection.getInputStream throws IOException for 4xx and 5xx statuses, so
            // error responses end in the catch and yield null rather than an error body.
            int responseCode = connection.getResponseCode();
            inputStream = connection.getInputStream();
            byte[] body = IoUtils.readBytes(inputStream);
            Logger2.debug(TAG, String.format(HexDecryptUtils.decrypt(new byte[]{}, 15), url, Integer.valueOf(responseCode)));
            return new String(body, HexDecryptUtils.decrypt(new byte[]{}, 3));
        } catch (IOException e) {
            Logger2.error(TAG, String.format(HexDecryptUtils.decrypt(new byte[]{}, 58), url, e.getMessage()));
            return null;
        } finally {
            // Runs on the success path and on the null-return path alike.
            IoUtils.closeQuietly(inputStream);
            IoUtils.closeQuietly(outputStream);
            IoUtils.disconnect(connection);
        }
    }

    public static String send(String url) throws IOException {
        // With a null map no query is built, so the false signing flag has no effect.
        return send(url, null, false);
    }

    public static String send(String url, Map<String, String> params) throws IOException {
        // Two-argument form signs by default; submit(url, params) does the same.
        return send(url, params, true);
    }

    public static String send(String url, Map<String, String> params, boolean withSign) throws IOException {
        // send and submit differ only in the method token handed to request.
        return request(HexDecryptUtils.decrypt(new byte[]{}, 190), url, params, withSign);
    }

    public static String submit(String url, Map<String, String> params, boolean withSign) throws IOException {
        return request(HexDecryptUtils.decrypt(new byte[]{}, 116), url, params, withSign);
    }

    public static String submit(String url, Map<String, String> params) throws IOException {
        return submit(url, params, true);
    }

    private static String request(String method, String url, Map<String, String> params, boolean withSign) {
        OutputStream outputStream = null;
        InputStream inputStream = null;
        HttpURLConnection connection = null;
        try {
            // The query, and any signature in it, exists only when params is non-null.
            String query = params == null ? null : buildQuery(params, withSign);
            // Only for one method token, and only when a query exists, is the query glued onto the
            // URL behind a separator; otherwise the URL is used as given.
            String target = HexDecryptUtils.decrypt(new byte[]{}, 114).equals(method) && query != null
                    ? url + HexDecryptUtils.decrypt(new byte[]{}, 50) + query
                    : url;
            connection = (HttpURLConnection) new URL(target).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(15000);
            // When method matches neither branch, no request method is set and HttpURLConnection
            // keeps its default of GET, sending no body.
            if (Base64DecryptUtils.decrypt(new byte[]{}, 166).equals(method)) {
                connection.setRequestMethod(HexDecryptUtils.decrypt(new byte[]{}, 67));
            } else if (HexDecryptUtils.decrypt(new byte[]{}, 168).equals(method) && query != null) {
                connection.setRequestMethod(Base64DecryptUtils.decrypt(new byte[]{}, 251));
                connection.setRequestProperty(Base64DecryptUtils.decrypt(new byte[]{}, 91), Base64DecryptUtils.decrypt(new byte[]{}, 112));
                connection.setDoOutput(true);
                byte[] bytes = query.getBytes(Base64DecryptUtils.decrypt(new byte[]{}, 102));
                outputStream = connection.getOutputStream();
                outputStream.write(bytes, 0, bytes.length);
                outputStream.flush();
            }
            int responseCode = connection.getResponseCode();
            inputStream = connection.getInputStream();
            byte[] body = IoUtils.readBytes(inputStream);
            Logger2.debug(TAG, String.format(Base64DecryptUtils.decrypt(new byte[]{}, 60), url, Integer.valueOf(responseCode)));
            return new String(body, Base64DecryptUtils.decrypt(new byte[]{}, 241));
        } catch (Exception e) {
            Logger2.error(TAG, HexDecryptUtils.decrypt(new byte[]{}, 102), e);
            return null;
        } finally {
            IoUtils.closeQuietly(inputStream);
            IoUtils.closeQuietly(outputStream);
            IoUtils.disconnect(connection);
        }
    }

    // Digest over the sorted non-empty keys with their values, followed by a fixed suffix.
    public static String sign(Map<String, String> map) {
        StringBuilder builder = new StringBuilder();
        if (map != null) {
            // Keys are sorted in natural String order, so the digest does not depend on the map's
            // iteration order.
            ArrayList arrayList = new ArrayList(map.keySet());
            Collections.sort(arrayList);
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                String str = (String) it.next();
                // Empty keys are skipped; a null value is appended as the text "null". Example:
                // {b=2, a=1, ""=x} feeds "a1b2" plus the suffix into the digest.
                if (!TextUtils.isEmpty(str)) {
                    builder.append(str);
                    builder.append(map.get(str));
                }
            }
        }
        // The suffix is always appended, so a null or empty map still gets the digest of the
        // suffix alone.
        builder.append(Base64DecryptUtils.decrypt(new byte[]{}, 174));
        return DigestUtils.digestStringHex(builder.toString());
    }

    // URL-encodes the entries; when withSign is set, the signature is appended as an extra parameter.
    private static String buildQuery(Map<String, String> map, boolean withSign) {
        StringBuilder builder = new StringBuilder();
        try {
            // Parameters follow the map's own iteration order, unlike the sorted order used by
            // sign.
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (!TextUtils.isEmpty(entry.getKey())) {
                    // A separator goes only between entries, never before the first one.
                    if (builder.length() > 0) {
                        builder.append(Base64DecryptUtils.decrypt(new byte[]{}, 89));
                    }
                    builder.append(URLEncoder.encode(entry.getKey(), Base64DecryptUtils.decrypt(new byte[]{}, 76)));
                    builder.append(HexDecryptUtils.decrypt(new byte[]{}, 6));
                    // A null value is replaced by a fixed string before encoding.
                    builder.append(URLEncoder.encode(entry.getValue() == null ? Base64DecryptUtils.decrypt(new byte[]{}, 71) : entry.getValue(), HexDecryptUtils.decrypt(new byte[]{}, 191)));
                }
            }
            if (withSign) {
                // The signature covers the whole original map, not the encoded text built here.
                String sign = sign(map);
                // When every key was empty, the signature parameter starts the string with no
                // leading separator.
                if (builder.length() > 0) {
                    builder.append(Base64DecryptUtils.decrypt(new byte[]{}, 11));
                }
                builder.append(URLEncoder.encode(Base64DecryptUtils.decrypt(new byte[]{}, 137), HexDecryptUtils.decrypt(new byte[]{}, 93)));
                builder.append(Base64DecryptUtils.decrypt(new byte[]{}, 76));
                builder.append(URLEncoder.encode(sign, HexDecryptUtils.decrypt(new byte[]{}, 207)));
            }
        } catch (UnsupportedEncodingException e) {
            Logger2.error(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 105));
        }
        return builder.toString();
    }

    // Redirects are followed manually, at most three times; 5xx answers count as failure.
    public static boolean probeUrl(String url) {
        // A null or empty URL counts as reachable.
        if (TextUtils.isEmpty(url)) {
            Logger2.debug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 119));
            return true;
        }
        HttpURLConnection connection = null;
        try {
            int redirectCount = 0;
            int responseCode = 0;
            String currentUrl = url;
            while (true) {
                // Trace with only 3xx answers: requests two, three and four each follow one
                // redirect and raise the count to 1, 2 and 3; the next pass returns true without a
                // fifth request.
                if (redirectCount >= 3) {
                    Logger2.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 175));
                    return true;
                }
                if (responseCode / 100 == 3) {
                    redirectCount++;
                    // Reads the target from a header of the previous connection; if that header is
                    // absent, new URL(null) throws and the generic catch returns false.
                    currentUrl = connection.getHeaderField(HexDecryptUtils.decrypt(new byte[]{}, 48));
                    Logger2.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 96) + currentUrl);
                }
                connection = (HttpURLConnection) new URL(currentUrl).openConnection();
                // Automatic following is off, so each 3xx reaches this loop and is counted.
                connection.setInstanceFollowRedirects(false);
                connection.setRequestMethod(HexDecryptUtils.decrypt(new byte[]{}, 77));
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(15000);
                responseCode = connection.getResponseCode();
                Logger2.debug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 134) + currentUrl + HexDecryptUtils.decrypt(new byte[]{}, 55) + responseCode);
                // Any status outside 3xx and 5xx, including 4xx and 2xx, counts as reachable.
                if (responseCode / 100 != 5 && responseCode / 100 != 3) {
                    return true;
                }
                // Reaching here with a non-3xx status means 5xx, which is reported as failure.
                if (responseCode / 100 != 3) {
                    return false;
                }
            }
        } catch (ProtocolException e) {
            // A ProtocolException counts as success only when its message contains a fixed
            // substring; otherwise it is failure.
            if (TextUtils.isEmpty(e.getMessage()) || !e.getMessage().contains(Base64DecryptUtils.decrypt(new byte[]{}, 153))) {
                return false;
            }
            Logger2.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 250));
            return true;
        } catch (Exception e) {
            Logger2.error(TAG, HexDecryptUtils.decrypt(new byte[]{}, 177) + e.getMessage());
            return false;
        } finally {
            // Disconnect errors are swallowed so the result already chosen is still returned.
            try {
                IoUtils.disconnect(connection);
            } catch (Exception ignored) {
            }
        }
    }
}

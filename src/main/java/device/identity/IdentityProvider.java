/*
 * Gathers device identifiers for the request payload. joinAccountIds joins the ids from
 * IdentifierCollector with a separator. buildSystemInfo puts the SDK level, those ids, a fixed
 * number and a fixed string into a JSON object and logs it when debugging is on. getOaid asks a
 * content provider for the OAID at most once per process and keeps the answer in static fields
 * shared by all callers.
 */
package device.identity;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import ads.util.AppLogger;
import ads.util.SdkGlobals;
import app.device.IdentifierCollector;

import java.util.List;

import org.json.JSONObject;

public class IdentityProvider {
    /**
     * Set only by a successful provider reply; otherwise it stays null.
     */
    public static String cachedOaid;
    /**
     * Cleared by the first getOaid call that finds no cached OAID, before the query runs, so a
     * failed query is not retried while the process lives.
     */
    public static boolean firstQuery = true;

    /**
     * A null or empty list gives null, and a single id is returned as is. For [x, y, z] the result
     * is x, separator, y, separator, z; a null element becomes the text "null" once joined with
     * others.
     */
    public static String joinAccountIds(Context context) {
        List<String> ids = IdentifierCollector.collectIdentifiers(context);
        String result = null;
        if (ids != null && ids.size() > 0) {
            boolean first = true;
            for (String id : ids) {
                if (first) {
                    result = id;
                    first = false;
                } else {
                    result = result + Base64DecryptUtils.decrypt(new byte[]{}, 157) + id;
                }
            }
        }
        return result;
    }

    public static JSONObject buildSystemInfo(Context context) {
        JSONObject systemInfo = new JSONObject();
        String key = Base64DecryptUtils.decrypt(new byte[]{}, 64);
        // The puts stop at the first failure; keys already added stay, the error is logged, and
        // the partial object is still returned.
        try {
            systemInfo.put(key, Build.VERSION.SDK_INT);
            key = HexDecryptUtils.decrypt(new byte[]{}, 106);
            systemInfo.put(key, joinAccountIds(context));
            key = Base64DecryptUtils.decrypt(new byte[]{}, 82);
            systemInfo.put(key, 523);
            key = Base64DecryptUtils.decrypt(new byte[]{}, 41);
            String val = Base64DecryptUtils.decrypt(new byte[]{}, 142);
            systemInfo.put(key, val);
        } catch (Throwable t) {
            String tag = Base64DecryptUtils.decrypt(new byte[]{}, 212);
            String msg = HexDecryptUtils.decrypt(new byte[]{}, 100);
            AppLogger.error(tag, msg, t);
        }
        // Logging runs after any failure, so the debug output shows exactly the object returned.
        if (SdkGlobals.isDebugEnabled()) {
            String tag = HexDecryptUtils.decrypt(new byte[]{}, 137);
            String msg = HexDecryptUtils.decrypt(new byte[]{}, 222) + systemInfo.toString();
            AppLogger.infoLong(tag, msg);
        }
        return systemInfo;
    }

    public static String getOaid(Context context) {
        // The query runs only when no OAID is cached and no earlier call has tried; both
        // conditions read the shared static fields.
        if (TextUtils.isEmpty(cachedOaid) && firstQuery) {
            firstQuery = false;
            ContentResolver resolver = context.getContentResolver();
            ContentProviderClient client = null;
            String strUri;
            try {
                strUri = Base64DecryptUtils.decrypt(new byte[]{}, 117);
                Uri uri = Uri.parse(strUri);
                // acquireContentProviderClient returns null when no provider matches the URI. The
                // call below then throws, the catch logs it, and null is returned.
                client = resolver.acquireContentProviderClient(uri);
                String method = HexDecryptUtils.decrypt(new byte[]{}, 28);
                Bundle extras = new Bundle();
                Bundle result = client.call(method, "", extras);
                String callKey = Base64DecryptUtils.decrypt(new byte[]{}, 99);
                // The reply Bundle carries a JSON string under one key, and the OAID is a field
                // inside that JSON. A missing field makes getString throw, which is logged like
                // any other failure.
                String callbackResult = result.getString(callKey);
                if (!TextUtils.isEmpty(callbackResult)) {
                    JSONObject jsonObject = new JSONObject(callbackResult);
                    String oaidKey = Base64DecryptUtils.decrypt(new byte[]{}, 45);
                    cachedOaid = jsonObject.getString(oaidKey);
                }
            } catch (Exception e) {
                String tag = HexDecryptUtils.decrypt(new byte[]{}, 246);
                String msg = HexDecryptUtils.decrypt(new byte[]{}, 131);
                AppLogger.error(tag, msg, e);
            } finally {
                if (client != null) {
                    // ContentProviderClient.close exists from API 24; older releases free the
                    // client with release.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        client.close();
                    } else {
                        client.release();
                    }
                }
            }
        }
        return cachedOaid;
    }
}

/*
 * Turns a deep link into an Intent aimed at a package chosen for this device's manufacturer, using
 * a JSON config held in the shared volatile `config` field. `loadConfig` parses a JSON array from
 * plugin settings, or from a built-in Base64 payload when that setting is empty, and publishes the
 * first entry matching `Build.MANUFACTURER`. `isFlagEnabled` and `isFlagExact` load the config
 * lazily on first use and compare the caller's flags with the entry's flags. `buildDeepLinkIntent`
 * gates on `isFlagEnabled`, then tries each configured package in order and returns the first
 * Intent the PackageManager can resolve. If no entry matches, `config` stays null and every later
 * check parses again.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.config.CharsetConfig;
import com.qq.e.comm.plugin.core.PluginContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeepLinkUtil {

    /**
     * Volatile so an entry published by `loadConfig` on one thread is seen by others; two threads
     * that both see null will both load, and the last match written wins.
     */
    public static volatile DeepLinkConfig config;
    public static final String tag = Base64DecryptUtils.decrypt(new byte[]{}, 17);

    public static long getDefaultFlags() {
        // 15 sets bits 1, 2, 4 and 8, so passing it to `isFlagEnabled` succeeds when the config's
        // flags share any of those bits.
        return 15L;
    }

    public static boolean isFlag4Enabled() {
        // Exact comparison: config flags of 12 contain bit 4 but still make this false.
        return isFlagExact(4L);
    }

    public static boolean isFlag8Enabled() {
        return isFlagExact(8L);
    }

    public static Intent buildDeepLinkIntent(Context context, String deepLink, long flags) {
        // An empty deep link returns before any config load; once `isFlagEnabled` is true,
        // `config` is non-null for the reads below.
        if (!TextUtils.isEmpty(deepLink) && isFlagEnabled(flags)) {
            String[] packages = config.packages;
            String urlTemplate = config.urlTemplate;
            Object[] objArr = {packages, urlTemplate};
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 116), HexDecryptUtils.decrypt(new byte[]{}, 182), objArr);
            String format;
            Uri dealLinkUri;
            Intent intent;
            Intent resolveIntent;
            if (packages != null) {
                for (String packageName : packages) {
                    if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(urlTemplate)) {
                        format = String.format(urlTemplate, deepLink);
                        dealLinkUri = Uri.parse(format);
                        intent = new Intent(Base64DecryptUtils.decrypt(new byte[]{}, 100), dealLinkUri);
                        intent.setPackage(packageName);
                        // `1 << 28` is `Intent.FLAG_ACTIVITY_NEW_TASK`, needed to start an
                        // activity from a non-Activity context.
                        intent.addFlags(1 << 28);
                        // Package order in the config is priority order; the first package with a
                        // matching activity wins.
                        resolveIntent = resolveActivity2(context, intent);
                        if (resolveIntent != null) {
                            return resolveIntent;
                        }
                    }
                }
            }
        }
        // Reached for an empty link, a disabled flag, null packages, or when no package resolves.
        return null;
    }

    public static boolean isFlagEnabled(long flags) {
        if (flags > 0L) {
            if (config == null) {
                loadConfig();
            }
            // Bitwise overlap: flags 5 against config 4 gives 4, so true; against config 2 gives
            // 0, so false.
            if (config != null && (flags & config.flags) > 0L) {
                return true;
            }
        }
        return false;
    }

    // Picks the first config entry whose manufacturer list matches this device.
    public static void loadConfig() {
        String configInfo = PluginContext.getInstance()
                .getSettings()
                .getString(HexDecryptUtils.decrypt(new byte[]{}, 9));
        // A missing or empty setting falls back to the built-in payload.
        if (TextUtils.isEmpty(configInfo)) {
            byte[] configByte = Base64.decode(Base64DecryptUtils.decrypt(new byte[]{}, 216), 0);
            if (configByte != null) {
                configInfo = new String(configByte, CharsetConfig.CHARSET);
            }
        }
        try {
            JSONArray jsonArray = new JSONArray(configInfo);
            int length = jsonArray.length();
            for (int i = 0; i < length; i = (int) (i + 1L)) {
                JSONObject object = jsonArray.optJSONObject(i);
                if (object != null) {
                    String[] manufacturerArray;
                    DeepLinkConfig deepLinkConfig = new DeepLinkConfig();
                    deepLinkConfig.manufacturers = object.optString(HexDecryptUtils.decrypt(new byte[]{}, 179));
                    String packagesStr = object.optString(Base64DecryptUtils.decrypt(new byte[]{}, 176));
                    // `optString` returns an empty string for a missing key, so this check always
                    // passes and a missing list becomes one empty entry, which
                    // `buildDeepLinkIntent` skips.
                    if (packagesStr != null) {
                        deepLinkConfig.packages = packagesStr.split(Base64DecryptUtils.decrypt(new byte[]{}, 206));
                    }
                    // The second argument is the template used when the key is absent.
                    deepLinkConfig.urlTemplate = object.optString(HexDecryptUtils.decrypt(new byte[]{}, 148), Base64DecryptUtils.decrypt(new byte[]{}, 132));
                    // A missing flags key gives 0, which fails every flag check.
                    deepLinkConfig.flags = object.optLong(Base64DecryptUtils.decrypt(new byte[]{}, 106));
                    if (!TextUtils.isEmpty(deepLinkConfig.manufacturers) && (manufacturerArray = deepLinkConfig.manufacturers.split(Base64DecryptUtils.decrypt(new byte[]{}, 126))).length > 0) {

                        for (String manufacturer : manufacturerArray) {
                            // Comparison ignores case; later entries are never examined after a
                            // match.
                            if (!TextUtils.isEmpty(manufacturer) && manufacturer.equalsIgnoreCase(Build.MANUFACTURER)) {
                                config = deepLinkConfig;
                                return;
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // On a parse error `config` keeps its previous value, so a null config is parsed again
            // on the next check.
            Logger2.log(tag, e.getMessage());
        }
    }

    /**
     * Unlike `isFlagEnabled`, this requires equality rather than any shared bit.
     */
    public static boolean isFlagExact(long flags) {
        if (flags > 0L) {
            if (config == null) {
                loadConfig();
            }
            if (config != null && config.flags == flags) {
                return true;
            }
        }
        return false;
    }

    public static Intent resolveActivity2(Context context, Intent intent) {
        // `MATCH_DEFAULT_ONLY` limits matches to activities declaring `CATEGORY_DEFAULT`, which
        // implicit `startActivity` calls require; on success the same Intent object is returned.
        return context.getPackageManager()
                .resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) == null ? null : intent;
    }


    /**
     * One parsed config entry; manufacturers and packages arrive as delimited strings and only
     * packages are kept split.
     */
    public static class DeepLinkConfig {
        public String manufacturers;
        public long flags;
        public String[] packages;
        public String urlTemplate;

        public DeepLinkConfig() {
        }
    }
}

/*
 * Holds a process-wide remote configuration. A JSON string cached in key-value storage is parsed
 * into public fields on first access through getShared, and a network response can later replace
 * it. loadCachedConfig and saveConfig both feed parseConfig, which fills domain, appKey,
 * statusCode, channelName, pollInterval, configType and extraData. The loaded and loading flags
 * let the cached read run at most once per instance, and skip it entirely once a fresh result has
 * been saved. Several getters prefer non-empty SplashConfig values over parsed ones, and the
 * open*Page methods turn those resolved bases into URLs handed to ShareLauncher.
 */
package app.remote.config2;

import android.app.Activity;
import android.text.TextUtils;

import com.reyun.tracking.utils.az;

import app.device.utils.KvStore;
import app.device.utils.LogHelper;
import app.remote.config.SplashConfig;
import app.sdk.core.EventReporter;
import app.share.ShareLauncher;
import app.singleton.SingletonManager;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteConfig extends SingletonManager {

    /**
     * -1 means no status is known yet; fetchConfig and its response handler test for -1 to decide
     * when to call back.
     */
    public int statusCode = -1;
    public String channelName = "";
    public String domain = com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 217);
    public String appKey = com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 217);
    /**
     * -1 marks an unresolved type for getConfigType; parseConfig sets it to 0 before reading the
     * type key, so a successful parse bypasses that lazy path.
     */
    public int configType = -1;
    public String extraData = "";
    /**
     * Set only by saveConfig with a non-empty result, so a config parsed from the cache alone
     * still counts as not loaded.
     */
    public boolean loaded = false;
    /**
     * Set once by loadCachedConfig and never cleared, which keeps the cached parse from running
     * again.
     */
    public boolean loading = false;
    public int pollInterval = 1;


    public interface ResultCallback {
        void onResult(int statusCode);
    }

    public int getStatusCode() {
        return statusCode;
    }

    public static int getStatusCode(RemoteConfig config) {
        return config.statusCode;
    }

    /**
     * Every call runs loadCachedConfig, but its flags make only the first call actually parse the
     * stored string.
     */
    public static RemoteConfig getShared() {
        RemoteConfig instance = (RemoteConfig) SingletonManager.getInstance(RemoteConfig.class);
        instance.loadCachedConfig();
        return instance;
    }

    public String getDomain() {
        // A non-empty background path from SplashConfig wins; the parsed domain is only the
        // fallback.
        if (!TextUtils.isEmpty(SplashConfig.getInstance().getBackgroundPath())) {
            return SplashConfig.getInstance().getBackgroundPath();
        }
        return domain;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getAppKey() {
        // Same precedence as getDomain: SplashConfig's extra text overrides the parsed appKey.
        if (!TextUtils.isEmpty(SplashConfig.getInstance().getExtraText())) {
            return SplashConfig.getInstance().getExtraText();
        }
        return appKey;
    }

    public int getConfigType() {
        // Resolved lazily and cached: a non-empty setting is parsed as an int, otherwise 2 is
        // used, e.g. "3" gives 3 and "" gives 2. A non-numeric setting makes Integer.parseInt
        // throw to the caller.
        if (configType == -1) {
            configType = !TextUtils.isEmpty(SplashConfig.getInstance().getSetting(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 151))) ? Integer.parseInt(SplashConfig.getInstance().getSetting(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 140))) : 2;
        }
        return configType;
    }

    public int getPollInterval() {
        return pollInterval;
    }

    /**
     * Static entry point used by the anonymous callback in fetchConfig; it only delegates to
     * saveConfig.
     */
    public static void saveAppKey(RemoteConfig config, String result) {
        config.saveConfig(result);
    }

    public final void saveConfig(String result) {
        // Null or empty responses are ignored, so they neither mark the config loaded nor
        // overwrite the stored copy.
        if (TextUtils.isEmpty(result)) {
            return;
        }
        loaded = true;
        // Stored before parsing, so a later loadCachedConfig sees this same JSON even if parsing
        // fails partway.
        KvStore.getMMKV().putString(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 206), result);
        parseConfig(result);
    }

    public void openPage(Activity activity, int id) {
        // The URL is the resolved appKey base, then id, then two values from az, with fixed
        // separators in between.
        String ulrString = getAppKey() + com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 18) + id + com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 175) + az.kImDckfYk() + com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 246) + az.AegYCuPr();
        ShareLauncher.shared().openShare(activity, ulrString, com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 180), "");
    }

    public void openBasePage(Activity activity, int id) {
        // Like openPage, but based on getBaseUrl, and id is inserted twice.
        String ulrString = getBaseUrl() + com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 228) + id + com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 19) + az.kImDckfYk() + com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 23) + id + com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 225) + az.AegYCuPr();
        ShareLauncher.shared().openShare(activity, ulrString, com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 112), "");
    }

    public void openDomainPage(Activity activity, int id) {
        // Same layout as openBasePage, but based on getDomain.
        String ulrString = getDomain() + com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 45) + id + com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 166) + az.kImDckfYk() + com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 198) + id + com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 230) + az.AegYCuPr();
        ShareLauncher.shared().openShare(activity, ulrString, com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 143), "");
    }

    public final void loadCachedConfig() {
        if (loaded || loading) {
            return;
        }
        loading = true;
        // A missing entry yields "", which parseConfig returns on without changing any field.
        parseConfig(KvStore.getString(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 13), ""));
    }

    public void fetchConfig(ResultCallback resultCallback) {
        // Read once so the immediate report and the check both use the same value.
        int currentStatus = this.statusCode;
        // A known status is reported at once; the response handler then normally skips the
        // callback because statusCode is no longer -1.
        if (currentStatus != -1 && resultCallback != null) {
            resultCallback.onResult(currentStatus);
        }
        // Requests only while nothing has been saved; a cached parse does not set loaded, so a
        // refresh is still made.
        if (!loaded) {
            String publicKey = az.dPtrIuorQ(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 8), com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 74));
            // Takes the text between two markers, starting two characters after the first and
            // ending one before the second; it is appended at the end of the request URL.
            String substring = publicKey.substring(publicKey.indexOf(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 173)) + 2, publicKey.indexOf(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 181)) - 1);
            String requestUrl = publicKey + com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 47) + az.IWsVbvbkQsLqX() + com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 30) + az.AegYCuPr() + com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 8) + az.IMPEQyrLWwHR() + com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 128) + SplashConfig.getInstance().getIntervalMs() + com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 74) + substring;
            EventReporter.sendRequest(requestUrl, new EventReporter.ResultCallback() {
                @Override
                public void onResult(String result) {
                    // Only report here if no status was known before this response
                    final boolean firstResult = RemoteConfig.getStatusCode(RemoteConfig.this) == -1;
                    RemoteConfig.saveAppKey(RemoteConfig.this, result);
                    // Without a callback, or when a status existed before the response, only the
                    // save happens.
                    if (resultCallback == null || !firstResult) {
                        return;
                    }
                    resultCallback.onResult(RemoteConfig.getStatusCode(RemoteConfig.this));
                }
            });
        }
    }

    public boolean isLoaded() {
        return loaded;
    }


    public final void parseConfig(String json) {
        // Every parse, cached or fresh, is logged with its raw JSON.
        LogHelper.debugMessage(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 229), com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 141) + json);
        JSONObject object;
        if (TextUtils.isEmpty(json)) {
            return;
        }
        // Each key is optional. A JSONException or NumberFormatException is printed and stops the
        // parse, so fields set before the failure keep their new values, e.g. a status string
        // "abc" leaves later fields untouched.
        try {
            object = new JSONObject(json);
            if (object.has(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 160))) {
                this.domain = object.getString(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 150));
            }
            if (object.has(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 34))) {
                this.appKey = object.getString(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 138));
            }
            if (object.has(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 200))) {
                // The status is read as a string and converted, so "200" becomes 200.
                this.statusCode = Integer.parseInt(object.getString(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 38)));
            }
            if (object.has(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 245))) {
                this.channelName = object.getString(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 163));
            }
            if (object.has(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 196))) {
                this.pollInterval = object.getInt(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 55));
            }
            if (object.has(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 6))) {
                object.getInt(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 138));
            }
            // Reset here so a JSON without these keys does not keep values from an earlier parse.
            this.configType = 0;
            this.extraData = "";
            if (object.has(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 254))) {
                this.configType = object.getInt(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 139));
            }
            if (object.has(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 146))) {
                this.extraData = object.getString(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 249));
            }
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
    }

    public String getBaseUrl() {
        // A non-empty SplashConfig description overrides the fixed fallback base.
        if (!TextUtils.isEmpty(SplashConfig.getInstance().getDescription())) {
            return SplashConfig.getInstance().getDescription();
        }
        return com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 109);
    }

    public String getExtraData() {
        return extraData;
    }
}

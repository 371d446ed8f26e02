/*
 * Keeps one configuration object holding two string values, loaded from memory, then from
 * encrypted preferences, then from the network, in that order. getIds drives the chain through
 * loadConfig, which reads the in-memory copy, falls back to readCachedConfig (KeyStoreCipher
 * decryption of the stored string) and finally calls fetchConfig. fetchConfig sends a freshly
 * generated AES key, RSA-encrypted and Base64-encoded, to the configured URL. It decrypts one
 * returned value with that same key, then stores both values in memory and, re-encrypted, in
 * preferences along with the fetch time. The cachedConfig field is the state shared by all three
 * read paths.
 */
package com.xiaomi.onetrack.config2;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.event.ContextHolder;
import com.xiaomi.onetrack.net.HttpClient;
import com.xiaomi.onetrack.util.ConfigStore;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.PrefUtils;
import com.xiaomi.onetrack.util.SystemInfoUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ConfigManager {
    private static final String ERROR_TAG = HexDecryptUtils.decrypt(new byte[]{}, 113);
    private static final String LOG_TAG = Base64DecryptUtils.decrypt(new byte[]{}, 126);
    private static final String PREF_KEY = HexDecryptUtils.decrypt(new byte[]{}, 61);
    private static final String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 11);
    public static final JSONObject EMPTY_CONFIG = new JSONObject();
    /**
     * Null until a stored or fetched config is first loaded; once set it is reused by every later
     * loadConfig call, so storage and the network are not consulted again.
     */
    private JSONObject cachedConfig = null;
    /**
     * Reused across calls: getIds overwrites both slots and returns this same array, so a caller
     * holding an earlier result sees later values.
     */
    private String[] ids = new String[2];
    private Context context = ContextHolder.getContext();

    private ConfigManager() {
    }

    /**
     * Initialization-on-demand holder: INSTANCE is built the first time this class is touched,
     * which the JVM makes happen once.
     */
    public static final class SingletonHolder {
        private static final ConfigManager INSTANCE = new ConfigManager();

        private SingletonHolder() {
        }

        public static ConfigManager getInstance() {
            return INSTANCE;
        }
    }

    public static ConfigManager getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Debug-only logging that takes one branch when either id is empty and another when both are
     * present.
     */
    private void logIds() {
        if (Logger2.DEBUG) {
            if (TextUtils.isEmpty(this.ids[0]) || TextUtils.isEmpty(this.ids[1])) {
                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 25), HexDecryptUtils.decrypt(new byte[]{}, 52));
                return;
            }
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 51), Base64DecryptUtils.decrypt(new byte[]{}, 81));
        }
    }

    /**
     * A config read from storage is promoted into cachedConfig, so decryption runs at most once
     * per successful read.
     */
    private JSONObject loadConfig() {
        JSONObject config = this.cachedConfig;
        if (config == null && (config = readCachedConfig()) != null) {
            this.cachedConfig = config;
        }
        // Only when neither memory nor storage yields a config is a network fetch made, and that
        // fetch may itself return null.
        return config == null ? fetchConfig() : config;
    }

    private JSONObject readCachedConfig() {
        try {
            String storedConfig = PrefUtils.readConfigString();
            if (TextUtils.isEmpty(storedConfig)) {
                return null;
            }
            // Any decryption or JSON parse failure is caught below and treated the same as having
            // nothing stored.
            return new JSONObject(KeyStoreCipher.decryptWithKeyStore(this.context, storedConfig));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Synchronized so concurrent callers don't interleave writes to the shared ids array or race
     * the first load.
     */
    public synchronized String[] getIds() {
        JSONObject config = loadConfig();
        String[] firstTarget = this.ids;
        String value = "";
        // optString gives "" for a missing key, so a config without the entry, or a null config,
        // yields an empty id.
        firstTarget[0] = config != null ? config.optString(HexDecryptUtils.decrypt(new byte[]{}, 206)) : value;
        String[] secondTarget = this.ids;
        if (config != null) {
            value = config.optString(Base64DecryptUtils.decrypt(new byte[]{}, 114));
        }
        secondTarget[1] = value;
        logIds();
        return this.ids;
    }

    public JSONObject fetchConfig() {
        try {
            if (SystemInfoUtil.isAvailable(Base64DecryptUtils.decrypt(new byte[]{}, 88))) {
                // Returns without any request and leaves cachedConfig and storage unchanged.
                return EMPTY_CONFIG;
            }
            // The new AES key is sent to the server under RSA and is later needed locally to
            // decrypt the response value.
            byte[] aesKey = AesUtils.generateAesKey();
            String encryptedKey = Codec.encodeBase64(RsaUtils.encrypt(aesKey));
            Map<String, String> params = new HashMap<>();
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 171), encryptedKey);
            String response = HttpClient.send(ConfigStore.getInstance().getConfigUrl(), params, true);
            if (!TextUtils.isEmpty(response)) {
                JSONObject responseJson = new JSONObject(response);
                int code = responseJson.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 47));
                JSONObject data = responseJson.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 16));
                // A response is accepted only when its code is 0 and its data object exists;
                // otherwise the previous cachedConfig is returned.
                if (code == 0 && data != null) {
                    String encryptedValue = data.optString(HexDecryptUtils.decrypt(new byte[]{}, 205));
                    String secondValue = data.optString(HexDecryptUtils.decrypt(new byte[]{}, 205));
                    if (!TextUtils.isEmpty(encryptedValue) && !TextUtils.isEmpty(secondValue)) {
                        // The AES plaintext bytes are Base64-encoded again, so the stored value is
                        // text and not raw bytes.
                        String decryptedValue = Codec.encodeBase64(AesUtils.decryptAes(Codec.decodeBase64(encryptedValue), aesKey));
                        JSONObject newConfig = new JSONObject();
                        newConfig.put(HexDecryptUtils.decrypt(new byte[]{}, 70), decryptedValue);
                        newConfig.put(HexDecryptUtils.decrypt(new byte[]{}, 250), secondValue);
                        this.cachedConfig = newConfig;
                        // Storage is written only after a fully valid response, so a failed fetch
                        // never overwrites a good saved config.
                        PrefUtils.writeConfigString(KeyStoreCipher.encryptWithKeyStore(this.context, newConfig.toString()));
                        PrefUtils.saveLastFetchTime(System.currentTimeMillis());
                    }
                }
            }
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 148), HexDecryptUtils.decrypt(new byte[]{}, 224) + e.toString());
        }
        // May be null when nothing has ever loaded and this fetch failed or was rejected.
        return this.cachedConfig;
    }
}

/*
 * Persists a list of AdConfig records as a Gson JSON string in a lazily created KeyValueStore,
 * alongside a separately stored integer count. save merges incoming records into the loaded list,
 * optionally dropping stored entries whose id matches an incoming one, then sorts by ascending
 * timestamp before writing both the JSON and the size. remove deletes one matching entry and
 * rewrites both values. isEmpty and getCount read only the stored count, not the JSON, so they
 * depend on save and remove keeping the two in step.
 */
package app.ad.download;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.google.gson.reflect.TypeToken;
import com.miui.zeus.mimo.sdk.utils.GsonHolder;

import ads.util.AppLogger;
import ads.util.KeyValueStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Keeps a list of records as JSON in a key-value store, sorted by timestamp, together with its size.
 */
public class DownloadRecordManager {
    /**
     * Assigned only inside getStorage, which every method here goes through instead of reading
     * this field.
     */
    public static KeyValueStore storage;

    public static void saveDuration(long second) {
        getStorage().putLong(Base64DecryptUtils.decrypt(new byte[]{}, 106), second);
    }

    public static long getSavedLong() {
        return getStorage().getLong(HexDecryptUtils.decrypt(new byte[]{}, 144), 0);
    }

    /**
     * Returns the first non-null entry in stored order, which after save is the earliest
     * timestamp; null when nothing is stored or every entry is null.
     */
    public static AdConfig getFirst() {
        List<AdConfig> list = load();
        if (list == null || list.isEmpty()) return null;
        int hasInstalledPos = -1;

        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) == null) continue;

            hasInstalledPos = i;
            break;
        }

        if (hasInstalledPos == -1) return null;
        return list.get(hasInstalledPos);
    }

    /**
     * Matches by id with ==, so distinct objects with equal ids count as the same record; null
     * entries are skipped, but config itself must be non-null.
     */
    public static int indexOf(List<AdConfig> list, AdConfig config) {
        for (int i = 0; i < list.size(); i++) {
            AdConfig item = list.get(i);
            if (item != null && item.getId() == config.getId()) return i;
        }
        return -1;
    }

    public static boolean isEmpty() {
        return getCount() == 0;
    }

    public static void remove(AdConfig config) {
        // Returns without loading when the stored count is zero, even if JSON is still present.
        if (isEmpty()) return;

        List<AdConfig> list = load();

        if (list == null || list.isEmpty()) {
            // The JSON is missing, unparsable or an empty array, so the count is reset to zero to
            // match it.
            getStorage().putInt(Base64DecryptUtils.decrypt(new byte[]{}, 71), 0);
            return;
        }

        int i = indexOf(list, config);
        if (i == -1) return;

        list.remove(i);

        getStorage().putString(Base64DecryptUtils.decrypt(new byte[]{}, 210), GsonHolder.b().toJson(list));
        getStorage().putInt(Base64DecryptUtils.decrypt(new byte[]{}, 183), list.size());
    }

    public static void save(List<AdConfig> list, boolean replace) {
        if (list == null || list.isEmpty()) {
            return;
        }

        List<AdConfig> local = load();

        if (local != null) {
            if (replace) {
                List<AdConfig> repeat = new ArrayList<>();
                for (AdConfig config : list) {
                    int i = indexOf(local, config);
                    if (i != -1) repeat.add(local.get(i));
                }

                // Drops the stored entries found by id above, so the incoming versions replace
                // them rather than sit beside them.
                local.removeAll(repeat);
            }

            local.addAll(list);
            // When nothing is stored, the caller's own list is sorted and written, so it is
            // reordered in place.
            list = local;
        }

        // Collections.sort is stable, so equal timestamps keep their merged order, with existing
        // records ahead of newly added ones.
        Collections.sort(list, new Comparator<AdConfig>() {
            @Override
            public int compare(AdConfig o1, AdConfig o2) {
                if (o1.getTimestamp() == o2.getTimestamp()) return 0;
                return o1.getTimestamp() < o2.getTimestamp() ? -1 : 1;
            }
        });

        getStorage().putString(Base64DecryptUtils.decrypt(new byte[]{}, 113), GsonHolder.b().toJson(list));
        getStorage().putInt(HexDecryptUtils.decrypt(new byte[]{}, 247), list.size());
    }

    public static KeyValueStore getStorage() {
        if (storage == null)
            storage = new KeyValueStore(HexDecryptUtils.decrypt(new byte[]{}, 130));
        return storage;
    }

    /**
     * Yields null for missing or empty JSON, and also when Gson throws, after logging the message;
     * callers treat null like an empty list.
     */
    public static List<AdConfig> load() {
        String ret = getStorage().getString(Base64DecryptUtils.decrypt(new byte[]{}, 176), null);
        if (TextUtils.isEmpty(ret)) return null;

        List<AdConfig> list = null;

        try {
            list = GsonHolder.b().fromJson(ret, new TypeToken<List<AdConfig>>() {
            }.getType());
        } catch (Exception e) {
            AppLogger.errorLong(HexDecryptUtils.decrypt(new byte[]{}, 204), e.getMessage());
        }

        return list;
    }

    public static int getCount() {
        return getStorage().getInt(HexDecryptUtils.decrypt(new byte[]{}, 176), 0);
    }

    public static void clear() {
        getStorage().clear();
    }
}

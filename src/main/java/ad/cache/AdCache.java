/*
 * Caches bitmaps and reward-video interaction listeners by ad id behind one lazily created shared
 * instance. Bitmaps are kept oldest-first, so addBitmap's trimming drops the oldest. Listeners
 * stay until removeListener is called for their id.
 */
package ad.cache;

import android.graphics.Bitmap;

import com.miui.zeus.mimo.sdk.RewardVideoAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdCache {

    public static AdCache instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static AdCache getInstance() {
        if (instance == null) {
            synchronized (AdCache.class) {
                instance = new AdCache();
            }
        }
        return instance;
    }

    /**
     * Any existing entry for the id is removed first, so each id appears once and moves to the
     * newest end. When the list reaches 20 entries, it is rebuilt from index 10 on. After the 20th
     * add, entries 10 to 19 remain, which are the ten newest.
     */
    public void addBitmap(long adId, Bitmap bitmap) {
        removeBitmap(adId);
        entries.add(new Entry(adId, bitmap));
        // Drop the oldest entries once the cache reaches 20
        if (entries.size() >= 20) {
            entries = new ArrayList<>(entries.subList(10, entries.size()));
        }
    }

    public void putListener(long adId, RewardVideoAd.RewardVideoInteractionListener rewardAdListener) {
        listeners.put(adId, rewardAdListener);
    }

    public void removeListener(long adId) {
        listeners.remove(adId);
    }

    public RewardVideoAd.RewardVideoInteractionListener getListener(long adId) {
        return listeners.get(adId);
    }

    public class Entry {
        public long adId;
        public Bitmap bitmap;

        public Entry(long adId, Bitmap bitmap) {
            this.adId = adId;
            this.bitmap = bitmap;
        }
    }

    public List<Entry> entries = new ArrayList<>();
    public HashMap<Long, RewardVideoAd.RewardVideoInteractionListener> listeners = new HashMap<>();

    public final void removeBitmap(long adId) {
        int index = indexOfBitmap(adId);
        if (index >= 0) {
            entries.remove(index);
        }
    }

    /**
     * Scans in order and returns the first matching index, or -1 when the id is absent. Null
     * entries are skipped.
     */
    public final int indexOfBitmap(long adId) {
        int index = -1;
        for (int i = 0; i < entries.size(); i++) {
            Entry entry = entries.get(i);
            if (entry != null && entry.adId == adId) {
                index = i;
                break;
            }
        }
        return index;
    }

    public Bitmap getBitmap(long adId) {
        int index = indexOfBitmap(adId);
        // A null result means the id is not cached.
        return index < 0 ? null : entries.get(index).bitmap;
    }
}

/*
 * Runnable that replays records from the file cache to a callback, then clears the cache and
 * clears the busy flag. FileCache.loadCachedRecords sets busy before it schedules this task, so
 * this task is what sets it back to false.
 */
package com.xiaomi.onetrack.cache;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.api.EventCallback;
import com.xiaomi.onetrack.util.Logger2;

import java.util.List;

import org.json.JSONObject;

public final class CacheLoadTask implements Runnable {
    public final EventCallback callback;

    public CacheLoadTask(EventCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            List<JSONObject> content = FileCache.readRecords();
            if (content != null && content.size() > 0) {
                for (JSONObject json : content) {
                    // Both fields are read with optString, so a missing field reaches the callback
                    // as an empty string instead of throwing.
                    String action = json.optString(Base64DecryptUtils.decrypt(new byte[]{}, 187));
                    String data = json.optString(HexDecryptUtils.decrypt(new byte[]{}, 137));
                    this.callback.onEvent(action, data);
                }
            }
            // Passing true also deletes today's file, so delivered records are not replayed on the
            // next load. This step is skipped if reading or any callback throws.
            FileCache.clearCache(true);
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 100), HexDecryptUtils.decrypt(new byte[]{}, 26) + e.toString());
        }
        // This sits outside the try so busy is reset even after a failure. Otherwise canUpload
        // would stay false and no later load could start.
        FileCache.setBusy(false);
    }
}

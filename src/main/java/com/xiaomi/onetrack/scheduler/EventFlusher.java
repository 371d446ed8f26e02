/*
 * Uploads stored events in batches. After a precondition check, each pass prunes old records,
 * loads a batch and probes each record through HttpClient using its key, then deletes or updates
 * records according to the outcome. EventStore is the shared state, reached only through its
 * singleton. The loop ends on an empty batch, a batch marked last, or the batch limit, and any
 * Throwable ends the run and is only logged.
 */
package com.xiaomi.onetrack.scheduler;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.database.EventStore;
import com.xiaomi.onetrack.database.model.EventRecord;
import com.xiaomi.onetrack.net.HttpClient;
import com.xiaomi.onetrack.net.NetworkUtils;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.SystemInfoUtil;

import java.util.ArrayList;

public class EventFlusher {

    private final static String TAG = null;

    /**
     * Runs on the caller's thread. In this package the scheduler's handler thread calls it for
     * every message code except MSG_SYNC.
     */
    public static void flushEvents() {
        try {
            if (!checkPreconditions()) return;

            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 226),
                    HexDecryptUtils.decrypt(new byte[]{}, 129));
            int loops = 0;
            // process at most 21 batches per run
            while (loops <= 20) {
                // Old records are pruned before every load, so a batch is taken from what remains
                // after pruning.
                EventStore.getInstance().deleteOldRecords();
                EventBatch batch = EventStore.getInstance().loadBatch();
                // A missing or empty batch means there is nothing left to send, so the run stops
                // before the loop counter is incremented.
                if (batch == null || batch.records == null || batch.records.size() <= 0) {
                    Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 226),
                            Base64DecryptUtils.decrypt(new byte[]{}, 114));
                    break;
                }

                // Outcomes are collected first and then written back in at most two store calls
                // per batch. Each list holds one getType value per record, so several records with
                // the same type add that value several times.
                ArrayList<Integer> successTypes = new ArrayList<>();
                ArrayList<Integer> failTypes = new ArrayList<>();
                for (EventRecord record : batch.records) {
                    boolean result = HttpClient.probeUrl(record.getKey());
                    int type = record.getType();
                    if (result) {
                        successTypes.add(type);
                    } else {
                        failTypes.add(type);
                    }
                }

                // An empty list is skipped, so the store is never called with no ids.
                if (successTypes.size() > 0) {
                    EventStore.getInstance().deleteByIds(successTypes);
                }

                if (failTypes.size() > 0) {
                    EventStore.getInstance().updateByIds(failTypes);
                }

                loops++;
                // A batch flagged as last ends the run even when fewer than 21 batches have been
                // processed.
                if (batch.isLast) {
                    Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 135),
                            HexDecryptUtils.decrypt(new byte[]{}, 246));
                    break;
                }
            }
        } catch (Throwable e) {
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 236),
                    Base64DecryptUtils.decrypt(new byte[]{}, 151) + e.getMessage());
        }
    }

    /**
     * Runs three checks in order, and the first one that fails logs and returns false. The string
     * returned by Base64DecryptUtils.decrypt must be non-empty, the network must be connected, and
     * the store must hold a nonzero record count.
     */
    private static boolean checkPreconditions() {
        if (SystemInfoUtil.isNullOrEmpty(Base64DecryptUtils.decrypt(new byte[]{}, 60))) {
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 174),
                    Base64DecryptUtils.decrypt(new byte[]{}, 248));
            return false;
        }

        if (!NetworkUtils.isNetworkConnected()) {
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 166),
                    HexDecryptUtils.decrypt(new byte[]{}, 80));
            return false;
        }

        if (EventStore.getInstance().getRecordCount() == 0L) {
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 26),
                    HexDecryptUtils.decrypt(new byte[]{}, 57));
            return false;
        }

        return true;
    }

}

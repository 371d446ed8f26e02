package com.xiaomi.onetrack.scheduler;

import com.xiaomi.onetrack.database.model.EventRecord;

import java.util.ArrayList;

/**
 * One batch of URL records due for a ping (database.EventStore.loadBatch).
 */
public class EventBatch {
    public final int count;
    public final ArrayList<EventRecord> records;
    public final boolean isLast;

    public EventBatch(int count, ArrayList<EventRecord> records, boolean isLast) {
        this.count = count;
        this.records = records;
        this.isLast = isLast;
    }
}

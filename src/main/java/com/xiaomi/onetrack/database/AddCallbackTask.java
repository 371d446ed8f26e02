package com.xiaomi.onetrack.database;

import com.xiaomi.onetrack.database.model.EventBatch;
import com.xiaomi.onetrack.database.model.EventRecord;
import com.xiaomi.onetrack.event.EventData;

/**
 * EventStore.loadAsync: the URL records an event carries go into the ping queue.
 */
public class AddCallbackTask implements Runnable {
    private final EventStore store;
    private final EventData event;

    public AddCallbackTask(EventStore store, EventData event) {
        this.store = store;
        this.event = event;
    }

    @Override
    public void run() {
        if (!(event instanceof EventBatch) || ((EventBatch) event).getRecords() == null) {
            return;
        }
        for (EventRecord record : ((EventBatch) event).getRecords()) {
            EventStore.insert(store, record);
        }
    }
}

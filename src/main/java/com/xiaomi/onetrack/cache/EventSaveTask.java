/*
 * Runnable that stores one event through EventStore and hands it to the database EventStore's
 * loadAsync. It then logs the event's session id and extras and asks EventUploader to send a
 * message at the event's priority. Any exception is logged, and the remaining steps are skipped.
 */
package com.xiaomi.onetrack.cache;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.event.EventData;
import com.xiaomi.onetrack.util.Logger2;

public class EventSaveTask implements Runnable {
    public final EventData event;
    public final EventStore database;

    public EventSaveTask(EventStore database, EventData event) {
        this.database = database;
        this.event = event;
    }

    @Override
    public void run() {
        try {
            EventStore.saveEvent(database, event);
            com.xiaomi.onetrack.database.EventStore.getInstance().loadAsync(event);
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 102), Base64DecryptUtils.decrypt(new byte[]{}, 99) + event.getSessionId() + HexDecryptUtils.decrypt(new byte[]{}, 48) + event.getExtras().toString());
            // The priority goes in the same first-argument slot where ActionTask passes 0 or 2.
            EventUploader.getInstance().sendMessage(event.getPriority(), false);
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 23), Base64DecryptUtils.decrypt(new byte[]{}, 17), e);
        }
    }
}

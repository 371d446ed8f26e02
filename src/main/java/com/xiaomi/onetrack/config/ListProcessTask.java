/*
 * Runnable that hands a list of entries to ConfigManager3.persistEntries for the given instance,
 * logging the list first when debug logging is on.
 */
package com.xiaomi.onetrack.config;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;

public class ListProcessTask implements Runnable {
    public final ConfigManager3 dao;
    public final ArrayList items;

    public ListProcessTask(ConfigManager3 configManager3, ArrayList arrayList) {
        dao = configManager3;
        items = arrayList;
    }

    @Override
    public void run() {
        // Checking the flag first avoids building the log string, which concatenates the whole
        // list, when debugging is off.
        if (Logger2.debugEnabled) {
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 167), HexDecryptUtils.decrypt(new byte[]{}, 71) + items);
        }
        ConfigManager3.persistEntries(dao, items);
    }
}

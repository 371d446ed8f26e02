package com.xiaomi.onetrack.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.event.ContextHolder;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigManager3Test {
    // The rule store's database name is among the stripped strings, so it can't open here:
    // a save is dropped and every reader answers the caller's default
    @Test
    public void readersAnswerTheCallersDefaultWhenTheRuleStoreHoldsNothing() {
        ContextHolder.init(RuntimeEnvironment.getApplication(), new Configuration.Builder().build());
        CachedRecord record = new CachedRecord();
        record.name = "rule";
        ArrayList<CachedRecord> records = new ArrayList<>();
        records.add(record);
        ConfigManager3 store = ConfigManager3.getInstance();
        store.saveEntries(records);

        assertEquals(7, store.getInt("rule", "item", "key", 7));
        assertEquals(7L, store.getLong("rule", "item", "key", 7L));
        assertEquals("d", store.getString("rule", "item", "key", "d"));
        assertTrue(store.getBoolean("rule", "item", "key", true));
        assertEquals(0.5, store.getDouble("rule", "item", "key", 0.5), 0);
        assertEquals("", store.getValue("rule"));
        assertEquals(0, store.getVersion("rule"));
    }
}

package app.device.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ads.util.KeyValueStore;

@RunWith(RobolectricTestRunner.class)
public class KeyValueStoreTest {
    @Test
    public void valueWrittenThroughOneStoreIsReadThroughAnother() {
        // the default store: written by AppConfig (empty file name), read by KvStore
        assertFalse(AppConfig.contains("version", ""));
        AppConfig.putString("version", "", "1.2");
        assertTrue(AppConfig.contains("version", ""));
        assertEquals("1.2", KvStore.getString("version", ""));
        // a named file: written by PrefsUtils, read by a second KeyValueStore of that name
        PrefsUtils.putInt("notice", "shown", 3);
        assertEquals(3, new KeyValueStore("notice").getInt("shown", 0));
        assertEquals(0, new KeyValueStore("other").getInt("shown", 0));
    }
}

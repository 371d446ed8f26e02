package com.qq.e.comm.plugin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CacheCleanerTest {
    private static final long HOUR = 3600 * 1000L;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File file(File dir, String name, int size, long hoursOld) throws IOException {
        dir.mkdirs();
        File f = new File(dir, name);
        FileOutputStream out = new FileOutputStream(f);
        out.write(new byte[size]);
        out.close();
        f.setLastModified(System.currentTimeMillis() - hoursOld * HOUR);
        return f;
    }

    @Test
    public void trimAcrossFoldersDeletesOldestExpiredFilesOnlyUntilTheTotalIsMet() throws IOException {
        File a = tmp.newFolder("a");
        File b = tmp.newFolder("b");
        File a1 = file(a, "a1", 50, 100);
        File a2 = file(a, "a2", 50, 99);
        File b1 = file(b, "b1", 50, 98);
        File b2 = file(b, "b2", 50, 97);
        File fresh = file(b, "fresh", 50, 0);

        new CacheCleaner().trimFiles(Arrays.asList(a, b), 150);

        assertFalse(a1.exists());
        assertFalse(a2.exists());
        assertFalse(b1.exists());
        // The second folder only owes what the first one left to trim.
        assertTrue(b2.exists());
        assertTrue(fresh.exists());
    }

    @Test
    public void totalSizeCountsNestedFolders() throws IOException {
        File a = tmp.newFolder("a");
        file(a, "x", 10, 0);
        file(new File(a, "sub"), "y", 20, 0);
        File b = tmp.newFolder("b");
        file(b, "z", 30, 0);

        assertEquals(60, new CacheCleaner().getTotalSize(Arrays.asList(a, b)));
    }
}

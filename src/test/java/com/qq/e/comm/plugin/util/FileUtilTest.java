package com.qq.e.comm.plugin.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileUtilTest {
    private static final byte[] DATA = {1, 2, 3};

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void moveRenamesTheFile() throws IOException {
        File from = tmp.newFile("from");
        Files.write(from.toPath(), DATA);
        File to = new File(tmp.getRoot(), "to");

        assertTrue(FileUtil.moveFile(from, to));
        assertFalse(from.exists());
        assertArrayEquals(DATA, Files.readAllBytes(to.toPath()));
    }

    @Test
    public void moveCopiesTheContentWhenRenameFails() throws IOException {
        File plain = tmp.newFile("from");
        Files.write(plain.toPath(), DATA);
        File from = new File(plain.getPath()) {
            @Override
            public boolean renameTo(File dest) {
                return false;
            }
        };
        File to = new File(tmp.getRoot(), "sub/to");

        assertTrue(FileUtil.moveFile(from, to));
        assertArrayEquals(DATA, Files.readAllBytes(to.toPath()));
    }

    @Test
    public void moveOfAMissingSourceFails() {
        assertFalse(FileUtil.moveFile(new File(tmp.getRoot(), "none"), new File(tmp.getRoot(), "to")));
    }
}

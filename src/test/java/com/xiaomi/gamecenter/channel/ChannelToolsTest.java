package com.xiaomi.gamecenter.channel;

import static java.nio.charset.StandardCharsets.US_ASCII;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import com.xiaomi.gamecenter.channel.signing.SigningBlockWriter;
import com.xiaomi.gamecenter.channel.signing.SigningEntry;
import com.xiaomi.gamecenter.channel.signing.SigningException;
import com.xiaomi.gamecenter.channel.signing2.EocdLocation;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ChannelToolsTest {
    private static final int SIGNATURE_ID = 0xf05368c0;
    private static final int CHANNEL_ID = 0x4d494859;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void readsTheSigningBlockEntries() throws Exception {
        File apk = file(apk("v2", SIGNATURE_ID, "sig", CHANNEL_ID, "ch-7"));
        try (ZipFile zip = new ZipFile(apk)) {
            assertNotNull(zip.getEntry("classes.dex"));
        }
        try (RandomAccessFile raf = new RandomAccessFile(apk, "r")) {
            FileChannel channel = raf.getChannel();
            long commentLength = SigningBlockWriter.findEocdOffset(channel);
            assertEquals(2, commentLength);
            long centralDir = SigningBlockWriter.readCentralDirectoryOffset(channel, commentLength);
            EocdLocation block = SigningBlockWriter.readSigningBlock(channel, centralDir);
            assertEquals(centralDir - block.getBuffer().capacity(), (long) block.getOffset());
            Map<Integer, ByteBuffer> pairs = SigningBlockWriter.parseIdValuePairs(block.getBuffer());
            assertEquals(Arrays.asList(SIGNATURE_ID, CHANNEL_ID), new ArrayList<>(pairs.keySet()));
            assertEquals("ch-7", UTF_8.decode(pairs.get(CHANNEL_ID)).toString());
        }
    }

    @Test
    public void clearingTheChannelLeavesTheApkWithoutIt() throws Exception {
        File apk = file(apk("v2", SIGNATURE_ID, "sig", CHANNEL_ID, "ch-7"));
        SigningEntry.writeFile(apk, false);
        assertArrayEquals(apk("v2", SIGNATURE_ID, "sig"), Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void apksWithoutChannelOrSigningBlockStayAsTheyAre() throws Exception {
        byte[] noChannel = apk(null, SIGNATURE_ID, "sig");
        File apk = file(noChannel);
        SigningEntry.writeFile(apk, false);
        assertArrayEquals(noChannel, Files.readAllBytes(apk.toPath()));

        byte[] plainZip = apk(null);
        File zip = file(plainZip);
        try {
            SigningEntry.writeFile(zip, false);
            fail("no signing block");
        } catch (SigningException expected) {
        }
        assertArrayEquals(plainZip, Files.readAllBytes(zip.toPath()));
    }

    private File file(byte[] bytes) throws IOException {
        File f = tmp.newFile();
        Files.write(f.toPath(), bytes);
        return f;
    }

    /** A ZIP with two entries; with id/value pairs, an APK Signing Block stands before its central directory. */
    private static byte[] apk(String comment, Object... pairs) throws IOException {
        ByteArrayOutputStream zipBytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(zipBytes);
        zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
        zip.write(new byte[64]);
        zip.putNextEntry(new ZipEntry("classes.dex"));
        zip.write("dex".getBytes(UTF_8));
        zip.setComment(comment);
        zip.close();
        byte[] z = zipBytes.toByteArray();
        if (pairs.length == 0) {
            return z;
        }
        ByteArrayOutputStream entries = new ByteArrayOutputStream();
        for (int i = 0; i < pairs.length; i += 2) {
            byte[] value = ((String) pairs[i + 1]).getBytes(UTF_8);
            entries.write(le(8, 4 + value.length));
            entries.write(le(4, (Integer) pairs[i]));
            entries.write(value);
        }
        int eocd = z.length - 22 - (comment == null ? 0 : comment.length());
        int centralDir = ByteBuffer.wrap(z).order(ByteOrder.LITTLE_ENDIAN).getInt(eocd + 16);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(z, 0, centralDir);
        out.write(le(8, entries.size() + 24));
        entries.writeTo(out);
        out.write(le(8, entries.size() + 24));
        out.write("APK Sig Block 42".getBytes(US_ASCII));
        ByteBuffer.wrap(z).order(ByteOrder.LITTLE_ENDIAN).putInt(eocd + 16, out.size());
        out.write(z, centralDir, z.length - centralDir);
        return out.toByteArray();
    }

    private static byte[] le(int size, long value) {
        return Arrays.copyOf(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong(value).array(), size);
    }
}

package com.xiaomi.gamecenter.channel.st.qw;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Fields of the ZIP End of Central Directory record (offsets relative to the record start).
 */
public class ZipUtils {
    private static final int ZIP64_EOCD_LOCATOR_SIGNATURE = 0x07064b50;
    private static final int ZIP64_EOCD_LOCATOR_SIZE = 20;
    private static final int EOCD_CD_SIZE_OFFSET = 12;
    private static final int EOCD_CD_OFFSET_OFFSET = 16;

    private ZipUtils() {
    }

    /** Whether a ZIP64 End of Central Directory locator stands right before the EOCD record. */
    public static boolean hasZip64Locator(RandomAccessFile file, long eocdOffset) throws IOException {
        long locatorOffset = eocdOffset - ZIP64_EOCD_LOCATOR_SIZE;
        if (locatorOffset < 0) {
            return false;
        }
        byte[] signature = new byte[4];
        file.seek(locatorOffset);
        file.readFully(signature);
        return ByteBuffer.wrap(signature).order(ByteOrder.LITTLE_ENDIAN).getInt(0) == ZIP64_EOCD_LOCATOR_SIGNATURE;
    }

    // st.ApkSigner calls the same check under this name.
    public static boolean isZip64EocdLocatorPresent(RandomAccessFile file, long eocdOffset) throws IOException {
        return hasZip64Locator(file, eocdOffset);
    }

    public static int getUnsignedInt16(ByteBuffer eocd, int offset) {
        return eocd.duplicate().order(ByteOrder.LITTLE_ENDIAN).getShort(eocd.position() + offset) & 0xffff;
    }

    public static long getCentralDirectoryOffset(ByteBuffer eocd) {
        return getUnsignedInt32(eocd, EOCD_CD_OFFSET_OFFSET);
    }

    public static long getCentralDirectorySize(ByteBuffer eocd) {
        return getUnsignedInt32(eocd, EOCD_CD_SIZE_OFFSET);
    }

    private static long getUnsignedInt32(ByteBuffer eocd, int offset) {
        return eocd.duplicate().order(ByteOrder.LITTLE_ENDIAN).getInt(eocd.position() + offset) & 0xffffffffL;
    }
}

package com.xiaomi.gamecenter.channel.signing;

import com.xiaomi.gamecenter.channel.signing2.EocdLocation;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.Map;

/**
 * Rewrites an APK's Signing Block in place, with {@link SigningBlockWriter}.
 */
public class ApkSigner {
    private static final int EOCD_SIZE = 22;
    private static final int EOCD_CD_OFFSET_OFFSET = 16;

    private ApkSigner() {
    }

    /**
     * Drops the entry {@code id} from the APK Signing Block: the central directory and the End of Central
     * Directory record move up and the central directory offset is patched. The file is left as it is when the
     * block holds no such entry. The flag selects nothing here (its one caller passes false).
     */
    public static void apply(File apkFile, int id, boolean flag) throws SigningException, IOException {
        RandomAccessFile file = new RandomAccessFile(apkFile, "rw");
        try {
            FileChannel channel = file.getChannel();
            long commentLength = SigningBlockWriter.findEocdOffset(channel);
            long centralDirOffset = SigningBlockWriter.readCentralDirectoryOffset(channel, commentLength);
            EocdLocation block = SigningBlockWriter.readSigningBlock(channel, centralDirOffset);
            Map<Integer, ByteBuffer> pairs = SigningBlockWriter.parseIdValuePairs(block.getBuffer());
            if (pairs.remove(id) == null) {
                return;
            }
            SigningBlockWriter writer = new SigningBlockWriter();
            for (Map.Entry<Integer, ByteBuffer> pair : pairs.entrySet()) {
                writer.addEntry(new SigningEntry(pair.getKey(), pair.getValue()));
            }
            // The central directory and the EOCD record with its comment, read before they are overwritten.
            byte[] tail = new byte[(int) (file.length() - centralDirOffset)];
            file.seek(centralDirOffset);
            file.readFully(tail);

            file.seek(block.getOffset());
            writer.write(file);
            long newCentralDirOffset = file.getFilePointer();
            int eocdInTail = (int) (tail.length - commentLength - EOCD_SIZE);
            ByteBuffer.wrap(tail).order(ByteOrder.LITTLE_ENDIAN)
                    .putInt(eocdInTail + EOCD_CD_OFFSET_OFFSET, (int) newCentralDirOffset);
            file.write(tail);
            file.setLength(file.getFilePointer());
        } finally {
            file.close();
        }
    }
}

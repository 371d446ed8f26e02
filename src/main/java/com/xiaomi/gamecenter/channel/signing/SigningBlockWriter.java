/*
 * Builds and reads the APK Signing Block that sits just before a ZIP's central directory. write
 * serializes entries gathered by addEntry as a size field, length-prefixed id-value pairs, the
 * size again and a 16-byte magic. Reading is a chain: findEocdOffset yields the comment length,
 * readCentralDirectoryOffset turns it into the central directory offset, readSigningBlock loads
 * the block ending there, and parseIdValuePairs splits it into an id-to-value map. All fields are
 * little-endian.
 */
package com.xiaomi.gamecenter.channel.signing;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.channel.signing2.EocdLocation;

import java.io.DataOutput;
import java.io.IOException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SigningBlockWriter {
    /**
     * Written in insertion order; getEntries returns this live list.
     */
    private final List<SigningEntry> entries;

    public SigningBlockWriter() {
        entries = new ArrayList<>();
    }

    public long write(DataOutput out) throws IOException {
        // The size field counts everything after itself: per pair an 8-byte length, 4-byte id and
        // body, plus the trailing size and magic (24). Example: one 10-byte body gives 24 + 22 =
        // 46, and 54 bytes are written.
        long size = 24;

        for (int i = 0; i < entries.size(); i++) {
            size += 12 + ((entries.get(i)).getBytes().length);
        }
        ByteBuffer buf = ByteBuffer.allocate(8);
        buf.order(ByteOrder.LITTLE_ENDIAN);
        buf.putLong((long) size);
        buf.flip();
        out.write(buf.array());

        for (int i = 0; i < entries.size(); i++) {
            SigningEntry entry = entries.get(i);
            byte[] body = entry.getBytes();
            buf = ByteBuffer.allocate(8);
            buf.order(ByteOrder.LITTLE_ENDIAN);
            // The pair length covers the id and body, not the length field itself.
            buf.putLong((long) 4 + body.length);
            buf.flip();
            out.write(buf.array());

            buf = ByteBuffer.allocate(4);
            buf.order(ByteOrder.LITTLE_ENDIAN);
            buf.putInt(entry.getId());
            buf.flip();
            out.write(buf.array());

            out.write(body);
        }

        buf = ByteBuffer.allocate(8);
        buf.order(ByteOrder.LITTLE_ENDIAN);
        buf.putLong((long) size);
        buf.flip();
        out.write(buf.array());
        // APK Signing Block magic, low and high halves
        buf = ByteBuffer.allocate(8);
        buf.order(ByteOrder.LITTLE_ENDIAN);
        buf.putLong(2334950737559900225L);
        buf.flip();
        out.write(buf.array());
        buf = ByteBuffer.allocate(8);
        buf.order(ByteOrder.LITTLE_ENDIAN);
        buf.putLong(3617552046287187010L);
        buf.flip();
        out.write(buf.array());
        // Returns the size field, 8 less than the bytes written.
        return size;
    }

    public void addEntry(SigningEntry entry) {
        entries.add(entry);
    }

    public List<SigningEntry> getEntries() {
        return entries;
    }

    /**
     * Scans backwards for the End of Central Directory record and returns the length of the ZIP comment.
     */
    public static long findEocdOffset(FileChannel file) throws IOException {
        long size = file.size();
        // 22 bytes is an EOCD record with an empty comment.
        if (size < 22) {
            throw new IOException(Base64DecryptUtils.decrypt(new byte[]{}, 119));
        }

        long maxEocdOffset = size - (long) 22;
        // The comment length field is 16 bits, so the search goes back at most 65535 bytes.
        long maxCommentLength = Math.min(maxEocdOffset, 65535);
        int expectedCommentLength = 0;
        while (true) {
            if (expectedCommentLength > maxCommentLength) {
                throw new IOException(HexDecryptUtils.decrypt(new byte[]{}, 22));
            }
            // Each pass moves one byte earlier; a hit counts only if the comment-length field at
            // offset 20 equals the distance to the end, so signature bytes inside a comment are
            // skipped. Example: a 1000-byte file with no comment matches at 978 on the first pass.
            long eocdOffset = maxEocdOffset - expectedCommentLength;
            ByteBuffer buf = ByteBuffer.allocate(4);
            file.position(eocdOffset);
            file.read(buf);
            buf.order(ByteOrder.LITTLE_ENDIAN);
            // End of Central Directory signature
            if (buf.getInt(0) == 101010256) {
                buf = ByteBuffer.allocate(2);
                file.position(eocdOffset + 20);
                file.read(buf);
                buf.order(ByteOrder.LITTLE_ENDIAN);
                short actualCommentLength = buf.getShort(0);
                if (actualCommentLength == expectedCommentLength) {
                    return actualCommentLength;
                }
            }
            expectedCommentLength++;
        }
    }

    public static long readCentralDirectoryOffset(FileChannel file, long commentLength) throws IOException {
        ByteBuffer buf = ByteBuffer.allocate(4);
        buf.order(ByteOrder.LITTLE_ENDIAN);
        // The 4-byte central directory offset sits at byte 16 of the 22-byte EOCD, 6 bytes before
        // the comment.
        file.position((file.size() - commentLength) - (long) 6);
        file.read(buf);
        return (long) buf.getInt(0);
    }

    public static EocdLocation readSigningBlock(FileChannel file, long centralDirOffset)
            throws SigningException, IOException {
        // A block with no pairs takes 32 bytes, so less room cannot hold one.
        if (centralDirOffset < 32) {
            throw new SigningException(Base64DecryptUtils.decrypt(new byte[]{}, 238)
                    + centralDirOffset);
        }
        // The 24 bytes before the central directory are the size field (0 to 7) and the magic (8
        // to 23).
        ByteBuffer footer = ByteBuffer.allocate(24);
        file.position(centralDirOffset - 24);

        file.read(footer);
        footer.order(ByteOrder.LITTLE_ENDIAN);
        if ((footer.getLong(8) != 2334950737559900225L)
                || (footer.getLong(16) != 3617552046287187010L)) {
            throw new SigningException(
                    HexDecryptUtils.decrypt(new byte[]{}, 83));
        }
        long apkSigBlockSizeInFooter = footer.getLong(0);
        // The size must cover at least the footer and, plus the leading 8-byte field, fit in an
        // int-sized buffer.
        if ((apkSigBlockSizeInFooter < footer.capacity())
                || (apkSigBlockSizeInFooter > Integer.MAX_VALUE - 8)) {
            throw new SigningException(
                    HexDecryptUtils.decrypt(new byte[]{}, 231) + apkSigBlockSizeInFooter);
        }
        // Example: central directory at 5000 and footer size 46 give totalSize 54 and a block
        // starting at 4946.
        int totalSize = (int) (8 + apkSigBlockSizeInFooter);
        long apkSigBlockOffset = centralDirOffset - totalSize;
        if (apkSigBlockOffset < 0) {
            throw new SigningException(
                    HexDecryptUtils.decrypt(new byte[]{}, 237) + apkSigBlockOffset);
        }
        file.position(apkSigBlockOffset);
        ByteBuffer apkSigBlock = ByteBuffer.allocate(totalSize);
        file.read(apkSigBlock);
        apkSigBlock.order(ByteOrder.LITTLE_ENDIAN);
        long apkSigBlockSizeInHeader = apkSigBlock.getLong(0);
        if (apkSigBlockSizeInHeader != apkSigBlockSizeInFooter) {
            throw new SigningException(HexDecryptUtils.decrypt(new byte[]{}, 112)
                    + apkSigBlockSizeInHeader + Base64DecryptUtils.decrypt(new byte[]{}, 172)
                    + apkSigBlockSizeInFooter);
        }
        // The whole block, both size fields included, is returned with its file offset.
        return EocdLocation.of(apkSigBlock, Long.valueOf(apkSigBlockOffset));
    }

    /**
     * Returns the next capacity bytes from the position as a view with the same byte order,
     * advances source past them and restores its limit; throws BufferUnderflowException if fewer
     * remain or the sum overflows.
     */
    private static ByteBuffer sliceLimit(ByteBuffer source, int capacity) {
        if (capacity < 0) {
            throw new IllegalArgumentException(Base64DecryptUtils.decrypt(new byte[]{}, 91) + capacity);
        }
        int originalLimit = source.limit();
        int position = source.position();
        int limit = position + capacity;
        if ((limit < position) || (limit > originalLimit)) {
            throw new BufferUnderflowException();
        }
        source.limit(limit);

        ByteBuffer slice = null;
        try {
            slice = source.slice();
            slice.order(source.order());
            source.position(limit);
        } finally {
            source.limit(originalLimit);
        }

        return slice;
    }

    /**
     * Returns a view of source bytes 8 up to capacity with the same order, leaving source's
     * position and limit unchanged; capacity must lie between 8 and source's capacity.
     */
    private static ByteBuffer sliceHeader(ByteBuffer source, int offset, int capacity) {
        if (capacity < 8) {
            throw new IllegalArgumentException(HexDecryptUtils.decrypt(new byte[]{}, 62)
                    + capacity + HexDecryptUtils.decrypt(new byte[]{}, 0));
        }
        int bufCapacity = source.capacity();
        if (capacity > source.capacity()) {
            throw new IllegalArgumentException(Base64DecryptUtils.decrypt(new byte[]{}, 206)
                    + capacity + HexDecryptUtils.decrypt(new byte[]{}, 240)
                    + bufCapacity);
        }
        int originalLimit = source.limit();
        int originalPosition = source.position();
        try {
            source.position(0);
            source.limit(capacity);
            source.position(8);
            ByteBuffer result = source.slice();
            result.order(source.order());
            return result;
        } finally {
            source.position(0);
            source.limit(originalLimit);
            source.position(originalPosition);
        }
    }

    public static Map parseIdValuePairs(ByteBuffer apkSigningBlock) throws SigningException {
        if (apkSigningBlock.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException(HexDecryptUtils.decrypt(new byte[]{}, 85));
        }
        // Drops the leading size field and trailing 24-byte footer, leaving only the pairs; a
        // 54-byte block yields bytes 8 to 29.
        ByteBuffer pairs = sliceHeader(apkSigningBlock, 8, apkSigningBlock.capacity() - 24);
        Map result = new LinkedHashMap();
        int entryCount = 0;
        while (pairs.hasRemaining()) {
            entryCount++;
            // entryCount is 1-based and only feeds error messages.
            if (pairs.remaining() < 8) {
                throw new SigningException(
                        HexDecryptUtils.decrypt(new byte[]{}, 157) + entryCount);
            }
            long lenLong = pairs.getLong();
            // A length must cover at least the 4-byte id and fit in an int.
            if ((lenLong < 4) || (lenLong > 2147483647L)) {
                throw new SigningException(
                        HexDecryptUtils.decrypt(new byte[]{}, 166) + entryCount
                                + HexDecryptUtils.decrypt(new byte[]{}, 207) + lenLong);
            }
            int len = (int) lenLong;
            int nextEntryPos = pairs.position() + len;
            if (len > pairs.remaining()) {
                throw new SigningException(
                        Base64DecryptUtils.decrypt(new byte[]{}, 251) + entryCount
                                + Base64DecryptUtils.decrypt(new byte[]{}, 187) + len
                                + Base64DecryptUtils.decrypt(new byte[]{}, 103) + pairs.remaining());
            }
            Integer id = pairs.getInt();
            // The value is a view into the block, not a copy; a later pair with the same id
            // replaces the earlier value.
            ByteBuffer value = sliceLimit(pairs, len - 4);
            result.put(id, value);
            pairs.position(nextEntryPos);
        }
        return result;
    }
}

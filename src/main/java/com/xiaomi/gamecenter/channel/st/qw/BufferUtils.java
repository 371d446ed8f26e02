package com.xiaomi.gamecenter.channel.st.qw;

import com.xiaomi.gamecenter.channel.signing2.EocdLocation;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Locating the End of Central Directory record and slicing little-endian buffers.
 */
public class BufferUtils {
    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final int EOCD_MIN_SIZE = 22;
    private static final int EOCD_COMMENT_LENGTH_OFFSET = 20;
    private static final int MAX_COMMENT_LENGTH = 0xffff;

    private BufferUtils() {
    }

    /**
     * Finds the End of Central Directory record: its bytes with the comment (little-endian, position 0)
     * and its offset in the file.
     */
    public static EocdLocation findEocd(RandomAccessFile file) throws IOException {
        long fileSize = file.length();
        if (fileSize < EOCD_MIN_SIZE) {
            throw new IOException("Not a ZIP file: " + fileSize + " bytes");
        }
        int tailSize = (int) Math.min(fileSize, EOCD_MIN_SIZE + MAX_COMMENT_LENGTH);
        long tailOffset = fileSize - tailSize;
        ByteBuffer tail = ByteBuffer.allocate(tailSize).order(ByteOrder.LITTLE_ENDIAN);
        file.seek(tailOffset);
        file.readFully(tail.array());
        // The record closest to the end whose comment length reaches exactly to the end of the file.
        for (int pos = tailSize - EOCD_MIN_SIZE; pos >= 0; pos--) {
            if (tail.getInt(pos) == EOCD_SIGNATURE
                    && (tail.getShort(pos + EOCD_COMMENT_LENGTH_OFFSET) & 0xffff) == tailSize - EOCD_MIN_SIZE - pos) {
                return EocdLocation.of(slice(tail, pos, tailSize), tailOffset + pos);
            }
        }
        throw new IOException("Not a ZIP file: no End of Central Directory record");
    }

    /** The bytes [start, end) of the buffer, leaving its position and limit as they are. */
    public static ByteBuffer slice(ByteBuffer source, int start, int end) {
        ByteBuffer copy = source.duplicate();
        copy.position(0);
        copy.limit(end);
        copy.position(start);
        return copy.slice().order(source.order());
    }

    /** The next size bytes from the buffer's position; the position moves past them. */
    public static ByteBuffer slice(ByteBuffer source, int size) {
        int start = source.position();
        if (size < 0 || size > source.remaining()) {
            throw new BufferUnderflowException();
        }
        ByteBuffer copy = source.duplicate();
        copy.limit(start + size);
        source.position(start + size);
        return copy.slice().order(source.order());
    }
}

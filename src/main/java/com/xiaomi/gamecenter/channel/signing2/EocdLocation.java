package com.xiaomi.gamecenter.channel.signing2;

import java.nio.ByteBuffer;

/**
 * A region of a ZIP file: its bytes and the file offset they start at (the End of Central
 * Directory record, the APK Signing Block, the central directory...).
 */
public class EocdLocation {
    private final ByteBuffer buffer;
    private final Long offset;

    private EocdLocation(ByteBuffer buffer, Long offset) {
        this.buffer = buffer;
        this.offset = offset;
    }

    public static EocdLocation of(ByteBuffer buffer, Long offset) {
        return new EocdLocation(buffer, offset);
    }

    public ByteBuffer getBuffer() {
        return buffer;
    }

    public Long getOffset() {
        return offset;
    }

    // ChannelCommentUtils reads the same pair under these names.
    public ByteBuffer getFirst() {
        return buffer;
    }

    public Long getSecond() {
        return offset;
    }
}

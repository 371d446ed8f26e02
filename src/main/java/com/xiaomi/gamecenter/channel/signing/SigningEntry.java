/*
 * One id-value pair of the signing block, held as a little-endian ByteBuffer whose id and bytes
 * SigningBlockWriter.write serializes.
 */
package com.xiaomi.gamecenter.channel.signing;

import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public class SigningEntry {
    private final int id;
    private final ByteBuffer buffer;
    private final int size;

    public SigningEntry(int id, ByteBuffer buf) {
        this.id = id;
        if (buf.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException(HexDecryptUtils.decrypt(new byte[]{}, 110));
        }
        this.buffer = buf;
        // 12 counts the pair's 8-byte length and 4-byte id, so size is the pair's full written
        // length.
        size = 12 + buf.remaining();
    }

    public static void writeFile(File file, boolean clearSignatures)
            throws SigningException, IOException {
        // Delegates to ApkSigner.apply with a fixed int and false.
        ApkSigner.apply(file, 1296648281, false);
    }

    public int getId() {
        return id;
    }

    public byte[] getBytes() {
        byte[] array = buffer.array();
        int offset = buffer.arrayOffset();
        // Copies only position to limit of the backing array, so the buffer must be array-backed.
        return Arrays.copyOfRange(array, offset + buffer.position(), offset + buffer.limit());
    }

    public int getSize() {
        return size;
    }
}

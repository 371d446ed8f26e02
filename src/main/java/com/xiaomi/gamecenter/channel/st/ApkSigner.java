/*
 * Computes a hex digest of an APK as if one entry of its signing block were gone. computeDigest
 * finds the EOCD, checks the central directory bounds and reads the signing block just before the
 * central directory. It parses the block into an ordered ID-to-value map, removes entry 1296648281
 * and re-encodes the rest with encodeSigningBlock. It then streams the file through MessageDigest,
 * putting the new block in place of the old one and writing a central-directory offset moved back
 * by the size difference.
 */
package com.xiaomi.gamecenter.channel.st;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.channel.signing2.ChannelCommentUtils;
import com.xiaomi.gamecenter.channel.signing2.EocdLocation;
import com.xiaomi.gamecenter.channel.st.qw.ApkFormatException;
import com.xiaomi.gamecenter.channel.st.qw.BufferUtils;
import com.xiaomi.gamecenter.channel.st.qw.EocdLocator;
import com.xiaomi.gamecenter.channel.st.qw.ZipUtils;
import com.xiaomi.gamecenter.channel.st.st.HexUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Instances only hold the five values passed to the constructor; computeDigest and its helpers are
 * static and run without an instance.
 */
public class ApkSigner {
    private final ByteBuffer buffer;
    private final long sigBlockOffset;
    private final long centralDirOffset;
    private final long eocdOffset;
    private final ByteBuffer eocdBuffer;

    public ApkSigner(ByteBuffer buf, long sigOffset, long cdOffset, long eocdOffset, ByteBuffer eocdBuf) {
        this.buffer = buf;
        this.sigBlockOffset = sigOffset;
        this.centralDirOffset = cdOffset;
        this.eocdOffset = eocdOffset;
        this.eocdBuffer = eocdBuf;
    }

    /**
     * 用指定算法计算 APK 的摘要
     * 流程：定位 EOCD → 解析签名块 → 去掉 ID 为 1296648281 的条目后重新编码签名块 → 以新签名块和修正后的中央目录偏移计算整个文件的摘要
     */
    public static String computeDigest(String apkPath, String algorithm) throws ApkFormatException, IOException, NoSuchAlgorithmException {
        File apkFile = new File(apkPath);
        if (!apkFile.exists()) {
            // A missing file gives null rather than an exception, so callers must handle null here
            // as well as for a file without entry 1296648281.
            return null;
        }

        // 打开 APK 文件
        RandomAccessFile raf = new RandomAccessFile(apkFile,
                Base64DecryptUtils.decrypt(new byte[]{}, 201));

        try {
            // 定位 EOCD 及其在文件中的偏移
            EocdLocation eocdLoc = EocdLocator.findEocd(raf);
            ByteBuffer eocdBuffer = (ByteBuffer)eocdLoc.getBuffer();
            long eocdEnd = (Long) eocdLoc.getOffset();

            // Only plain ZIP layouts pass; a file with a Zip64 EOCD locator is rejected before any
            // offset is read.
            if (ZipUtils.isZip64EocdLocatorPresent(raf, eocdEnd)) {
                throw new ApkFormatException(HexDecryptUtils.decrypt(new byte[]{}, 101));
            }

            // 从 EOCD 中读取中央目录偏移，并校验完整性
            long cdOffset = ZipUtils.getCentralDirectoryOffset(eocdBuffer);
            // eocdEnd is the offset where the EOCD record starts, so a central directory that
            // starts after it cannot be valid.
            if (cdOffset > eocdEnd) {
                String messagePrefix = Base64DecryptUtils.decrypt(new byte[]{}, 185);
                throw new ApkFormatException(messagePrefix + cdOffset + HexDecryptUtils.decrypt(new byte[]{}, 55) + eocdEnd);
            }

            long cdEnd = cdOffset + ZipUtils.getCentralDirectorySize(eocdBuffer);
            // The central directory must end exactly where the EOCD starts; a gap here would be
            // left out of the region digested as central directory.
            if (cdEnd != eocdEnd) {
                throw new ApkFormatException(HexDecryptUtils.decrypt(new byte[]{}, 70));
            }

            // 中央目录之前的数据不足以容纳签名块
            if (cdOffset < 32L) {
                throw new ApkFormatException(HexDecryptUtils.decrypt(new byte[]{}, 139) + cdOffset);
            }

            // 读取签名块末尾的 24 字节：块大小（8字节）与魔数（16字节）
            ByteBuffer magicBuffer = ByteBuffer.allocate(24);
            ByteOrder originalOrder = ByteOrder.LITTLE_ENDIAN;
            magicBuffer.order(originalOrder);
            // The 24 bytes right before cdOffset hold the trailing size copy and the magic; the
            // cdOffset >= 32 check above keeps this seek at or after offset 8.
            raf.seek(cdOffset - (long)magicBuffer.capacity());
            raf.readFully(magicBuffer.array(), magicBuffer.arrayOffset(), magicBuffer.capacity());

            // 校验 APK 签名块末尾的 APK Sig Block 42 签名标识
            if (magicBuffer.getLong(8) == 2334950737559900225L && magicBuffer.getLong(16) == 3617552046287187010L) {
                long sigBlockSize = magicBuffer.getLong(0);
                // The upper bound keeps sigBlockSize + 8 within int: 2147483639 + 8 = 2147483647.
                // The lower bound of 24 requires room for the trailing size copy and magic.
                if (sigBlockSize >= (long)magicBuffer.capacity() && sigBlockSize <= 2147483639L) {
                    // The size field does not count its own leading 8 bytes, so the full block
                    // spans size + 8 bytes ending at cdOffset.
                    int sigBlockTotalSize = (int)(sigBlockSize + 8L);
                    long sigBlockStart = cdOffset - (long)sigBlockTotalSize;
                    if (sigBlockStart < 0L) {
                        throw new ApkFormatException(HexDecryptUtils.decrypt(new byte[]{}, 117) + sigBlockStart);
                    }

                    // 读取完整签名块
                    ByteBuffer sigBlockBuffer = ByteBuffer.allocate(sigBlockTotalSize);
                    sigBlockBuffer.order(originalOrder);
                    raf.seek(sigBlockStart);
                    raf.readFully(sigBlockBuffer.array(), sigBlockBuffer.arrayOffset(), sigBlockBuffer.capacity());
                    long sigBlockSizeField = sigBlockBuffer.getLong(0);
                    // The leading size field must match the trailing copy read earlier, or the
                    // block is rejected.
                    if (sigBlockSizeField != sigBlockSize) {
                        throw new ApkFormatException(Base64DecryptUtils.decrypt(new byte[]{}, 245) + sigBlockSizeField + Base64DecryptUtils.decrypt(new byte[]{}, 113) + sigBlockSize);
                    } else {
                        // 为后续摘要构造分块数据
                        EocdLocation sigBlockLocation = EocdLocation.of(sigBlockBuffer, sigBlockStart);
                        EocdLocation centralDirLocation = EocdLocation.of(readBytes(raf, cdOffset, (int)(eocdEnd - cdOffset)), cdOffset);
                        // Reads every byte from offset 0 up to the block start into memory, only
                        // to learn its length as block1Size.
                        EocdLocation fileBeforeSigBlock = EocdLocation.of(readBytes(raf, 0L, (int)((Long)sigBlockLocation.getOffset()).longValue()), 0L);
                        ChannelCommentUtils components = new ChannelCommentUtils();
                        components.entryPair = fileBeforeSigBlock;
                        components.offsetPair = sigBlockLocation;
                        components.commentPair = centralDirLocation;
                        components.tailPair = eocdLoc;

                        // 解析签名块
                        Map<Integer, ByteBuffer> idValuePairs = parseSigningBlock((ByteBuffer)sigBlockLocation.getBuffer());

                        // 签名块中必须包含 ID 为 -262969152 (0xf05368c0) 的条目；不含 ID 为 1296648281 的条目时返回 null
                        if (!idValuePairs.containsKey(-262969152)) {
                            throw new ApkFormatException(HexDecryptUtils.decrypt(new byte[]{}, 5));
                        } else if (!idValuePairs.containsKey(1296648281)) {
                            // An APK whose block lacks entry 1296648281 has no digest here and
                            // returns null.
                            return null;
                        } else {
                            // 移除 ID 为 1296648281 的条目后重新编码签名块
                            idValuePairs.remove(Integer.valueOf(1296648281));
                            ByteBuffer filteredSigningBlock = encodeSigningBlock(idValuePairs);
                            byte[] newSigningBlockBytes = filteredSigningBlock.array();
                            int block1Size = ((ByteBuffer)components.entryPair.getBuffer()).remaining();
                            long block3Size = (long)((ByteBuffer)components.offsetPair.getBuffer()).remaining();
                            long block4Offset = (Long)components.commentPair.getOffset();
                            // EOCD 中存放中央目录偏移的字段位置
                            int block5Offset = (int)((Long)components.tailPair.getOffset()).longValue() + 16;

                            // 分块计算摘要消息
                            RandomAccessFile apkToHash = new RandomAccessFile(apkPath,
                                    HexDecryptUtils.decrypt(new byte[]{}, 126));
                            byte[] buffer = new byte[8192];
                            long fileLen = apkToHash.length();
                            MessageDigest digest = MessageDigest.getInstance(algorithm);
                            // offset is the position in the original file that has been accounted
                            // for; it moves past the old block in one step even though the digest
                            // receives the new block instead.
                            int offset = 0;
                            boolean block1Processed = false;
                            boolean block5PrefixProcessed = false;
                            boolean block5Processed = false;
                            boolean isSigBlockDone = false;

                            while (true) {
                                long currentOffset = offset;
                                if (currentOffset >= fileLen) {
                                    break;
                                }

                                // Entered once, right after the chunk that ended exactly at the
                                // block start. The new block is hashed and the file pointer jumps
                                // to cdOffset, so the old block's bytes are never read.
                                if (block1Processed && !isSigBlockDone) {
                                    // 处理替换后的签名块
                                    digest.update(newSigningBlockBytes);
                                    apkToHash.seek(block4Offset);
                                    offset = (int)(currentOffset + block3Size);
                                    isSigBlockDone = true;
                                }

                                // Entered once, after reading stops exactly at the offset field.
                                // Example: cdOffset 100000, old block 4096 bytes, new 3072 gives
                                // 100000 - 1024 = 98976, hashed as four little-endian bytes while
                                // the stored 4 bytes are skipped.
                                if (block5Processed && !block5PrefixProcessed) {
                                    // 写入按新签名块长度修正后的中央目录偏移（小端序）
                                    int prefixValue = (int)((Long)components.commentPair.getOffset() - (block3Size - filteredSigningBlock.remaining()));
                                    digest.update(new byte[]{(byte)prefixValue, (byte)(prefixValue >> 8), (byte)(prefixValue >> 16), (byte)(prefixValue >>> 24)});
                                    apkToHash.skipBytes(4);
                                    offset += 4;
                                    block5PrefixProcessed = true;
                                }

                                int chunkSize;
                                // A chunk that would cross a boundary is cut short so the next
                                // iteration starts exactly at it. Example: block1Size 20000 gives
                                // chunks of 8192, 8192 and 3616. Later chunks cut at block5Offset.
                                if (!block1Processed && offset + 8192 > block1Size) {
                                    block1Processed = true;
                                    chunkSize = block1Size - offset;
                                } else if (!block5Processed && offset + 8192 > block5Offset) {
                                    block5Processed = true;
                                    chunkSize = block5Offset - offset;
                                } else {
                                    long rest = fileLen - offset;
                                    if (rest > 8192L) {
                                        rest = 8192L;
                                    }
                                    chunkSize = (int)rest;
                                }

                                // A read of -1 ends the loop early; otherwise offset advances by
                                // the bytes actually read, which can be fewer than chunkSize.
                                int bytesRead = apkToHash.read(buffer, 0, chunkSize);
                                if (bytesRead == -1) {
                                    break;
                                }

                                offset += bytesRead;
                                digest.update(buffer, 0, bytesRead);
                            }

                            apkToHash.close();
                            return HexUtils.toHex(digest.digest());
                        }
                    }
                } else {
                    throw new ApkFormatException(HexDecryptUtils.decrypt(new byte[]{}, 210) + sigBlockSize);
                }
            } else {
                throw new ApkFormatException(Base64DecryptUtils.decrypt(new byte[]{}, 206));
            }
        } finally {
            raf.close();
        }
    }

    /**
     * Reads exactly length bytes starting at start into a new little-endian buffer; readFully
     * throws if the file ends first.
     */
    private static ByteBuffer readBytes(RandomAccessFile apkFile, long start, int length) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(length);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        apkFile.seek(start);
        apkFile.readFully(buffer.array(), buffer.arrayOffset(), buffer.capacity());
        return buffer;
    }

    /**
     * 将 ID 值对映射列表编码为签名块格式：
     * 结构：{小端序数据总长（8字节）}{ID值对列表}{小端序数据总长（8字节）}{签名块标识（16字节）}
     * ID值对列表格式：{ID值对数据长度（8字节）}{ID（4字节）}{ID值（变长）}
     *
     * @param idValuePairs ID 与其对应值的映射列表
     * @return 编码后的签名块（小端序）
     * @throws RuntimeException 映射为空或内部错误
     */
    private static ByteBuffer encodeSigningBlock(Map<Integer, ByteBuffer> idValuePairs) {
        if (idValuePairs != null && !idValuePairs.isEmpty()) {
            // Starts at 24 for the trailing size copy and the 16-byte magic; each entry then adds
            // 8 length bytes, 4 ID bytes and its value. Example: one 100-byte value gives 136, in
            // a 144-byte buffer.
            long dataSizeWithoutHeader = 24L;

            for(Map.Entry<Integer, ByteBuffer> entry : idValuePairs.entrySet()) {
                dataSizeWithoutHeader += (long)(((ByteBuffer)entry.getValue()).remaining() + 12);
            }

            ByteBuffer signingBlock = ByteBuffer.allocate((int)(8L + dataSizeWithoutHeader));
            signingBlock.order(ByteOrder.LITTLE_ENDIAN);
            signingBlock.putLong(dataSizeWithoutHeader);

            for(Map.Entry<Integer, ByteBuffer> entry : idValuePairs.entrySet()) {
                ByteBuffer value = (ByteBuffer)entry.getValue();
                // The entry length counts the 4-byte ID plus the value, matching what
                // parseSigningBlock expects.
                signingBlock.putLong((long)(value.remaining() + 4));
                signingBlock.putInt(((Integer)entry.getKey()).intValue());
                // Copies from the value's backing array starting at its position, so the value
                // buffer's own position is not moved.
                signingBlock.put(value.array(), value.arrayOffset() + value.position(), value.remaining());
            }

            signingBlock.putLong(dataSizeWithoutHeader);
            signingBlock.putLong(2334950737559900225L);
            signingBlock.putLong(3617552046287187010L);
            // Any bytes left unwritten mean the size sum and the writes disagree.
            if (signingBlock.remaining() > 0) {
                throw new RuntimeException(Base64DecryptUtils.decrypt(new byte[]{}, 213));
            } else {
                ((Buffer) signingBlock).flip();
                return signingBlock;
            }
        } else {
            // In computeDigest the map still holds entry -262969152 after removal, so an empty map
            // does not reach this point from there.
            throw new RuntimeException(HexDecryptUtils.decrypt(new byte[]{}, 208));
        }
    }

    /**
     * 解析签名块，获取 ID 值对列表，并验证签名块结构：
     * 结构：{小端序数据总长（8字节）}{ID值对列表}{小端序数据总长（8字节）}{签名块标识（16字节）}
     * ID值对列表格式：{ID值对数据长度（8字节）}{ID（4字节）}{ID值（变长）}
     *
     * @param buffer 包含签名块结构的缓冲区
     * @return ID 值对列表与其对应的字节数组缓冲区
     * @throws ApkFormatException 签名块格式或结构错误
     * @throws IllegalArgumentException 缓冲区不是小端序
     */
    private static Map<Integer, ByteBuffer> parseSigningBlock(ByteBuffer buffer) throws ApkFormatException {
        if (buffer.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException(HexDecryptUtils.decrypt(new byte[]{}, 206));
        } else {
            // The bounds 8 and capacity - 24 leave out the leading size field and the trailing
            // size copy with magic, leaving only the ID-value pairs.
            ByteBuffer tmp = BufferUtils.slice(buffer, 8, buffer.capacity() - 24);
            LinkedHashMap idValuePairs = new LinkedHashMap();

            int index;
            long entrySize;
            int valueSize;
            int expectedOffset;
            // After each pair the position is set to the end computed from its length, whatever
            // the slice call consumed.
            for(index = 0; tmp.hasRemaining(); ((Buffer) tmp).position(expectedOffset)) {
                // index is 1-based and only appears in error messages.
                ++index;
                if (tmp.remaining() < 8) {
                    throw new ApkFormatException(Base64DecryptUtils.decrypt(new byte[]{}, 145) + index);
                }

                entrySize = tmp.getLong();
                // The length must cover at least the 4-byte ID and fit in an int.
                if (entrySize < 4L || entrySize > 2147483647L) {
                    throw new ApkFormatException(HexDecryptUtils.decrypt(new byte[]{}, 95) + index + Base64DecryptUtils.decrypt(new byte[]{}, 188) + entrySize);
                }

                valueSize = (int)entrySize;
                // The end is taken before reading the ID, because the length includes those 4 ID
                // bytes.
                expectedOffset = tmp.position() + valueSize;
                if (valueSize > tmp.remaining()) {
                    throw new ApkFormatException(Base64DecryptUtils.decrypt(new byte[]{}, 144) + index + HexDecryptUtils.decrypt(new byte[]{}, 224) + valueSize + HexDecryptUtils.decrypt(new byte[]{}, 195) + tmp.remaining());
                }

                Integer idKey = tmp.getInt();

                // The value is the length minus the 4 ID bytes. A repeated ID replaces the earlier
                // value but keeps the first insertion's place in the LinkedHashMap.
                idValuePairs.put(idKey, BufferUtils.slice(tmp, valueSize - 4));
            }

            // A block with an empty pairs region is rejected.
            if (idValuePairs.isEmpty()) {
                throw new ApkFormatException(Base64DecryptUtils.decrypt(new byte[]{}, 233) + index);
            } else {
                return idValuePairs;
            }
        }
    }
}

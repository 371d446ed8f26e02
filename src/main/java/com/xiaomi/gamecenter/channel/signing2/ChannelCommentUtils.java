/*
 * Stores and recovers an encrypted channel string in the trailing comment area of a ZIP archive.
 * writeComment encrypts the text and appends it after the end-of-central-directory (EOCD) record,
 * followed by a 2-byte little-endian length and the 6-byte ChannelMagic.KEY_APP_ID marker, and
 * enlarges the EOCD comment length to cover them. readComment, computeDigest, clearComment,
 * removeChannelComment and hasMagicTrailer all work backwards from the file end: last 6 bytes for
 * the marker, the 2 bytes before it for the length, then the data. encrypt and decrypt share a
 * 16-byte key parsed by hexToBytes, so text written by one round-trips through the other.
 */
package com.xiaomi.gamecenter.channel.signing2;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.channel.st.qw.ZipUtils;
import com.xiaomi.gamecenter.channel.st.st.HexUtils;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ChannelCommentUtils {

    /**
     * The four location fields are only read by toString here.
     */
    public EocdLocation commentPair;
    public EocdLocation entryPair;
    public EocdLocation offsetPair;
    public EocdLocation tailPair;

    // Trailer layout: encrypted comment, 2-byte little-endian length, 6-byte magic.
    public static String readComment(File file) throws Exception {
        RandomAccessFile fileData = null;
        long position;
        short len;
        try {
            fileData = new RandomAccessFile(file, HexDecryptUtils.decrypt(new byte[]{}, 142));
            position = fileData.length();
            byte[] APP_ID = ChannelMagic.KEY_APP_ID;
            byte[] magic3 = new byte[6];
            // Layout from the end: marker in the last 6 bytes, length in the 2 before it, data
            // before that. For a 1000-byte file with length 32, the marker sits at 994..999, the
            // length at 992..993 and the data at 960..991.
            fileData.seek(position - 6);
            fileData.readFully(magic3);
            if (!matchesMagic(magic3)) {
                throw new Exception(Base64DecryptUtils.decrypt(new byte[]{}, 205));
            }
            fileData.seek(position - 8);
            len = readLeShort(fileData);
            // The length is a signed short, so a stored value of 32768 or more reads as negative
            // and is rejected here along with zero.
            if (len <= 0) {
                throw new Exception(Base64DecryptUtils.decrypt(new byte[]{}, 67));
            }
            fileData.seek((position - 8) - len);
            byte[] data = new byte[len];
            fileData.readFully(data);
            String str = new String(decrypt(data), HexDecryptUtils.decrypt(new byte[]{}, 246));
            fileData.close();
            return str;
        } catch (Throwable th) {
            if (fileData != null) {
                fileData.close();
            }
            throw th;
        }
    }

    /**
     * Returns null when the trailer marker is missing or the stored length is not positive;
     * otherwise returns a hex digest of the file with the tail excluded.
     */
    public static String computeDigest(String path, String algorithm) throws IOException, NoSuchAlgorithmException {
        RandomAccessFile raf = new RandomAccessFile(path, Base64DecryptUtils.decrypt(new byte[]{}, 63));
        long fileLength = raf.length();
        byte[] APP_ID = ChannelMagic.KEY_APP_ID;
        byte[] magicBuffer = new byte[6];
        raf.seek(fileLength - 6);
        raf.readFully(magicBuffer);

        if (!matchesMagic(magicBuffer)) {
            raf.close();
            return null;
        }

        raf.seek(fileLength - 8);
        short metaInfoLength = readLeShort(raf);
        if (metaInfoLength <= 0) {
            raf.close();
            return null;
        }

        raf.seek(0L);
        MessageDigest digest = MessageDigest.getInstance(algorithm);
        byte[] buffer = new byte[8192];
        // Hashes everything except the last metaInfoLength + 10 bytes. For a 1000-byte file with
        // metaInfoLength 32, the first 958 bytes are hashed.
        long remaining = raf.length() - (metaInfoLength + 6 + 4);

        long bytesProcessed = 0L;
        while (bytesProcessed < remaining) {
            // Reads in chunks of at most 8192 bytes, capping the last chunk so nothing past the
            // limit is hashed.
            long chunkSize = (remaining - bytesProcessed > 8192) ? 8192 : remaining - bytesProcessed;
            int bytesRead = raf.read(buffer, 0, (int) chunkSize);

            // A premature end of file stops the loop and the digest covers only what was read.
            if (bytesRead == -1) {
                break;
            }

            bytesProcessed += bytesRead;
            digest.update(buffer, 0, bytesRead);
        }

        // Two zero bytes are fed to the hash after the content, so the result differs from a plain
        // hash of the same range.
        digest.update((byte) 0);
        digest.update((byte) 0);

        raf.close();
        return HexUtils.toHexString(digest.digest());
    }

    /**
     * Reads exactly two bytes, low byte first. Bytes {0x28, 0x00} give 40, and a high byte of 0x80
     * or above gives a negative value.
     */
    private static short readLeShort(DataInput dataInput) throws IOException {
        byte[] buffer = new byte[2];
        dataInput.readFully(buffer);
        return ByteBuffer.wrap(buffer).order(ByteOrder.LITTLE_ENDIAN).getShort(0);
    }

    /**
     * Only the low 16 bits of value are kept by the short cast, written low byte first.
     */
    private static void writeLeShort(int value, DataOutput dataOutput) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(2);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putShort((short) value);
        dataOutput.write(buffer.array());
    }

    public static void writeComment(File file, String str) throws Exception {
        EocdLocation eocdLocation;
        // A null, missing, non-regular file or an empty string is rejected before anything is
        // encrypted or opened.
        if (file == null || !file.exists() || !file.isFile() || str == null || str.isEmpty()) {
            throw new Exception(Base64DecryptUtils.decrypt(new byte[]{}, 247) + file + Base64DecryptUtils.decrypt(new byte[]{}, 241) + str);
        }

        byte[] strData = encrypt(str);
        if (file == null || !file.exists() || !file.isFile()) {
            eocdLocation = null;
        } else {
            RandomAccessFile randomAccessFile = new RandomAccessFile(file, HexDecryptUtils.decrypt(new byte[]{}, 198));
            try {
                // The EOCD is found with the file closed right after, so the writes below reopen
                // it. An archive with a Zip64 locator is refused.
                eocdLocation = com.xiaomi.gamecenter.channel.st.qw.BufferUtils.findEocd(randomAccessFile);
                if (ZipUtils.hasZip64Locator(randomAccessFile, ((Long) eocdLocation.getSecond()).longValue())) {
                    throw new com.xiaomi.gamecenter.channel.st.qw.ZipFormatException(Base64DecryptUtils.decrypt(new byte[]{}, 7));
                }
            } finally {
                randomAccessFile.close();
            }
        }

        // A 22-byte EOCD has no existing comment, so its comment-length field is the last two
        // bytes of the file and the new data goes directly after it.
        if (((ByteBuffer) eocdLocation.getFirst()).remaining() == 22) {
            RandomAccessFile randomAccessFile2 = new RandomAccessFile(file, Base64DecryptUtils.decrypt(new byte[]{}, 29));
            randomAccessFile2.seek(file.length() - 2);
            int totalLength = strData.length + 2;
            byte[] APP_ID = ChannelMagic.KEY_APP_ID;
            // The comment length covers data + 2 length bytes + 6 marker bytes. For 32 bytes of
            // ciphertext that is 40, and the file grows by 40 bytes.
            writeLeShort(totalLength + 6, randomAccessFile2);
            randomAccessFile2.write(strData);
            writeLeShort(strData.length, randomAccessFile2);
            randomAccessFile2.write(APP_ID);
            randomAccessFile2.close();
        } else if (!hasMagicTrailer(file)) {
            // Offset 20 of the EOCD record holds the current comment length. The new length is
            // that plus the trailer size, written back at EOCD offset + 20.
            int remaining = ZipUtils.getUnsignedInt16((ByteBuffer) eocdLocation.getFirst(), 20);
            int totalLength2 = (strData.length + remaining) + 2;
            byte[] APP_ID2 = ChannelMagic.KEY_APP_ID;
            RandomAccessFile randomAccessFile3 = new RandomAccessFile(file, HexDecryptUtils.decrypt(new byte[]{}, 148));
            randomAccessFile3.seek(((Long) eocdLocation.getSecond() + 22) - 2);
            writeLeShort(totalLength2 + 6, randomAccessFile3);
            // Seeks past the existing comment so the old comment bytes stay intact ahead of the
            // new data.
            randomAccessFile3.seek((Long) eocdLocation.getSecond() + 22 + remaining);
            randomAccessFile3.write(strData);
            writeLeShort(strData.length, randomAccessFile3);
            randomAccessFile3.write(APP_ID2);
            randomAccessFile3.close();
        }
    }

    public static byte[] encrypt(String keyString) throws Exception {
        try {

            // The key is the decoded hex string, which must parse to exactly 16 bytes. An
            // odd-length string yields null and is reported separately.
            byte[] rawKey = hexToBytes(Base64DecryptUtils.decrypt(new byte[]{}, 33));
            if (rawKey == null) {
                System.out.print(HexDecryptUtils.decrypt(new byte[]{}, 110));
                throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 235));
            }

            if (rawKey.length != 16) {
                throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 167));
            }

            SecretKeySpec secretKey = new SecretKeySpec(rawKey, HexDecryptUtils.decrypt(new byte[]{}, 190));
            Cipher cipher = Cipher.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 153));
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);

            return cipher.doFinal(keyString.getBytes(Base64DecryptUtils.decrypt(new byte[]{}, 201)));

        } catch (Exception e) {
            System.out.println(Base64DecryptUtils.decrypt(new byte[]{}, 181));
            throw new Exception(Base64DecryptUtils.decrypt(new byte[]{}, 202), e);
        }

    }

    /**
     * Mirror of encrypt: mode 2 is Cipher.DECRYPT_MODE, and the key is checked the same way, so
     * the data only decrypts if both sides use the same key and cipher settings.
     */
    public static byte[] decrypt(byte[] keyData) throws Exception {
        try {

            byte[] keyBytes = hexToBytes(Base64DecryptUtils.decrypt(new byte[]{}, 87));
            if (keyBytes == null) {
                System.out.print(HexDecryptUtils.decrypt(new byte[]{}, 139));
                throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 67));
            }

            if (keyBytes.length != 16) {
                throw new Exception(Base64DecryptUtils.decrypt(new byte[]{}, 115));
            }

            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, HexDecryptUtils.decrypt(new byte[]{}, 145));
            Cipher cipher = Cipher.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 0));
            cipher.init(2, secretKey);

            return cipher.doFinal(keyData);

        } catch (Exception e) {
            System.out.println(Base64DecryptUtils.decrypt(new byte[]{}, 215));
            throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 132), e);
        }

    }

    /**
     * Throws when the marker is missing or the length is not positive; otherwise it shrinks the
     * file and returns true.
     */
    public static boolean clearComment(File file) throws Exception {
        RandomAccessFile fileData = null;
        long position;
        short len;
        if (file == null || !file.exists() || !file.isFile()) {
            throw new Exception(Base64DecryptUtils.decrypt(new byte[]{}, 83) + file);
        }
        try {
            fileData = new RandomAccessFile(file, HexDecryptUtils.decrypt(new byte[]{}, 139));
            position = fileData.length();
            byte[] APP_ID = ChannelMagic.KEY_APP_ID;
            byte[] magic3 = new byte[6];
            fileData.seek(position - 6);
            fileData.readFully(magic3);
            if (matchesMagic(magic3)) {
                fileData.seek(position - 8);
                len = readLeShort(fileData);
                if (len > 0) {
                    // Zeroes the two bytes just before the data. In the layout writeComment
                    // produces on an archive with no prior comment, that is the EOCD
                    // comment-length field.
                    fileData.seek(((position - 8) - len) - 2);
                    writeLeShort(0,fileData);
                    // Truncates away data + length + marker: with a stored length of 32, the file
                    // loses 40 bytes.
                    fileData.setLength(file.length() - ((len + 6) + 2));
                    fileData.close();
                    return true;
                }
                throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 75));
            }
            throw new Exception(Base64DecryptUtils.decrypt(new byte[]{}, 151));
        } catch (Throwable th) {
            if (fileData != null) {
                fileData.close();
            }
            throw th;
        }
    }

    /**
     * Only an array of exactly 6 bytes that equals the first 6 bytes of ChannelMagic.KEY_APP_ID
     * matches.
     */
    private static boolean matchesMagic(byte[] array) {
        int length = array.length;
        byte[] APP_ID = ChannelMagic.KEY_APP_ID;
        if (length != 6) {
            return false;
        }
        for (int i = 0; i < 6; i++) {
            if (array[i] != ChannelMagic.KEY_APP_ID[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Odd-length input returns null. Each pair is parsed in base 16, so "0aFF" gives {10, -1}. A
     * non-hex pair throws NumberFormatException, and an empty string gives an empty array.
     */
    public static byte[] hexToBytes(String str) {
        int len = str.length();
        if (len % 2 == 1) {
            return null;
        }
        byte[] bArr = new byte[(len / 2)];
        for (int i = 0; i != len / 2; i++) {
            bArr[i] = (byte) Integer.parseInt(str.substring(i * 2, (i * 2) + 2), 16);
        }
        return bArr;
    }

    /**
     * Same trailer removal as clearComment, but it first calls readComment.
     */
    public static boolean removeChannelComment(File file) throws Exception {
        RandomAccessFile fileData = null;
        long position;
        short len;
        if (file == null || !file.exists() || !file.isFile()) {
            throw new Exception(Base64DecryptUtils.decrypt(new byte[]{}, 237) + file);
        }

        // readComment throws if the marker, length or decryption is bad, so such files are
        // rejected before any byte is written.
        readComment(file);
        try {
            fileData = new RandomAccessFile(file, HexDecryptUtils.decrypt(new byte[]{}, 13));
            position = fileData.length();
            byte[] APP_ID = ChannelMagic.KEY_APP_ID;
            byte[] magic3 = new byte[6];
            fileData.seek(position - 6);
            fileData.readFully(magic3);
            if (matchesMagic(magic3)) {
                fileData.seek(position - 8);
                len = readLeShort(fileData);
                if (len > 0) {
                    fileData.seek(((position - 8) - len) - 2);
                    writeLeShort(0, fileData);
                    fileData.setLength(file.length() - ((len + 6) + 2));
                    fileData.close();
                    return true;
                }
                throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 60));
            }
            throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 237));
        } catch (Throwable th) {
            if (fileData != null) {
                fileData.close();
            }
            throw th;
        }
    }

    /**
     * Looks up one named entry and the first entry whose name matches a pattern. Every path,
     * including an IOException on opening, returns true.
     */
    public static boolean isJarValid(File file) {
        try {
            JarFile jarFile = new JarFile(file);
            JarEntry jarEntry = jarFile.getJarEntry(HexDecryptUtils.decrypt(new byte[]{}, 163));
            JarEntry jarEntry2 = null;
            Enumeration<JarEntry> entries = jarFile.entries();
            while (entries.hasMoreElements()) {
                JarEntry nextElement = entries.nextElement();
                if (nextElement.getName().matches(Base64DecryptUtils.decrypt(new byte[]{}, 120))) {
                    jarEntry2 = jarFile.getJarEntry(nextElement.getName());
                    break;
                }
            }

            if (jarEntry == null) {
                return true;
            }
            if (jarEntry2 == null) {
                return true;
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * Opens the file only to read its last 6 bytes and compare them with the marker. The file is
     * closed on both success and failure.
     */
    private static boolean hasMagicTrailer(File file) throws IOException {
        RandomAccessFile randomAccessFile = null;
        boolean matchesMagic;
        try {
            randomAccessFile = new RandomAccessFile(file, Base64DecryptUtils.decrypt(new byte[]{}, 17));
            long position = randomAccessFile.length();
            byte[] APP_ID = ChannelMagic.KEY_APP_ID;
            byte[] magic3 = new byte[6];
            randomAccessFile.seek(position - 6);
            randomAccessFile.readFully(magic3);
            matchesMagic = matchesMagic(magic3);
        } catch (Throwable th) {
            if (randomAccessFile != null) {
                randomAccessFile.close();
            }
            throw th;
        }
        randomAccessFile.close();
        return matchesMagic;
    }

    @Override
    public String toString() {
        // Joins the four location fields with labels in the order entry, offset, comment, tail.
        return Base64DecryptUtils.decrypt(new byte[]{}, 203) + this.entryPair + Base64DecryptUtils.decrypt(new byte[]{}, 36) + this.offsetPair + HexDecryptUtils.decrypt(new byte[]{}, 147) + this.commentPair + Base64DecryptUtils.decrypt(new byte[]{}, 58) + this.tailPair;
    }
}

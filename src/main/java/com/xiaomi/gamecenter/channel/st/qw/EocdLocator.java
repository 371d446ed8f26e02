package com.xiaomi.gamecenter.channel.st.qw;

import com.xiaomi.gamecenter.channel.signing2.EocdLocation;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * st.ApkSigner's name for {@link BufferUtils#findEocd(RandomAccessFile)}.
 */
public class EocdLocator {
    private EocdLocator() {
    }

    public static EocdLocation findEocd(RandomAccessFile file) throws IOException {
        return BufferUtils.findEocd(file);
    }
}

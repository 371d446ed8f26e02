package com.xiaomi.gamecenter.channel.signing2;

/**
 * The magic that ends a channel comment: [encrypted channel][LE short length][KEY_APP_ID].
 */
public class ChannelMagic {
    public static final byte[] KEY_APP_ID = {'C', 'H', 'N', 'L', 'V', '1'};

    private ChannelMagic() {
    }
}

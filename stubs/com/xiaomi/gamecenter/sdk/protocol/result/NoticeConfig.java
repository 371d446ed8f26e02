// Stand-in for the game-center login/pay SDK: a notice's settings.
package com.xiaomi.gamecenter.sdk.protocol.result;

public class NoticeConfig {
    private String noticeId;

    public String getNoticeId() {
        return noticeId;
    }
}

// Stand-in for the game-center login/pay SDK: notice dialog helpers; no notice has a known type (-1).
package com.xiaomi.gamecenter.sdk.ui.notice.dialog;

import com.xiaomi.gamecenter.sdk.protocol.result.NoticeConfig;

public class DialogUtils {
    private DialogUtils() {
    }

    public static int getNoticeType(NoticeConfig config) {
        return -1;
    }
}

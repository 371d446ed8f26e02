// Stand-in for the game-center login/pay SDK: notice service; there is no server, no request is made.
package com.xiaomi.gamecenter.sdk.notice;

import android.app.Application;

public class NoticeManager {
    private static final NoticeManager INSTANCE = new NoticeManager();

    private NoticeManager() {
    }

    public static NoticeManager getInstance() {
        return INSTANCE;
    }

    public void requestNotice(Application application, RequestListener listener) {
    }
}

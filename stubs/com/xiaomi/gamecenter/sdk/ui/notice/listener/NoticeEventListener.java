// Stand-in for the game-center login/pay SDK: notice dialog events.
package com.xiaomi.gamecenter.sdk.ui.notice.listener;

import com.xiaomi.gamecenter.sdk.protocol.result.NoticeConfig;

public interface NoticeEventListener {
    void onNoticeShown(NoticeConfig config);

    void onNoticeButtonClicked(NoticeConfig config, boolean positive);

    void onNoticeClosed(NoticeConfig config);

    void onNoticeActionClicked(NoticeConfig config, boolean positive);

    void onNoticeLinkClicked(NoticeConfig config);

    void onNoticeDismissed(NoticeConfig config);

    void onNoticePageShown(NoticeConfig config);
}

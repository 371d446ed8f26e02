// Stand-in for the game-center login/pay SDK: pay-limit notice dialog types.
package com.xiaomi.gamecenter.sdk.verifyid;

public class PayLimitNoticeDialog {
    public interface NoticeListener {
        void onConfirm();

        void onCancel();
    }
}

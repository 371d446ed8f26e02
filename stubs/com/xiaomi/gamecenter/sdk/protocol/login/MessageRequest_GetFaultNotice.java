// Stand-in for the game-center login/pay SDK: fault notice request; there is no server, so no notice.
package com.xiaomi.gamecenter.sdk.protocol.login;

import android.content.Context;
import com.xiaomi.gamecenter.sdk.entry.MiAppEntry;

public class MessageRequest_GetFaultNotice {
    public MessageRequest_GetFaultNotice(Context context, MiAppEntry entry) {
    }

    public FaultInfo getFaultInfo() {
        return null;
    }
}

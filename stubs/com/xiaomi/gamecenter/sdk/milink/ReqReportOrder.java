// Stand-in for the game-center login/pay SDK: order report request; there is no server, nothing is sent.
package com.xiaomi.gamecenter.sdk.milink;

import android.app.Application;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;

public class ReqReportOrder {
    private ReqReportOrder() {
    }

    public static void report(Application application, MiReportOrder order, MiAppInfo appInfo) {
    }
}

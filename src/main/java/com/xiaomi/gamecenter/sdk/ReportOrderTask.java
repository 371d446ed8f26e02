/*
 * Reports a payment order in the background. It records a count event with number 10000, then
 * hands the order, the application and MiCommplatform.appInfo to ReqReportOrder.report.
 */
package com.xiaomi.gamecenter.sdk;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;
import com.xiaomi.gamecenter.sdk.milink.ReqReportOrder;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;

public class ReportOrderTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiReportOrder order;
    public final MiCommplatform owner;

    public ReportOrderTask(MiCommplatform miCommplatform, MiReportOrder miReportOrder) {
        this.owner = miCommplatform;
        this.order = miReportOrder;
    }
    
    @Override
    public void run() {
        // A hotfix patch may take over this method.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 193, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Any Throwable from either step ends the task quietly. Because trackNum runs first, a
        // failure there means report is never called.
        try {
            DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(10000).eventType(HexDecryptUtils.decrypt(new byte[]{}, 240)).build());
            ReqReportOrder.report(MiCommplatform.sApplication, this.order, MiCommplatform.appInfo);
        } catch (Throwable unused) {
        }
    }
}

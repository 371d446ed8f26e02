/*
 * Runnable that shows the float window at a given position. It detaches the shared float view and
 * cancels three kinds of pending messages on the manager's handler. It resets the view to a
 * visible, unanimated state, records page-view events, adds the view to the manager's container
 * and moves it to the stored position. Only after the view is attached does it notify the manager,
 * set the showing flag to true and report the show, so those steps see a view that is already on
 * screen.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.NativeActivity;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackEventBean;
import com.xiaomi.gamecenter.sdk.ui.mifloat.report.MiFloatDataReport;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.MiFloatPosition;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ViewHelper;

public class FloatShowTask implements Runnable{

    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;
    /**
     * Target coordinates, read once in run(); its toString also goes into the debug log.
     */
    public final MiFloatPosition position;

    public FloatShowTask(MiFloatManager manager, MiFloatPosition position){

        this.manager = manager;
        this.position = position;

    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1264, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Must precede addView below, which throws on Android if the view still has a parent.
        ViewHelper.removeFromParent(MiFloatManager.mFloatView);
        // Drops any messages with these codes still queued from before this show.
        MiFloatManager.getHandler(manager).removeMessages(1003);
        MiFloatManager.getHandler(manager).removeMessages(1001);
        MiFloatManager.getHandler(manager).removeMessages(1012);
        MiFloatManager.mFloatView.resetView();
        MiFloatManager.mFloatView.setVisibility(View.VISIBLE);
        MiFloatManager.mFloatView.clearAnimation();
        DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder().curpageName(HexDecryptUtils.decrypt(new byte[]{}, 46))
                .curpageEventName(HexDecryptUtils.decrypt(new byte[]{}, 57)).curpageEventId(Base64DecryptUtils.decrypt(new byte[]{}, 81)).
                        build());

        if (MiFloatManager.getContainer(manager).getContext() instanceof NativeActivity){
            DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder().curpageName(HexDecryptUtils.decrypt(new byte[]{}, 68))
                    .curpageEventName(Base64DecryptUtils.decrypt(new byte[]{}, 228)).curpageEventId(Base64DecryptUtils.decrypt(new byte[]{}, 173)).
                            build());
        }
        MiFloatManager.getContainer(manager).addView(MiFloatManager.mFloatView);
        // Moves only after the view is in the container.
        MiFloatManager.mFloatView.moveTo(position.getX(), position.getY());
        MiFloatManager.onFloatViewShown(manager);
        Logger.d(MiFloatManager.getTag(), Base64DecryptUtils.decrypt(new byte[]{}, 86) + position);
        MiFloatManager.setShowing(manager, true);
        MiFloatDataReport.reportFloatShow();
    }
}

/*
 * Runnable that puts the float view shared through MiFloatManager back into the manager's
 * container, but only while the container's context is alive. When it is alive, the task detaches
 * the view from any current parent and records page-view events through DataCollectFactory, with
 * one extra event when the context is a NativeActivity. It then adds the view to the container.
 * When the context is not alive, it records a different event and leaves the view untouched. It
 * does not reset, reposition or change the showing flag.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.NativeActivity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackEventBean;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ContextUtils;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ViewHelper;

public class FloatAttachTask implements Runnable{

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Manager whose container receives the view; it is read through MiFloatManager's static
     * accessors, not directly.
     */
    public final MiFloatManager manager;

    public FloatAttachTask(MiFloatManager manager){

        this.manager = manager;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1265, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if(ContextUtils.isAlive(MiFloatManager.getContainer(manager).getContext())){
            // Detaching must come first, because Android's addView throws when the view still has
            // a parent.
            ViewHelper.removeFromParent(MiFloatManager.mFloatView);
            if (MiFloatManager.getContainer(manager).getContext() instanceof NativeActivity){
                DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder().curpageName(HexDecryptUtils.decrypt(new byte[]{}, 7))
                        .curpageEventName(Base64DecryptUtils.decrypt(new byte[]{}, 129)).curpageEventId(HexDecryptUtils.decrypt(new byte[]{}, 202)).
                                build());
            }
            DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder().curpageName(HexDecryptUtils.decrypt(new byte[]{}, 173))
                    .curpageEventName(HexDecryptUtils.decrypt(new byte[]{}, 197)).curpageEventId(HexDecryptUtils.decrypt(new byte[]{}, 8)).
                            build());
            MiFloatManager.getContainer(manager).addView(MiFloatManager.mFloatView);
        } else {
            DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder().curpageName(Base64DecryptUtils.decrypt(new byte[]{}, 39))
                    .curpageEventName(HexDecryptUtils.decrypt(new byte[]{}, 41)).curpageEventId(Base64DecryptUtils.decrypt(new byte[]{}, 8)).
                            build());
        }
    }
}

/*
 * Reacts to events from the floating window and its messages. A ready event posts a
 * ShowMessageTask to MiCommplatform.MainHandler. A message updates the marquee, the float point
 * and the float menu. The hidden and paused events reset or pause the float through
 * MiFloatManager. The paused flag is set by onFloatPaused and cleared by onFloatHidden, and it
 * decides whether a marquee in an incoming message is shown. Exceptions in the message, hidden and
 * paused handlers are caught and logged.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.menu.FloatMenuManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgEntity;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ContextUtils;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.FloatMessageListener;

public class MiFloatCallback implements FloatMessageListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * True from onFloatPaused until the next onFloatHidden. While it is true, marquee text in
     * incoming messages is not shown.
     */
    private boolean paused;
    public final Context context;
    public final MiCommplatform owner;

    public MiFloatCallback(MiCommplatform miCommplatform, Context context) {
        this.owner = miCommplatform;
        this.context = context;
        this.paused = false;
    }
    
    @Override
    public void onFloatReady() {
        // A hotfix patch may take over this method.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 183, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger.d(MiCommplatform.TAG, Base64DecryptUtils.decrypt(new byte[]{}, 54));
        // Posting moves the toast work onto the main handler's thread rather than the thread that
        // reported the ready event.
        MiCommplatform.MainHandler.post(new ShowMessageTask(this));
    }

    @Override
    public void onMessage(MiMsgEntity miMsgEntity) {
        if (PatchProxy.proxy(new Object[]{miMsgEntity}, this, changeQuickRedirect, false, 184, new Class[]{MiMsgEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.d(MiCommplatform.TAG, HexDecryptUtils.decrypt(new byte[]{}, 171) + miMsgEntity);
        // A null entity is logged above and then ignored, leaving the point and menu as they were.
        if (miMsgEntity == null) {
            return;
        }
        try {
            if (miMsgEntity.getMarqueeMsg() != null) {
                // While paused, only the marquee is skipped; the point and menu updates below
                // still run. When not paused, clear() is called before showMarquee.
                if (!this.paused) {
                    MiMsgManager.getInstance().clear();
                    MiMsgManager.getInstance().showMarquee(miMsgEntity.getMarqueeMsg());
                }
            }
            // The point follows isMifloatPoint on every non-null message: shown for true, hidden
            // for false.
            if (miMsgEntity.isMifloatPoint()) {
                MiFloatManager.getInstance().showPoint();
            } else {
                MiFloatManager.getInstance().hidePoint();
            }
            FloatMenuManager.getInstance().update(miMsgEntity);
        } catch (Exception e) {
            Logger.e(MiCommplatform.TAG, HexDecryptUtils.decrypt(new byte[]{}, 49) + Logger.getStackTraceString(e));
        }
    }

    @Override
    public void onFloatHidden() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 185, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger.d(MiCommplatform.TAG, HexDecryptUtils.decrypt(new byte[]{}, 75));
        try {
            // Hiding lifts the pause, so marquees in later messages are shown again.
            this.paused = false;
            MiFloatManager.getInstance().reset();
            ContextUtils.refresh(MiCommplatform.sApplication);
        } catch (Exception e) {
            Logger.e(MiCommplatform.TAG, Logger.getStackTraceString(e));
        }
    }

    @Override
    public void onFloatPaused() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 186, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger.d(MiCommplatform.TAG, Base64DecryptUtils.decrypt(new byte[]{}, 148));
        try {
            this.paused = true;
            MiFloatManager.getInstance().pause();
            MiFloatManager.getInstance().hide();
        } catch (Exception e) {
            Logger.e(MiCommplatform.TAG, Logger.getStackTraceString(e));
        }
    }
} // MiFloatCallback

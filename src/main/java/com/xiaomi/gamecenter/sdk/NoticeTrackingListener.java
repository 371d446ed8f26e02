/*
 * Turns user interactions with notice dialogs into analytics events. Each callback sends a click
 * event through DataCollectFactory, built from a page name, the notice id and often an event name;
 * several also send a numeric event whose number depends on the notice type from
 * DialogUtils.getNoticeType and on the kind of interaction. Types 0, 1 and 2 give bases 200, 210
 * and 220, to which shown adds 0, a button click adds 1 and an action click adds 2, while a close
 * always uses 2020. Each callback first offers the call to PatchProxy and returns early when the
 * proxy reports it as supported.
 */
package com.xiaomi.gamecenter.sdk;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.protocol.result.NoticeConfig;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackEventBean;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.gamecenter.sdk.ui.notice.dialog.DialogUtils;
import com.xiaomi.gamecenter.sdk.ui.notice.listener.NoticeEventListener;
import com.xiaomi.gamecenter.sdk.utils.ReportData;

public class NoticeTrackingListener implements NoticeEventListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiCommplatform commPlatform;

    public NoticeTrackingListener(MiCommplatform miCommplatform) {
        this.commPlatform = miCommplatform;
    }

    @Override
    public void onNoticeShown(NoticeConfig noticeConfig) {
        if (PatchProxy.proxy(new Object[]{noticeConfig}, this, changeQuickRedirect, false, 205, new Class[]{NoticeConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        int iB = DialogUtils.getNoticeType(noticeConfig);
        Logger.d(MiCommplatform.TAG, Base64DecryptUtils.decrypt(new byte[]{}, 42) + noticeConfig);
        // Only this callback calls ReportData.startEvent, and it does so before either tracking
        // call.
        ReportData.startEvent();
        // If the type is none of 0, 1 or 2, these defaults stay in place and both events below are
        // still sent, with a null event name and the number -1.
        int i = -1;
        String strDecrypt = null;
        // For example, type 1 picks the second label and the number 210, while type 0 gives 200
        // and type 2 gives 220.
        if (iB != 0) {
            if (iB == 1) {
                strDecrypt = Base64DecryptUtils.decrypt(new byte[]{}, 26);
                i = 210;
            } else if (iB == 2) {
                strDecrypt = HexDecryptUtils.decrypt(new byte[]{}, 210);
                i = 220;
            }
        } else {
            strDecrypt = HexDecryptUtils.decrypt(new byte[]{}, 145);
            i = 200;
        }
        DataCollectFactory.getInstance().trackClick(new OneTrackEventBean.Builder().curpageName(HexDecryptUtils.decrypt(new byte[]{}, 90)).curpageId(noticeConfig.getNoticeId()).curpageEventName(strDecrypt).build());
        // The number goes in num and the notice id in step, so every numeric event can be matched
        // to its notice.
        DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(i).step(noticeConfig.getNoticeId()).build());
    }

    @Override
    public void onNoticeButtonClicked(NoticeConfig noticeConfig, boolean z) {
        OneTrackEventBean.Builder builderCurPageId;
        String strDecrypt;
        // The boolean is boxed as a Byte of 1 or 0 for the argument array, while the type array
        // still lists boolean.
        if (PatchProxy.proxy(new Object[]{noticeConfig, new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 204, new Class[]{NoticeConfig.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The flag picks one of two page-name and event-name pairs; the notice id is set the same
        // way in both branches.
        if (z) {
            builderCurPageId = new OneTrackEventBean.Builder().curpageName(Base64DecryptUtils.decrypt(new byte[]{}, 247)).curpageId(noticeConfig.getNoticeId());
            strDecrypt = Base64DecryptUtils.decrypt(new byte[]{}, 57);
        } else {
            builderCurPageId = new OneTrackEventBean.Builder().curpageName(Base64DecryptUtils.decrypt(new byte[]{}, 25)).curpageId(noticeConfig.getNoticeId());
            strDecrypt = Base64DecryptUtils.decrypt(new byte[]{}, 77);
        }
        DataCollectFactory.getInstance().trackClick(builderCurPageId.curpageEventName(strDecrypt).build());
        int i = -1;
        int iB = DialogUtils.getNoticeType(noticeConfig);
        // Only a non-negative type sends the numeric event; for example type 2 sends 221, and a
        // type above 2 would send -1 because no branch matches.
        if (iB > -1) {
            if (iB == 0) {
                i = 201;
            } else if (iB == 2) {
                i = 221;
            } else if (iB == 1) {
                i = 211;
            }
            DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(i).step(noticeConfig.getNoticeId()).build());
        }
    }

    @Override
    public void onNoticeClosed(NoticeConfig noticeConfig) {
        if (PatchProxy.proxy(new Object[]{noticeConfig}, this, changeQuickRedirect, false, 206, new Class[]{NoticeConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        DataCollectFactory.getInstance().trackClick(new OneTrackEventBean.Builder().curpageName(Base64DecryptUtils.decrypt(new byte[]{}, 243)).curpageId(noticeConfig.getNoticeId()).curpageEventName(Base64DecryptUtils.decrypt(new byte[]{}, 94)).build());
        // The number 2020 does not depend on the type, yet it is sent only when the type is not
        // negative.
        if (DialogUtils.getNoticeType(noticeConfig) > -1) {
            DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(2020).step(noticeConfig.getNoticeId()).build());
        }
    }

    @Override
    public void onNoticeActionClicked(NoticeConfig noticeConfig, boolean z) {
        OneTrackEventBean.Builder builderCurPageId;
        String strDecrypt;
        if (PatchProxy.proxy(new Object[]{noticeConfig, new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 207, new Class[]{NoticeConfig.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Works like onNoticeButtonClicked, but with its own labels and the numbers 202, 212 and
        // 222 for types 0, 1 and 2.
        if (z) {
            builderCurPageId = new OneTrackEventBean.Builder().curpageName(HexDecryptUtils.decrypt(new byte[]{}, 17)).curpageId(noticeConfig.getNoticeId());
            strDecrypt = HexDecryptUtils.decrypt(new byte[]{}, 156);
        } else {
            builderCurPageId = new OneTrackEventBean.Builder().curpageName(HexDecryptUtils.decrypt(new byte[]{}, 182)).curpageId(noticeConfig.getNoticeId());
            strDecrypt = HexDecryptUtils.decrypt(new byte[]{}, 60);
        }
        DataCollectFactory.getInstance().trackClick(builderCurPageId.curpageEventName(strDecrypt).build());
        int i = -1;
        int iB = DialogUtils.getNoticeType(noticeConfig);
        if (iB > -1) {
            if (iB == 0) {
                i = 202;
            } else if (iB == 2) {
                i = 222;
            } else if (iB == 1) {
                i = 212;
            }
            DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(i).step(noticeConfig.getNoticeId()).build());
        }
    }

    @Override
    public void onNoticeLinkClicked(NoticeConfig noticeConfig) {
        if (PatchProxy.proxy(new Object[]{noticeConfig}, this, changeQuickRedirect, false, 210, new Class[]{NoticeConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        // A link click sends just a click event with a page name and the notice id: it carries no
        // event name and no numeric event.
        DataCollectFactory.getInstance().trackClick(new OneTrackEventBean.Builder().curpageName(HexDecryptUtils.decrypt(new byte[]{}, 226)).curpageId(noticeConfig.getNoticeId()).build());
    }

    @Override
    public void onNoticeDismissed(NoticeConfig noticeConfig) {
        if (PatchProxy.proxy(new Object[]{noticeConfig}, this, changeQuickRedirect, false, 209, new Class[]{NoticeConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        // As with a link click, a dismissal records only the page name and the notice id.
        DataCollectFactory.getInstance().trackClick(new OneTrackEventBean.Builder().curpageName(Base64DecryptUtils.decrypt(new byte[]{}, 0)).curpageId(noticeConfig.getNoticeId()).build());
    }

    @Override
    public void onNoticePageShown(NoticeConfig noticeConfig) {
        if (PatchProxy.proxy(new Object[]{noticeConfig}, this, changeQuickRedirect, false, 208, new Class[]{NoticeConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        // Showing a notice page sends a single click event, unlike onNoticeShown, which also sends
        // a numeric event.
        DataCollectFactory.getInstance().trackClick(new OneTrackEventBean.Builder().curpageName(HexDecryptUtils.decrypt(new byte[]{}, 250)).curpageId(noticeConfig.getNoticeId()).build());
    }
}

/*
 * Receives the mediation SDK's interaction callbacks for one shown template ad and passes the ones
 * that matter to the AdInfo it was built with. A click goes straight to notifyClicked. A dismissal
 * is handed to DismissRunnable on the main thread. Render failures and SDK errors become show
 * errors, while load and show events are only logged.
 */
package ad.mediation.wrapper;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import ad.agent.base.AdInfo;
import app.device.utils.LogHelper;
import app.device.utils.ThreadUtils;

public class AdInteractionHandler implements MMTemplateAd.TemplateAdInteractionListener
{
    /**
     * Package-visible so DismissRunnable can reach the same AdInfo when it runs.
     */
    final AdInfo adInfo;

    public AdInteractionHandler(AdInfo adInfo)
    {
        this.adInfo = adInfo;
    }

    @Override
    public void onAdClicked()
    {
        LogHelper.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 158), Base64DecryptUtils.decrypt(new byte[]{}, 254));
        adInfo.notifyClicked();
    }

    @Override
    public void onAdDismissed()
    {
        LogHelper.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 140), HexDecryptUtils.decrypt(new byte[]{}, 216));
        // The dismissal work is posted to the main thread, with this handler passed along so the
        // runnable can read adInfo.
        ThreadUtils.runOnMainThread(new DismissRunnable(this));
    }

    @Override
    public void onAdLoaded()
    {
        LogHelper.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 103), Base64DecryptUtils.decrypt(new byte[]{}, 50));
    }

    @Override
    public void onAdRenderFailed()
    {
        LogHelper.debugTrace(Base64DecryptUtils.decrypt(new byte[]{}, 188), Base64DecryptUtils.decrypt(new byte[]{}, 151));
        // A render failure is reported with empty code and detail fields, unlike onError below.
        adInfo.reportShowError(Base64DecryptUtils.decrypt(new byte[]{}, 60),HexDecryptUtils.decrypt(new byte[]{}, 66),"", "");
    }

    @Override
    public void onAdShow()
    {
        LogHelper.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 160), Base64DecryptUtils.decrypt(new byte[]{}, 85));
    }

    @Override
    public void onError(MMAdError error)
    {
        String errorLog = HexDecryptUtils.decrypt(new byte[]{}, 239) + error.errorCode + Base64DecryptUtils.decrypt(new byte[]{}, 101) + error.externalErrorCode + Base64DecryptUtils.decrypt(new byte[]{}, 130) + error.errorMessage;
        LogHelper.debugTrace(HexDecryptUtils.decrypt(new byte[]{}, 244), errorLog);
        // The SDK errorCode becomes the reported code, and the external code plus the message form
        // the detail text, the same fields the log line above holds.
        adInfo.reportShowError(HexDecryptUtils.decrypt(new byte[]{}, 233), "", String.valueOf(error.errorCode), Base64DecryptUtils.decrypt(new byte[]{}, 165) + error.externalErrorCode + Base64DecryptUtils.decrypt(new byte[]{}, 191) + error.errorMessage);
    }
}

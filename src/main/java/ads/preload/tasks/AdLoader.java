/*
 * A singleton AdTask that checks the network before handing an ad request to an
 * AdRequestDispatcher. With no usable network, it reports an AdErrorInfo to the record's parent
 * through onLoadFailed and stops. When neither WIFI nor 4G is allowed, it only logs a warning and
 * still submits the record. Any exception along the way is logged and not reported to the parent.
 */
package ads.preload.tasks;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.utils.network.AdNetType;

import ads.request.AdRequestDispatcher;
import ads.sdk.core.lib.internal.request.model.JsonRecord;
import ad.error.AdErrorInfo;
import ads.util.AppLogger;
import ads.util.SdkGlobals;
import app.ad.helper.bitmap.NetworkUtils;

public class AdLoader implements AdTask {

    public static AdLoader instance;

    public AdRequestDispatcher loader = new AdRequestDispatcher();

    /**
     * The outer check skips locking after the first creation; the inner check stops two threads
     * that both saw null from each building an instance.
     */
    public static AdTask getInstance() {

        if(instance == null)
        synchronized (AdLoader.class) {
            if(instance == null) {
                instance = new AdLoader();
            }
        }
        return instance;
    }

    @Override
    public void execute(JsonRecord record) {
        AppLogger.infoLong(Base64DecryptUtils.decrypt(new byte[]{}, 60),
                Base64DecryptUtils.decrypt(new byte[]{}, 85));
        try {
            Context context = SdkGlobals.getAppContext();
            boolean netEnabled = NetworkUtils.ensureNetState(context);
            if (!netEnabled) {
                AppLogger.errorLong(Base64DecryptUtils.decrypt(new byte[]{}, 212),
                        Base64DecryptUtils.decrypt(new byte[]{}, 73));
                AdErrorInfo error = new AdErrorInfo();
                error.setErrorMessage(HexDecryptUtils.decrypt(new byte[]{}, 107));
                // A null parent throws here and lands in the catch, so no failure reaches any
                // listener.
                record.parent.onLoadFailed(error);
                return;
            }

            boolean isOperator = false;
            if (NetworkUtils.isNetAllowed(context, AdNetType.NETWORK_WIFI.value())||NetworkUtils.isNetAllowed(context, AdNetType.NETWORK_4G.value())) {
                isOperator = true;
            }
            if(!isOperator) {
                // Neither WIFI nor 4G: only warn, the request still goes on
                AppLogger.warnLong(Base64DecryptUtils.decrypt(new byte[]{}, 160),
                        Base64DecryptUtils.decrypt(new byte[]{}, 225));
            }

            AppLogger.infoLong(HexDecryptUtils.decrypt(new byte[]{}, 145),
                    HexDecryptUtils.decrypt(new byte[]{}, 206));
            loader.submit(record);
        }
        catch (Exception e) {
            AppLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 109),
                    HexDecryptUtils.decrypt(new byte[]{}, 88), e);
        }
    }
}

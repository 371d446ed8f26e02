/*
 * Lazily created singleton that starts the MiMo mediation SDK for the host application. init
 * returns at once through the callback when initialized is already set. Otherwise it builds an
 * MIMOAdSdkConfig, logs one field of a tracking action and calls MiMoNewSdk.init with the
 * application label. The SDK listener uses initCount so that only the first result after each init
 * call updates initialized and posts the callback. Callers get onSuccess whether the SDK succeeded
 * or failed, so isInitialized is the only way to learn the outcome.
 */
package ad.mediation.wrapper;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.reyun.tracking.utils.az;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.internal.track.BaseAction;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

import org.json.JSONObject;

import app.device.utils.LogHelper;
import app.device.utils.ThreadUtils;
import app.sdk.core.SdkManager;

public class MiMoInitializer {
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    public static MiMoInitializer instance;

    public String logTag = HexDecryptUtils.decrypt(new byte[]{}, 26);
    /**
     * Written only by the SDK listener; once true, init skips the SDK entirely.
     */
    public boolean initialized = false;
    /**
     * Counts listener results since the last init call; only a result that sees 0 acts.
     */
    public int initCount;

    public static MiMoInitializer getInstance() {
        if (instance == null) {
            instance = new MiMoInitializer();
        }
        return instance;
    }

    /**
     * Looks up the host package's ApplicationInfo and returns its label, or an empty string when
     * PackageManager cannot find the package.
     */
    public String getAppName() {
        try {
            Context context = SdkManager.getSharedInstance().getApplication();
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
            return packageManager.getApplicationLabel(applicationInfo).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public void init(final String appId, final InitCallback callback) {
        // On this path the callback runs synchronously on the caller's thread, not posted to the
        // main thread.
        if (this.initialized) {
            if (callback != null) {
                callback.onSuccess();
            }
            LogHelper.debugMessage(
                    Base64DecryptUtils.decrypt(new byte[]{}, 72),
                    this.logTag + Base64DecryptUtils.decrypt(new byte[]{}, 203)
            );
            return;
        }

        String packageName = SdkManager.getSharedInstance().getApplication().getPackageName();
        // Despite its name, this flag feeds setStaging, while isDebugMode below feeds setDebug.
        boolean isDebug = TextUtils.equals(
                packageName,
                Base64DecryptUtils.decrypt(new byte[]{}, 228)
        );
        final String appName = getAppName();
        boolean isDebugMode = az.XDvqywxgsBn() == 1;

        final MIMOAdSdkConfig sdkConfig = new MIMOAdSdkConfig.Builder()
                .setDebug(isDebugMode)
                .setStaging(isDebug)
                .build();

        // The tracking action is built only to log one of its content fields; any exception skips
        // the log and does not stop initialization.
        try {
            BaseAction baseAction = new BaseAction.Builder(SdkManager.getSharedInstance().getApplication())
                    .action(HexDecryptUtils.decrypt(new byte[]{}, 231))
                    .tagId("")
                    .triggerId("")
                    .build();
            JSONObject contentJson = baseAction.mContent;
            String contentValue = contentJson.optString(HexDecryptUtils.decrypt(new byte[]{}, 141));

            LogHelper.debugMessage(
                    Base64DecryptUtils.decrypt(new byte[]{}, 89),
                    this.logTag + Base64DecryptUtils.decrypt(new byte[]{}, 130) + contentValue
            );
        } catch (Exception e) {
            // a failure here only skips the log entry
        }

        // Reset before each SDK init. Example: the first result sees 0, raises the count to 1 and
        // acts; a second result from the same init sees 1 and does nothing.
        this.initCount = 0;
        MiMoNewSdk.init(
                SdkManager.getSharedInstance().getApplication(),
                appId,
                appName,
                sdkConfig,
                new IMediationConfigInitListener() {
                    @Override
                    public void onFailed(int i) {
                        LogHelper.debugMessage(
                                HexDecryptUtils.decrypt(new byte[]{}, 146),
                                getLogTag() + HexDecryptUtils.decrypt(new byte[]{}, 44) + i
                        );
                        // A failure clears initialized but still reports onSuccess to the caller.
                        if (getInitCount() == 0) {
                            incrementInitCount();
                            setInitialized(false);
                            ThreadUtils.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.onSuccess();
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onSuccess() {
                        LogHelper.debugMessage(
                                Base64DecryptUtils.decrypt(new byte[]{}, 58),
                                getLogTag() + HexDecryptUtils.decrypt(new byte[]{}, 172)
                        );
                        if (getInitCount() == 0) {
                            incrementInitCount();
                            setInitialized(true);
                            // Posted to the main thread, unlike the early-return path in init.
                            ThreadUtils.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.onSuccess();
                                    }
                                }
                            });
                        }
                    }
                }
        );
    }

    public interface InitCallback {
        void onSuccess();
    }

    public boolean isInitialized() {
        return this.initialized;
    }

    private int incrementInitCount() {
        // Post-increment returns the previous count, which the listener ignores.
        return this.initCount++;
    }

    private int getInitCount() {
        return this.initCount;
    }

    private String getLogTag() {
        return this.logTag;
    }

    private boolean setInitialized(boolean initialized) {
        // Returns the value just assigned; callers ignore it.
        return this.initialized = initialized;
    }
}

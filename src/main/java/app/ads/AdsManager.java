/*
 * Loads SdkModule subclasses named in moduleClassNames by reflection, keeps those that report
 * support, and then signals completion through a single FinishListener. init runs once; with names
 * listed it reports stage 2 after a delay of 5000 through scheduleRetry, otherwise stage 1 at
 * once. reportStage posts the listener call to MainHandler and clears the listener, so onFinish
 * runs at most once.
 */
package app.ads;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.singleton.SingletonManager;
import app.device.utils.LogHelper;
import app.device.utils.MainHandler;
import app.sdk.core.SdkManager;

import java.util.ArrayList;
import java.util.List;

public class AdsManager extends SingletonManager {

    /**
     * Static and shared by all instances; nothing shown adds to it, so loadAllModules does nothing
     * while it is empty.
     */
    public static final List<String> moduleClassNames = new ArrayList<String>();
    static {
        // The result is not stored
        HexDecryptUtils.decrypt(new byte[]{}, 181);
    }

    public static AdsManager getInstance() {
        return (AdsManager) getInstance(AdsManager.class);
    }

    public final List<SdkModule> loadedModules = new ArrayList<>();

    public boolean initialized = false;

    public FinishListener finishListener = null;

    public final void loadAllModules() {
        for (String moduleClassName : moduleClassNames) {
            loadModule(moduleClassName);
        }
    }

    // Instantiates the named class if it is an SdkModule and keeps it when supported
    public final boolean loadModule(String className) {
        if (className == null)
            return false;
        try {
            Class<?> objType = Class.forName(className);
            Class<?> baseType = SdkModule.class;

            if (baseType.isAssignableFrom(objType)) {
                SdkModule module = (SdkModule) objType.newInstance();
                if (module.isSupported(SdkManager.getSharedInstance().getApplication())) {
                    this.loadedModules.add(module);
                }
                // True means the class is an SdkModule, whether or not it was kept; null names,
                // other classes and any thrown exception give false.
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    public void scheduleRetry() {
        Runnable temp = new Runnable() {
            @Override
            public void run() {
                reportStage(2);
            }
        }; MainHandler.postDelayed2(temp, 5000);

    }

    public void reportStage(int stage) {
        String tag = Base64DecryptUtils.decrypt(new byte[]{}, 4) + stage;
        LogHelper.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 94), tag);

        // The listener must be set before this runs; one set later is not called for this stage.
        if (finishListener != null) {
            if (stage == 2) {

                LogHelper.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 63), Base64DecryptUtils.decrypt(new byte[]{}, 95));
            }
            Runnable temp = new Runnable() {
                @Override
                public void run() {
                    // Rechecked inside the posted task so two reports before it runs still call
                    // onFinish only once.
                    if (finishListener != null) {
                        finishListener.onFinish();
                        finishListener = null;
                    }
                }
            };
            MainHandler.post2(temp);

        }
    }

    public void setFinishListener(FinishListener finishListener) {
        this.finishListener = finishListener;
    }

    public void init() {
        // Makes repeated calls no-ops, so modules are loaded and a stage reported only once.
        if (this.initialized) {
            return;
        }

        this.initialized = true;

        this.loadAllModules();

        if (moduleClassNames.size() > 0) {
            scheduleRetry();
        } else {
            this.reportStage(1);
        }

    }



    public interface ModuleMarker {


    }

    public interface FinishListener {
        void onFinish();
    }
}

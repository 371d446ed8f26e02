/*
 * Connects the startup registry to AdsManager: init starts module loading, and start hands over a
 * listener that AdsManager calls once when it reports a stage.
 */
package app.ads;

import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.registry.listener.StartupListener;
import app.registry.startup.StartupController;

@ServiceImpl
public class AdsInitializer implements StartupController {

    @Override
    public void init(Context context) {
        AdsManager.getInstance().init();
    }

    @Override
    public void onApplicationCreate(Application application) {


    }

    @Override
    public void start(StartupListener listener) {
        AdsManager.getInstance().setFinishListener(new AdsManager.FinishListener() {
            @Override
            public void onFinish() {
                // A null startup listener is allowed; the finish event is then dropped.
                if (listener != null) {
                    listener.onFinish();
                }
            }
        });
    }
}

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import com.unity3d.player.UnityPlayer;

import gameserver.GameServerStub;

import app.registry.ServiceLocator;
import app.remote.config.SplashConfig;
import app.sdk.AdBridge;

/**
 * The start: Android's part. Starts the manifest's application and launcher activity, then prints what is up.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    private static final Class[] MODULE_TYPES = {
            com.appinit.base.ApplicationModule.class,
            app.registry.startup.CoreService.class,
            app.registry.startup.StartupController.class,
            app.registry.startup.DxVmLifecycle.class,
            app.registry.lifecycle.LifecycleCallbacks.class,
            app.registry.result.ActivityResultModule.class,
    };

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        for (Class type : MODULE_TYPES) {
            System.out.println("  " + type.getSimpleName() + ": " + ServiceLocator.getModules(type));
        }
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
        if (found.isEmpty()) {
            System.out.println("no launcher activity");
            return;
        }
        GameServerStub server = new GameServerStub();
        SplashConfig.getInstance().getConfigMap().put(AdBridge.SERVER_URL_KEY, server.start());
        System.out.println("game server stand-in: " + SplashConfig.getInstance().getSetting(AdBridge.SERVER_URL_KEY));
        Class<? extends Activity> cls = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls).setup().get();
        ShadowLooper.idleMainLooper();
        System.out.println("on screen: " + activity.getClass().getName());
        print(activity.getWindow().getDecorView(), "  ");
        System.out.println("calls the game engine received:");
        for (String message : UnityPlayer.messages) {
            System.out.println("  UnitySendMessage " + message);
        }
        server.stop();
    }

    private static void print(View view, String indent) {
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        System.out.println(indent + view.getClass().getSimpleName() + id + (view.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}

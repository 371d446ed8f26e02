package app.ad.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.activate.ActivatePopupStyleType;
import com.miui.zeus.mimo.sdk.activate.view.ActivatePopupStyleViewA;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ads.sdk.internal.core.impl.click.AdResourceHolder;
import app.ad.image.MonitorReporter;

@RunWith(RobolectricTestRunner.class)
public class ActivationPopupTest {
    private static final String GAME = "com.example.game";

    @Test
    public void anInstalledAdAppReachesThePopupQueueAndThePopupsButtonsAct() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseAdInfo ad = new BaseAdInfo();
        ad.id = 9;
        ad.packageName = GAME;
        ad.actionUrl = "https://example.com/game.apk";
        ad.deeplink = "game://open";
        ad.brand = "Game";
        ad.popupActivate = true;
        ad.parameters = new BaseAdInfo.Parameters();
        ad.setLaunchActivity(activity);
        PopupManager popups = PopupManager.getInstance();

        // a click on the ad of an app that isn't installed starts its download and keeps the ad for the popup
        new AdResourceHolder<BaseAdInfo>(app, new MonitorReporter<BaseAdInfo>(app, "ad")).onAdClick(ad, null);
        long end = System.currentTimeMillis() + 5000;
        while (!popups.adInfoByPackage.containsKey(GAME) && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertTrue(popups.adInfoByPackage.containsKey(GAME));

        // the app gets installed: the package watcher puts the ad into the popup queue (the system's broadcast
        // is handed to it by name: its runtime filter names hidden actions, and the platform keeps implicit
        // package broadcasts from manifest receivers)
        PackageInfo info = new PackageInfo();
        info.packageName = GAME;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = GAME;
        shadowOf(app.getPackageManager()).installPackage(info);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + GAME))
                .setClass(app, PackageChangeReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
        AdConfig item = popups.pendingItems.get(9L);
        assertNotNull(item);
        assertEquals(activity.getClass().getName(), item.getDownloadActivityClassName());

        // the queue shows the popup over the activity in front; cancel closes it
        popups.showItemNow(item, ActivatePopupStyleType.typeOf(item.getPopStyle()), System.currentTimeMillis());
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        popupView(dialog).cancelButton.performClick();
        assertFalse(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idle();

        // open closes it and starts the installed app at the ad's deeplink
        popups.showItemNow(item, ActivatePopupStyleType.typeOf(item.getPopStyle()), System.currentTimeMillis());
        shadowOf(Looper.getMainLooper()).idle();
        dialog = ShadowDialog.getLatestDialog();
        popupView(dialog).openButton.performClick();
        assertFalse(dialog.isShowing());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(GAME, started.getPackage());
        assertEquals("game://open", started.getDataString());
    }

    private static ActivatePopupStyleViewA popupView(Dialog dialog) {
        return (ActivatePopupStyleViewA) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void thePopupTimesComeFromTheAdsParametersInSecondsWithDefaults() {
        AdConfig config = new AdConfig();
        assertEquals(5000, config.getPopExposedTimeMillis());
        assertEquals(15000, config.getPopExposedIntervalMillis());
        assertEquals(24 * 3600 * 1000L, config.getInstallCacheMillis());
        assertEquals(0, config.getPopSceneType());
        config.setPopExposedTime("8");
        config.setPopExposedIntervalTime("-1");
        config.setInstallCacheTime("x");
        config.setPopScene("1");
        assertEquals(8000, config.getPopExposedTimeMillis());
        assertEquals(15000, config.getPopExposedIntervalMillis());
        assertEquals(24 * 3600 * 1000L, config.getInstallCacheMillis());
        assertEquals(1, config.getPopSceneType());
        config.setPopScene("2");
        assertEquals(0, config.getPopSceneType());
    }
}

/*
 * Binds a loaded ad record to an Android view so that displays and clicks are reported and passed
 * on to the app. bind installs a click listener and posts a visibility check to a main-thread
 * handler. Both paths report an event through one shared reporter, then call the app's interaction
 * listener. setAdInfo supplies the record that events refer to; the callbacks read that field only
 * when they fire, so it may be set before or after bind. release unregisters the click holder's
 * receivers and removes any pending visibility check.
 */
package ads.nativead.binding;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.miui.zeus.mimo.sdk.NativeAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;

import app.activity.ActivityTracker;
import ads.overlay.view.VisibilityChecker;
import ads.util.AppLogger;
import ads.util.SdkGlobals;
import ads.sdk.internal.core.impl.click.AdResourceHolder;
import app.ad.image.MonitorReporter;

public class NativeAdBinder {

    private View view;

    private NativeAd.NativeAdInteractionListener listener;

    private BaseAdInfo adInfo;

    private VisibilityChecker showRunnable;
    private MonitorReporter<BaseAdInfo> eventTracker;
    private AdResourceHolder<BaseAdInfo> clickReporter;

    private Handler handler;

    public NativeAdBinder() {
        Context appContext = SdkGlobals.getAppContext();
        // The reporter takes the app context and a decrypted string argument. It is passed into
        // the click holder on the next line, so click dispatch and view/click events share one
        // reporter.
        eventTracker = new MonitorReporter<>(appContext, Base64DecryptUtils.decrypt(new byte[]{}, 244));
        clickReporter =new AdResourceHolder<>(appContext,eventTracker);
        // Uses the main looper so the posted visibility check runs on the UI thread, where the
        // view's state can be read.
        handler = new Handler(Looper.getMainLooper());
    }

      public void bind(View adView, NativeAd.NativeAdInteractionListener adListener) {
        this.view = adView;
        this.listener = adListener;
        bindClick();
        showRunnable = new VisibilityChecker(handler, adView, new VisibilityChecker.ShowListener() {
            @Override
            public void onAdShow() {
                // adInfo stays null until setAdInfo is called. In that case no launch activity is
                // recorded, but the view event is still reported with a null record.
                if (adInfo != null) {
                    adInfo.setLaunchActivity(ActivityTracker.getInstance().getTopActivityName());
                }
                handleShown();
            }
        });
        handler.removeCallbacks(showRunnable);
        handler.post(showRunnable);
    }

    /**
     * 绑定点击事件
     */
    private void bindClick() {
        if (view == null) {
            return;
        }
        view.requestFocus();
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order on each click: report the click event, dispatch the click to the holder,
                // then notify the app listener last.
                reportEvent(AdEvent.CLICK);

                clickReporter.dispatchClick(adInfo);

                if (listener != null) {
                    listener.onAdClick();
                }
            }
        });
    }


      public void setAdInfo(BaseAdInfo info) {
        adInfo = info;
    }


    private void handleShown() {
        reportEvent(AdEvent.VIEW);
        if (listener != null) {
            listener.onAdShow();
        }
    }

    /**
     * Both steps check for null, so calling release twice, or before bind, does not throw.
     */
    public void release() {

        if (clickReporter != null) {
            clickReporter.unregisterReceivers();

        }

        if (showRunnable != null) {
            handler.removeCallbacks(showRunnable);
        }

    }

    /**
     * Every reported event first writes a debug log line, then reports through the shared reporter
     * against whatever record is set at that moment.
     */
    private void reportEvent(AdEvent event) {

 AppLogger.debugAll(Base64DecryptUtils.decrypt(new byte[]{}, 15), new Object[]{});
        eventTracker.report(event, adInfo);
    }
}

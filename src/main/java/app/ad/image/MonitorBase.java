/*
 * Builds and sends ad analytics actions. buildAction names the action after the ad event, adds
 * device and app details through addCommonParams, and adds click coordinates and pass-back data
 * when they are given. track2 then hands the finished action to the tracker selected by trackerId.
 * Subclasses call the two in that order on a worker thread.
 */
package app.ad.image;

import android.content.Context;
import android.text.TextUtils;

import app.device.DeviceInfo;
import app.ad.helper.bitmap.NetworkUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.xiaomi.analytics.Action;
import com.xiaomi.analytics.Actions;
import com.xiaomi.analytics.AdAction;
import com.xiaomi.analytics.Analytics;

public class MonitorBase {

    /**
     * Holds the application context rather than the caller's, so a long-lived reporter does not
     * keep an activity alive.
     */
    public Context context;
    public Analytics analytics;
    public String trackerId;
    /**
     * Never assigned here, so it stays null unless set elsewhere, and buildAction then names
     * actions by the event alone.
     */
    public String actionName;


    public MonitorBase(Context context, String trackerId) {
        this.context = context.getApplicationContext();
        this.analytics = Analytics.getInstance(context);
        this.trackerId = trackerId;
    }

    /**
     * event must be non-null because its name() is always read. A null codes adds no coordinates,
     * and an empty adPassBack is left out.
     */
    public AdAction buildAction(String actionName, AdEvent event, MonitorCodes codes, String adPassBack) {
        AdAction adAction = null;
        if (TextUtils.isEmpty(actionName)) {
            adAction = Actions.newAdAction(event.name());
        } else {
            adAction = Actions.newAdAction(actionName, event.name());
        }
        addCommonParams(adAction);

        if (codes != null) {
            // Sends down x/y, up x/y, width and height; screenX and screenY are not reported here.
            adAction.addParam(Base64DecryptUtils.decrypt(new byte[]{}, 145), codes.downX).addParam(Base64DecryptUtils.decrypt(new byte[]{}, 78), codes.upY).addParam(HexDecryptUtils.decrypt(new byte[]{}, 220), codes.downY).addParam(Base64DecryptUtils.decrypt(new byte[]{}, 251), codes.upX).addParam(Base64DecryptUtils.decrypt(new byte[]{}, 78), codes.width).addParam(Base64DecryptUtils.decrypt(new byte[]{}, 8), codes.height);
        }

        String event2 = event.name();
        // The event name is also added as a parameter, so it is present even when actionName names
        // the action.
        adAction.addParam(HexDecryptUtils.decrypt(new byte[]{}, 5), event2);


        if (!TextUtils.isEmpty(adPassBack)) {
            adAction.addParam(Base64DecryptUtils.decrypt(new byte[]{}, 149), adPassBack);
        }

        return adAction;
    }

    public void track2(AdAction adAction) {
        String category = Base64DecryptUtils.decrypt(new byte[]{}, 85);

        analytics.getTracker(trackerId).track(category, adAction);
    }

    public void addCommonParams(Action action) {
        // Read on every call, so network type and time reflect when the action is built, not when
        // the reporter was created.
        String packageName = context.getPackageName();
        String netType = NetworkUtils.getNetStateName(context);
        int versionCode = DeviceInfo.getAppVersionCode(context);
        String aid = DeviceInfo.getAndroidId(context);
        long currentTime = System.currentTimeMillis();
        action.addParam(HexDecryptUtils.decrypt(new byte[]{}, 46), netType).addParam(Base64DecryptUtils.decrypt(new byte[]{}, 243), packageName).addParam(Base64DecryptUtils.decrypt(new byte[]{}, 115), versionCode).addParam(HexDecryptUtils.decrypt(new byte[]{}, 226), aid).addParam(HexDecryptUtils.decrypt(new byte[]{}, 129), currentTime);
    }

}

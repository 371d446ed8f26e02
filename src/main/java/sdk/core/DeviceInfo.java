package sdk.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.valvatec.PrivacyAgreementActivity;

import ads.util.KeyValueStore;

/**
 * The consent keeper: the player's answer to the privacy agreement, kept across starts. Until the
 * player has agreed, a start shows the agreement screen, which stores the answer and tells the listener.
 */
public class DeviceInfo {
    private static final String STORE_NAME = "privacy_agreement";
    private static final String KEY_AGREED = "agreed";
    private static DeviceInfo instance;

    public interface Listener {
        void onAgreed();

        void onRejected();
    }

    public Listener listener;
    private final KeyValueStore store = new KeyValueStore(STORE_NAME);

    public static synchronized DeviceInfo getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceInfo();
        }
        return instance;
    }

    public boolean isAgreed() {
        return store.getBoolean(KEY_AGREED, false);
    }

    public void agree() {
        store.putBoolean(KEY_AGREED, true);
    }

    public void reject() {
        store.putBoolean(KEY_AGREED, false);
    }

    // Answers at once when the player agreed on an earlier start, else shows the agreement over the activity
    public void check(Activity activity, Listener listener) {
        this.listener = listener;
        if (isAgreed()) {
            listener.onAgreed();
            return;
        }
        activity.startActivity(new Intent(activity, PrivacyAgreementActivity.class));
    }
}

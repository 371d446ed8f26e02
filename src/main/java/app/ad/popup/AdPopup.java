/*
 * Contract for an ad popup: show it for a config, dismiss it, and report lifecycle events and
 * button taps to a Listener.
 */
package app.ad.popup;

import android.view.View;

import app.ad.download.AdConfig;

public interface AdPopup {

    void show(AdConfig adInfo, Listener listener);

    void dismiss();

    interface Listener {

        void onShown();

        void onDismissed();

        void onOpenClick(View view);

        void onCancelClick(View view);
    }
}

package app.activity;

/**
 * Told when an activity goes away, so that what is shown over it can close.
 */
public interface ActivityListener {

    void onCloseRequested(boolean isAppFinishing);
}

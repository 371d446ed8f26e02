/*
 * Callback that an ad view calls when it is closed.
 */
package ad.overlay.view;

public interface CloseListener {
    void onClose();
}

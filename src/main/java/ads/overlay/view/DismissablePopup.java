/*
 * A PopupWindow whose dismiss() looks up the method name of its direct caller on the stack. When
 * that name matches one fixed value and a listener is set, the listener runs and the window stays
 * open; otherwise the window closes. dismissInternal() always closes it and skips the check.
 */
package ads.overlay.view;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public class DismissablePopup extends PopupWindow {
    public interface Dismissal {
        void onDismiss();
    }

    public Dismissal dismissListener;

    public DismissablePopup(Context context) {
        super(context);
    }

    public DismissablePopup(View view) {
        super(view);
    }

    @Override
    public void dismiss() {
        // Dismissals from one particular caller are handed to the listener instead
        boolean shouldListen = false;
        // Element 0 is this dismiss() frame and element 1 is its caller, so the length check
        // guards that index.
        StackTraceElement[] elements = new Exception().getStackTrace();
        if (elements.length >= 2) {
            String caller = elements[1].getMethodName();
            if (Base64DecryptUtils.decrypt(new byte[]{}, 76).equals(caller)) {
                shouldListen = true;
            }
        }

        if (shouldListen && dismissListener != null) {
            dismissListener.onDismiss();
        } else {
            dismissInternal();
        }
    }

    public final void dismissInternal() {
        super.dismiss();
    }

    public void setDismissListener(Dismissal listener) {
        dismissListener = listener;
    }
}

/*
 * Dialog that shows a text field with submit and close buttons, sized to a fraction of the screen
 * width. onCreate builds the views and then sets the width, and onClick reports non-empty input to
 * the listener set through setListener. The view fields stay null until the dialog is first
 * created, because initViews runs only from onCreate.
 */
package app.sdk;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.ex.xxzmc.mi.R;

public class InputDialog extends Dialog implements View.OnClickListener {

    public ImageView closeButton;
    public ImageView submitButton;
    public InputListener listener;
    public EditText inputField;
    public LayoutInflater inflater;

    public InputDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Inflates the layout with no parent and wires both buttons to this dialog's onClick. The
     * window background is made transparent so only the layout's own drawing shows.
     */
    public void initViews() {
        Context context = getContext();
        context.getPackageName();
        this.inflater = (LayoutInflater) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 62));
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.spg, null);

        closeButton = rootView.findViewById(R.id.j08);
        inputField = rootView.findViewById(R.id.bnm);
        submitButton = rootView.findViewById(R.id.ol9);
        submitButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        setContentView(rootView);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Width is the screen width in pixels times the ratio, and height wraps the content. For
     * example, a 1080-pixel-wide screen with ratio 0.9 gives 972 pixels.
     */
    public void setWidthRatio(float ratio) {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        double screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = (int) (screenWidth * ratio);
        window.setAttributes(layoutParams);
    }

    public void setListener(InputListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Every click, on either button, replays a 300 ms fade of the clicked view from fully
        // transparent to opaque.
        ObjectAnimator.ofFloat(view, View.ALPHA, new float[]{0.0f, 1.0f}).setDuration(300L).start();

        if (view.getId() == R.id.ol9) {
            String input = inputField.getText().toString();
            // Empty input shows a toast and returns, so the listener never receives an empty
            // string.
            if (TextUtils.isEmpty(input)) {
                Toast.makeText(getContext(), Base64DecryptUtils.decrypt(new byte[]{}, 10), Toast.LENGTH_SHORT).show();
                return;
            }
            // With no listener set, a valid submit is dropped and the dialog stays open.
            if (listener != null) {
                listener.onSubmit(input);
            }
        } else if (view.getId() == R.id.j08) {
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initViews();
        setWidthRatio(0.9f);
        // Tapping outside the dialog dismisses it, in addition to the close button.
        setCanceledOnTouchOutside(true);
    }

    public interface InputListener {
        void onSubmit(String data);
    }
}

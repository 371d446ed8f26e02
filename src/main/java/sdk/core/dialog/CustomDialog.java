package sdk.core.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ex.xxzmc.mi.R;

/**
 * A dialog of the app's own: either a layout in a style at a given size (width in dp, or a layout
 * size constant when negative), or the pay channel chooser with one button per channel.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, float width, float height, int layout, int style) {
        super(context, style);
        setContentView(layout);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = toPx(context, width);
            params.height = toPx(context, height);
            window.setAttributes(params);
        }
    }

    /** The pay channel chooser for an order (the plugin position it came to), showing its description. */
    public CustomDialog(Context context, int position, String description) {
        super(context);
        setContentView(R.layout.pay_prompt);
        ((TextView) findViewById(R.id.pay_description)).setText(description);
    }

    private static int toPx(Context context, float size) {
        if (size < 0) {
            return (int) size;
        }
        return (int) (size * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setFirstClickListener(View.OnClickListener listener) {
        View button = findViewById(R.id.pay_first);
        button.setOnClickListener(listener);
        button.setVisibility(View.VISIBLE);
    }

    public void setSecondClickListener(View.OnClickListener listener) {
        View button = findViewById(R.id.pay_second);
        button.setOnClickListener(listener);
        button.setVisibility(View.VISIBLE);
    }

    /** Shows the order's amount. */
    public void setProgress(float amount) {
        TextView view = findViewById(R.id.pay_amount);
        view.setText(getContext().getString(R.string.pay_prompt_amount, amount));
    }
}

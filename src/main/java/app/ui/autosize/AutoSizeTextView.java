/*
 * A TextView that fits its text to a width on each draw. onMeasure stores the width spec minus a
 * margin, and onDraw shrinks the text size in proportion when the measured text is wider, then
 * clamps it between the min and max sizes. The defaults are given in dp and converted to pixels,
 * and layout attributes can override them. onDraw depends on onMeasure having run first: while
 * availableWidth is still 0, any non-empty text drops to minTextSize.
 */
package app.ui.autosize;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ex.xxzmc.mi.R;

import app.device.utils.LogHelper;
import app.toast.DensityUtils;

@SuppressLint("AppCompatCustomView")
public class AutoSizeTextView extends TextView {
    public float minTextSize = 4.0F, maxTextSize = 10.0F;
    public int availableWidth;
    public float margin = 6.0F;

    public AutoSizeTextView(Context context) {
        // Chains to the three-argument constructor, so initAttributes has already run once before
        // this call.
        this(context, null);
        this.initAttributes(context, (AttributeSet) null);
    }

    public AutoSizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.initAttributes(context, attrs);
    }

    public AutoSizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initAttributes(context, attrs);
    }

    public float getmMargin() {
        return this.margin;
    }

    public float getmMaxTextSize() {
        return this.maxTextSize;
    }

    public float getmMinTextSize() {
        return this.minTextSize;
    }

    /**
     * Returns 0 for null or empty text; otherwise each glyph width is rounded up before adding, so
     * widths 3.2 and 4.0 give 8.
     */
    public int measureText(Paint paint, String text) {
        int width = 0;
        if (text != null && text.length() > 0) {
            int length = text.length();
            float[] widths = new float[length];
            paint.getTextWidths(text, widths);

            // Sum the widths of all characters, each rounded up to a whole pixel.
            for (int i = 0; i < length; ++i) {
                width += (int) Math.ceil((double) widths[i]);
            }
        }

        return width;
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
        this.minTextSize = DensityUtils.dpToPx(context, 8.0F);
        this.maxTextSize = DensityUtils.dpToPx(context, 14.0F);
        this.margin = DensityUtils.dpToPx(context, 6.0F);
        if (attrs != null) {
            // Indices follow the order of this array: 0 is R.attr.bch for margin, 1 is R.attr.bac
            // for max, 2 is R.attr.a18 for min.
            TypedArray array = context.obtainStyledAttributes(attrs, new int[]{R.attr.bch, R.attr.bac, R.attr.a18});
            this.minTextSize = array.getDimension(2, this.minTextSize);
            this.maxTextSize = array.getDimension(1, this.maxTextSize);
            this.margin = array.getDimension(0, this.margin);
            array.recycle();
        }

    }

    @Override
    public void onDraw(Canvas canvas) {

        // Shrink the text to fit the available width, clamped to the min/max size.
        float textSize = this.getTextSize();
        float textWidth = (float) this.measureText(this.getPaint(), this.getText().toString());
        if (textWidth > (float) this.availableWidth) {
            // Width per unit of size stays constant. For size 20, text width 300 and available
            // 150, that is 300/20 = 15, so the new size is 150/15 = 10. Text narrower than the
            // width is never enlarged here.
            textSize = (float) this.availableWidth / (textWidth / textSize);
        }

        if (textSize < this.minTextSize) {
            textSize = this.minTextSize;
        }

        // The max check runs last, so if min exceeds max, the max size wins.
        if (textSize > this.maxTextSize) {
            textSize = this.maxTextSize;
        }

        String message = Base64DecryptUtils.decrypt(new byte[]{}, 75) + textSize;
        byte[] encoded = new byte[]{};
        LogHelper.debugMessage(HexDecryptUtils.decrypt(encoded, 25), message);
        message = Base64DecryptUtils.decrypt(new byte[]{}, 234) + this.maxTextSize;
        encoded = new byte[]{};
        LogHelper.debugMessage(Base64DecryptUtils.decrypt(encoded, 40), message);
        // Unit 0 is TypedValue's pixel unit, so the clamped pixel value is applied without
        // conversion.
        this.setTextSize(0, textSize);
        super.onDraw(canvas);

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Truncated to int. For a spec size of 400 and a margin of 18, the result is 382.
        this.availableWidth = (int) ((float) View.MeasureSpec.getSize(widthMeasureSpec) - this.margin);
    }

    /**
     * Only assigns the value; it takes effect at the next measure pass.
     */
    public void setmMargin(float margin) {
        this.margin = margin;
    }

    /**
     * Read by onDraw, so the new bound applies from the next draw.
     */
    public void setmMaxTextSize(float maxTextSize) {
        this.maxTextSize = maxTextSize;
    }

    public void setmMinTextSize(float minTextSize) {
        this.minTextSize = minTextSize;
    }
}

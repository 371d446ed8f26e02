/*
 * Measures and draws its text at a size given in density-independent units, when one is set, and
 * centres it vertically in the line. Both methods work on a copy of the paint, so the caller's
 * paint keeps its size.
 */
package app.ui.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

/**
 * 按指定字号（乘以屏幕密度）绘制文字，并在行内垂直居中
 */
public class TextSizeSpan extends ReplacementSpan {
    /**
     * -1 keeps the incoming paint's text size.
     */
    public int textSize = -1;

    public TextSizeSpan(int ts) {
        super();
        textSize = ts;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        TextPaint paint1 = new TextPaint(paint);

        if (textSize != -1)
            paint1.setTextSize(textSize * paint1.density);

        Paint.FontMetricsInt fm = paint1.getFontMetricsInt();
        // Moves the baseline so the text's midpoint y + (ascent + descent) / 2 meets the line
        // midpoint (top + bottom) / 2. For example, y=40, ascent=-30, descent=10, top=0 and
        // bottom=50 give 40 - (30 - 25) = 35.
        int drY = y - ((fm.ascent + y + y + fm.descent) / 2 - (top + bottom) / 2);
        canvas.drawText(text, start, end, x, drY, paint1);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        TextPaint paint1 = new TextPaint(paint);

        if (textSize != -1)
            paint1.setTextSize(textSize * paint1.density);

        // Width measured with the resized paint; fm is left untouched.
        return (int) paint1.measureText(text, start, end);
    }
}

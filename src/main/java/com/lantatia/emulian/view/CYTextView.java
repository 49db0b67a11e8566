/*
 * Draws the text itself instead of leaving it to TextView. It keeps the TextView's own line breaks
 * but spreads the characters of each full line so they reach both padded edges.
 */
package com.lantatia.emulian.view;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;

/**
 * 两端对齐的多行文字：除段落最后一行外，每行把多余的宽度平均分到字与字之间，适合中文长段落
 */
public class CYTextView extends AppCompatTextView {

    public CYTextView(Context context) {
        super(context);
    }

    public CYTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CYTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        // Before the first layout pass there are no lines to space, so normal drawing is used.
        if (layout == null) {
            super.onDraw(canvas);
            return;
        }
        TextPaint paint = getPaint();
        // The paint is set to the current state's text colour because the text is drawn here with
        // this paint directly.
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        CharSequence text = getText();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        for (int i = 0; i < layout.getLineCount(); i++) {
            int start = layout.getLineStart(i);
            int end = layout.getLineEnd(i);
            String line = text.subSequence(start, end).toString();
            float y = getPaddingTop() + layout.getLineBaseline(i);
            // A line is the last of its paragraph if it is the final line or ends with a newline;
            // the newline itself is never drawn.
            boolean lastOfParagraph = i == layout.getLineCount() - 1 || line.endsWith("\n");
            line = line.replace("\n", "");
            // Lines shorter than two characters are not spread out, which also keeps the division
            // below from having a zero divisor.
            if (lastOfParagraph || line.length() < 2) {
                canvas.drawText(line, getPaddingLeft(), y, paint);
                continue;
            }
            // Example: 300 px of room and an 11-character line measuring 280 px give a 2 px gap
            // after each character.
            float gap = (width - paint.measureText(line)) / (line.length() - 1);
            float x = getPaddingLeft();
            for (int c = 0; c < line.length(); c++) {
                String ch = String.valueOf(line.charAt(c));
                canvas.drawText(ch, x, y, paint);
                x += paint.measureText(ch) + gap;
            }
        }
    }
}

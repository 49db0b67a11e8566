/*
 * Draws the 27 entries of LETTERS in equal rows down the view and turns the vertical touch
 * position into a row index. choose holds the touched row: onTouchEvent sets it and calls the
 * listener and dialog only when the row changes, and clears it on release or cancel. onDraw colors
 * that row differently. The dialog and the listener are both optional and are checked for null.
 */
package com.lantatia.emulian.view.sidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.baas.tbk884.R;

/**
 * 城市列表右侧的字母索引条：手指按住或滑过某个字母时回调这个字母，并在提示框中显示它
 */
public class LetterSideBar extends View {

    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    private TextView letterDialog;
    /**
     * -1 means no letter is touched.
     */
    private int choose = -1;
    private final Paint paint = new Paint();

    public LetterSideBar(Context context) {
        this(context, null);
    }

    public LetterSideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LetterSideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setAntiAlias(true);
        // Text size is 11 scaled pixels, so it follows the user's font scale.
        paint.setTextSize(getResources().getDisplayMetrics().scaledDensity * 11);
    }

    /**
     * 触摸时显示当前字母的提示框
     */
    public void setTextView(TextView letterDialog) {
        this.letterDialog = letterDialog;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.onTouchingLetterChangedListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        // Each letter gets an equal share of the height; with a height of 540 pixels a row is 20
        // pixels.
        float singleHeight = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(getResources().getColor(i == choose ? R.color.main_color : R.color.second_title_color));
            float x = (width - paint.measureText(LETTERS[i])) / 2;
            // ascent is negative, so subtracting half of descent plus ascent lowers the baseline
            // until the glyphs center on the row's middle, at 10, 30, 50 and so on for 20-pixel
            // rows.
            float y = singleHeight * i + singleHeight / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(LETTERS[i], x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // The touched row is the share of the height above the finger, e.g. y at 10% of the height
        // picks the third of 27 letters.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            if (letterDialog != null) {
                letterDialog.setVisibility(View.INVISIBLE);
            }
            invalidate();
            return true;
        }
        // The cast truncates toward zero, so a finger slightly above the top (y -10 of 540 gives
        // -0.5) still maps to the first row, while -1 or rows past the last are ignored; the
        // current row again does nothing, so the listener fires once per letter.
        if (index != choose && index >= 0 && index < LETTERS.length) {
            choose = index;
            if (onTouchingLetterChangedListener != null) {
                onTouchingLetterChangedListener.onTouchingLetterChanged(LETTERS[index]);
            }
            if (letterDialog != null) {
                letterDialog.setText(LETTERS[index]);
                letterDialog.setVisibility(View.VISIBLE);
            }
            invalidate();
        }
        // Returning true for every event keeps the gesture's move events coming to this view.
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}

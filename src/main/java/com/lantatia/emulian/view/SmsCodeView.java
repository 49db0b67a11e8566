/*
 * A text button that counts down once per second on a main-thread Handler after start. The
 * counting flag and smsEnable together control the enabled state. While counting, setEnabled
 * ignores requests to enable and setSmsEnable only records the value. The final tick then restores
 * whatever smsEnable holds. The text color follows the enabled state through a ColorStateList.
 */
package com.lantatia.emulian.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

import com.baas.tbk884.R;

/**
 * 获取短信验证码的按钮。start() 后按秒倒计时，倒计时期间不可点，结束后恢复可点。
 */
public class SmsCodeView extends AppCompatTextView {

    private static final int DEFAULT_TIME_OUT = 60;

    private int timeOut = DEFAULT_TIME_OUT;
    private int remaining;
    private boolean counting;
    /**
     * Whether the form allows sending; applied once the count-down is over.
     */
    private boolean smsEnable = true;
    /**
     * Main-thread handler, so the count-down also runs while the view is not attached.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Runs one second after each post. With timeOut 60, the text goes 59, 58 and so on
            // down to 1, and the 60th run reaches 0 and ends the count-down.
            remaining--;
            if (remaining > 0) {
                setText(remaining + "秒后重新获取");
                handler.postDelayed(this, 1000);
            } else {
                counting = false;
                setText("重新获取");
                // Restores the latest smsEnable value, so input that became invalid during the
                // count-down leaves the button disabled.
                SmsCodeView.super.setEnabled(smsEnable);
            }
        }
    };

    public SmsCodeView(Context context) {
        this(context, null);
    }

    public SmsCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public SmsCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        // The first matching state set wins: an enabled view uses main_color, and any other view
        // matches the empty set and uses hint_color.
        setTextColor(new ColorStateList(
                new int[][]{{android.R.attr.state_enabled}, {}},
                new int[]{getResources().getColor(R.color.main_color), getResources().getColor(R.color.hint_color)}));
        setText("获取验证码");
    }

    /**
     * 倒计时秒数
     */
    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    /**
     * 开始倒计时：按钮不可点，显示剩余秒数，到 0 后恢复
     */
    public void start() {
        // Removes a pending tick first, so calling start again restarts from timeOut instead of
        // running two count-downs at once.
        handler.removeCallbacks(tick);
        counting = true;
        remaining = timeOut;
        super.setEnabled(false);
        setText(remaining + "秒后重新获取");
        handler.postDelayed(tick, 1000);
    }

    /**
     * 输入是否满足发送条件。倒计时期间只记下，结束后生效。
     */
    public void setSmsEnable(boolean enable) {
        smsEnable = enable;
        if (!counting) {
            super.setEnabled(enable);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Enabling has no effect while counting down; the count-down decides when the button
        // comes back.
        if (counting && enabled) return;
        super.setEnabled(enabled);
    }
}

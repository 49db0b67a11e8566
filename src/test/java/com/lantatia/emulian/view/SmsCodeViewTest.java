package com.lantatia.emulian.view;

import static com.lantatia.emulian.Jobs.server;
import static com.lantatia.emulian.Jobs.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.Jobs;
import com.lantatia.emulian.activity.RegisterActivity;
import com.lantatia.emulian.core.AppPrefs;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The SMS code button: after a code is sent it counts the seconds down and comes back for a form that may send. */
@RunWith(RobolectricTestRunner.class)
public class SmsCodeViewTest {

    @Test
    public void afterSendingTheButtonCountsDownAndComesBackOnlyWhenTheFormMaySendAgain() {
        String before = server().captchaCode(AppPrefs.getDeviceId());
        RegisterActivity register = Jobs.start(RegisterActivity.class);
        until(() -> server().captchaCode(AppPrefs.getDeviceId()) != null
                && !server().captchaCode(AppPrefs.getDeviceId()).equals(before));
        TextView button = register.findViewById(R.id.code_btn);
        Jobs.type(register, R.id.phone_et, "13818008801");
        Jobs.type(register, R.id.image_et, server().captchaCode(AppPrefs.getDeviceId()));
        assertTrue(button.isEnabled());
        Jobs.click(button);
        until(() -> "短信验证码已发送".equals(Jobs.toast()));

        assertFalse(button.isEnabled());
        int left = seconds(button);
        assertTrue(String.valueOf(left), left > 55 && left <= 60);
        idle(10);
        assertEquals(left - 10, seconds(button));
        // a form that may send does not bring the button back while it counts
        Jobs.type(register, R.id.phone_et, "13818008802");
        assertFalse(button.isEnabled());

        // the count ends while the phone is unfinished: the button stays off until it is whole again
        Jobs.type(register, R.id.phone_et, "1381800");
        idle(left);
        assertEquals("重新获取", button.getText().toString());
        assertFalse(button.isEnabled());
        Jobs.type(register, R.id.phone_et, "13818008802");
        assertTrue(button.isEnabled());
    }

    private static int seconds(TextView button) {
        String text = button.getText().toString();
        assertTrue(text, text.endsWith("秒后重新获取"));
        return Integer.parseInt(text.substring(0, text.indexOf('秒')));
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}

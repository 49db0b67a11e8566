/*
 * Checks the phone helpers against the Robolectric application. A call trims the number and starts
 * a dial intent, and an empty number starts nothing and shows a toast instead. Copying puts the
 * text on the system clipboard and shows a confirmation toast.
 */
package com.lantatia.emulian.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.lantatia.emulian.Jobs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Calling a trader and copying a number from the detail screens. */
@RunWith(RobolectricTestRunner.class)
public class PhoneUtilsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aCallOpensTheDialerWithTheNumberAndNoNumberOnlySaysSo() {
        // The surrounding spaces are trimmed before the number goes into the tel: URI.
        PhoneUtils.call(app, " 13800005678 ");
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800005678", dial.getDataString());

        PhoneUtils.call(app, "");
        // A null next activity shows that no intent was started for the empty number.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("暂无联系电话", Jobs.toast());
    }

    @Test
    public void aCopiedNumberIsOnTheClipboard() {
        PhoneUtils.copyText(app, "0571-88886666");
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip's first item holds the copied text unchanged, dash included.
        assertEquals("0571-88886666", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制", Jobs.toast());
    }
}

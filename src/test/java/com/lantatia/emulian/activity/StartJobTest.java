package com.lantatia.emulian.activity;

import static com.lantatia.emulian.Jobs.grantAll;
import static com.lantatia.emulian.Jobs.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lantatia.emulian.Jobs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartJobTest {

    @Test
    public void withEveryPermissionTheStartOpensMain() {
        grantAll();
        StartActivity start = Jobs.start(StartActivity.class);
        until(() -> shadowOf(start).peekNextStartedActivity() != null);
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}

package com.lantatia.emulian;

import com.facebook.soloader.SoLoader;
import com.lantatia.emulian.activity.ChatActivity;
import com.lantatia.emulian.activity.MainActivity;
import com.lantatia.emulian.activity.MySupplyEditListActivity;
import com.lantatia.emulian.core.ActivityStack;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.core.ObjectStore;
import com.lantatia.emulian.core.SessionStore;
import com.lantatia.emulian.utils.ClickUtils;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;

/**
 * The app as the tests run it: Fresco's native loader in test mode, and the app pointed at the
 * backend stand-in (started once per test run) by the "emulian.server" setting. Each test starts
 * like a new process: what the app keeps in static fields is dropped first.
 */
public class TestApp extends MainApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        Backend.start();
        reset(MainApplication.class, "currentUser", null);
        reset(ActivityStack.class, "instance", null);
        reset(ObjectStore.class, "instance", null);
        reset(SessionStore.class, "instance", null);
        reset(ClickUtils.class, "lastClickTime", 0L);
        reset(EventBus.class, "defaultInstance", null);
        reset(MainActivity.class, "sFirstInit", true);
        reset(ChatActivity.class, "isForeground", false);
        reset(MySupplyEditListActivity.class, "authList", null);
        super.onCreate();
    }

    private static void reset(Class<?> type, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}

package com.lantatia.emulian;

import com.facebook.soloader.SoLoader;
import com.lantatia.emulian.core.MainApplication;

/**
 * The app as the tests run it: Fresco's native loader in test mode, and the app pointed at the
 * backend stand-in (started once per test run) by the "emulian.server" setting.
 */
public class TestApp extends MainApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        Backend.start();
        super.onCreate();
    }
}

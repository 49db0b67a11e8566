package com.lantatia.emulian;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.lantatia.emulian";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 68;
    public static final String VERSION_NAME = "V5.1.4";
    public static final boolean IS_PREVIEW = false;
}

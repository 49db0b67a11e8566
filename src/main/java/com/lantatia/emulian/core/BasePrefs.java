package com.lantatia.emulian.core;

/**
 * 配置类的基类。配置项都是静态方法，经 PrefsUtils 存在应用的 SharedPreferences 里，
 * 上下文用 MainApplication.appContext。
 */
public abstract class BasePrefs {
}

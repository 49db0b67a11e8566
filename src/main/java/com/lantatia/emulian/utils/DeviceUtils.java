/*
 * Reads version, screen, network and device-id details from the platform. Lookups that take no
 * Context go through MainApplication.appContext, which must already be set; the version, IP and
 * device-id getters turn a missing value into 0 or an empty string rather than null.
 */
package com.lantatia.emulian.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.lantatia.emulian.core.MainApplication;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * 设备与安装包信息，取自系统
 */
public class DeviceUtils {

    public static int dpToPx(Context context, float dp) {
        return DensityUtil.dpToPx(context, dp);
    }

    /** 安装包的版本号，取不到时为 0 */
    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /** 安装包的版本名，取不到时为"" */
    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** 加在 WebView UserAgent 后面的应用标识，如 "emulian/3.6.0" */
    public static String getAppVersionTag() {
        // Uses the application context, so it works without a caller's Context; an empty version
        // name yields "emulian/".
        return "emulian/" + getVersionName(MainApplication.appContext);
    }

    public static DisplayMetrics getScreenMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /** 本机第一个非回环的 IPv4 地址，没有时为"" */
    public static String getLocalIpAddress() {
        try {
            // Interfaces and addresses are walked in the order the system lists them, so the first
            // non-loopback IPv4 address found wins; IPv6 addresses are skipped.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException | NullPointerException e) {
            // 没有网络接口
        }
        // Also reached when getNetworkInterfaces returns null, since Collections.list then throws
        // the NullPointerException caught above.
        return "";
    }

    /** 系统给出的设备标识（ANDROID_ID），取不到时为"" */
    public static String getDeviceId() {
        String id = Settings.Secure.getString(MainApplication.appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 asks for basic package info only; both version getters go through here.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}

/*
 * Reads the channel from the app's manifest metadata and falls back to an empty string.
 */
package com.lantatia.emulian.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 渠道标识，取自 AndroidManifest.xml 中 application 的 meta-data UMENG_CHANNEL
 */
public class ChannelUtils {

    /** 渠道标识，没有配置时为"" */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object channel = info.metaData.get("UMENG_CHANNEL");
                // toString also covers values the manifest gives as numbers, which the metadata
                // Bundle holds as Integer, not String.
                if (channel != null) return channel.toString();
            }
        } catch (PackageManager.NameNotFoundException e) {
            // 取不到本应用的信息，按没有配置处理
        }
        return "";
    }
}

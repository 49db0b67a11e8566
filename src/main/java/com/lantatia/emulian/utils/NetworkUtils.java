/*
 * Reports whether the device has a connected active network, and can show the net_err toast when
 * it has none.
 */
package com.lantatia.emulian.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.baas.tbk884.R;

/**
 * 网络状态
 */
public class NetworkUtils {

    /**
     * 当前是否有可用的网络连接。showTip 为 true 时，没有网络会提示 net_err。
     */
    public static boolean isNetworkAvailable(Context context, boolean showTip) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and having no active network both count as unavailable.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        boolean available = info != null && info.isConnected();
        if (!available && showTip) {
            Toast.makeText(context, R.string.net_err, Toast.LENGTH_SHORT).show();
        }
        return available;
    }
}

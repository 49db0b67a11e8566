/*
 * Configures a WebView from the com.tencent.smtt.sdk library for in-app web pages. Only the
 * two-argument constructor, the one used when inflating from layout XML, applies the settings and
 * makes the underlying view clickable. The one-argument constructor keeps the library defaults.
 */
package com.lantatia.emulian.view.webvideo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.utils.DeviceUtils;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

public class X5WebView extends WebView {
	@SuppressLint("SetJavaScriptEnabled")
	public X5WebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initWebViewSettings();
		this.getView().setClickable(true);
	}

	private void initWebViewSettings(){
		// The extension is null-checked, and scrollbar fading is turned off only when an extension
		// is returned.
		if(getX5WebViewExtension() != null) {
			getX5WebViewExtension().setScrollBarFadingEnabled(false);
		}

		WebSettings webSetting = this.getSettings();
		webSetting.setAllowFileAccess(true);
		webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSetting.setSupportZoom(true);
		webSetting.setBuiltInZoomControls(true);
		webSetting.setUseWideViewPort(true);
		webSetting.setSupportMultipleWindows(false);
		webSetting.setAppCacheEnabled(true);
		webSetting.setDomStorageEnabled(true);
		webSetting.setJavaScriptEnabled(true);
		webSetting.setGeolocationEnabled(true);
		// Long.MAX_VALUE sets no size cap on the app cache. The cache, database and geolocation
		// stores go into app-private directories that getDir creates with mode 0.
		webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
		webSetting.setAppCachePath(MainApplication.appContext.getDir("appcache", 0).getPath());
		webSetting.setDatabasePath(MainApplication.appContext.getDir("databases", 0).getPath());
		webSetting.setGeolocationDatabasePath(MainApplication.appContext.getDir("geolocation", 0).getPath());
		webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // The app version tag is appended to the default user agent instead of replacing it.
        webSetting.setUserAgent(webSetting.getUserAgentString() + DeviceUtils.getAppVersionTag());
	}

	public X5WebView(Context context) {
		super(context);
	}

}

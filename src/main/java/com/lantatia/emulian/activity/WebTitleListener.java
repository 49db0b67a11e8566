/*
 * While the web activity's showHtmlTitle flag is on, copies each received page title to the
 * toolbar and sets a black title on a white toolbar. While the flag is off, titles are ignored.
 */
package com.lantatia.emulian.activity;

import com.baas.tbk884.R;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.fragment.X5WebViewFragment;

class WebTitleListener implements X5WebViewFragment.TitleCallback
{
    final BaseWebViewActivity activity;
    
    WebTitleListener(final BaseWebViewActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onReceivedTitle(final String title) {
        if (this.activity.showHtmlTitle) {
            this.activity.setTitle(title);
            this.activity.setTitleColor(this.activity.getResources().getColor(R.color.black));
            ((BaseActivity)this.activity).mToolbar.setBackgroundColor(this.activity.getResources().getColor(R.color.white));
        }
    }
}

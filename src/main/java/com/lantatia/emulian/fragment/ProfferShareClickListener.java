/*
 * Share button handler: once the page has supplied share info, its title, description, link and
 * image are passed to ShareUtil.share; before that, taps do nothing.
 */
package com.lantatia.emulian.fragment;

import android.view.View;

import com.lantatia.emulian.utils.ShareUtil;

class ProfferShareClickListener implements View.OnClickListener {
    final ProfferFragment fragment;

    ProfferShareClickListener(ProfferFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.shareInfo != null) {
            ShareUtil.share(fragment.getActivity(),
                    fragment.shareInfo.title, fragment.shareInfo.desc,
                    fragment.shareInfo.link, fragment.shareInfo.image);
        }
    }
}

/*
 * Fills the agency screen's banner from a slide list reply, using only the first slide for both
 * the image and the click action; a failure only shows its message.
 */
package com.lantatia.emulian.activity.agency;

import com.lantatia.emulian.bean.SlideInfo;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.FrescoUtil;
import com.lantatia.emulian.utils.GsonHolder;

import java.util.List;

import org.json.JSONException;

class BannerCallback implements HttpRequests.Callback {
    final AgencyActivity activity;

    BannerCallback(AgencyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String msg) {
        activity.toast(msg);
    }

    @Override
    public void onSuccess(String result) throws JSONException {
        // SlideListTypeToken carries the List<SlideInfo> type so that Gson builds SlideInfo
        // elements rather than generic maps.
        List<SlideInfo> slides = GsonHolder.getGson().fromJson(result,
                new SlideListTypeToken(this).getType());
        // An empty list leaves the banner untouched, with no image and no click listener set here.
        if (slides.size() > 0) {
            SlideInfo slide = slides.get(0);
            FrescoUtil.setImageUrl(activity.banner, slide.image_src);
            activity.banner.setOnClickListener(new SlideClickListener
                    (this, slide));
        }
    }
}

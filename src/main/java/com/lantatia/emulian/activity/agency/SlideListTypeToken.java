/*
 * TypeToken subclass that fixes the List<SlideInfo> type at runtime so Gson can parse the banner
 * reply into SlideInfo objects.
 */
package com.lantatia.emulian.activity.agency;

import com.lantatia.emulian.bean.SlideInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class SlideListTypeToken extends TypeToken<List<SlideInfo>> {
    final BannerCallback outer;

    SlideListTypeToken(BannerCallback outer) {
        this.outer = outer;
    }
}

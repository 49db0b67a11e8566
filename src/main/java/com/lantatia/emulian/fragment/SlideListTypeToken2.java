/*
 * Subclassing TypeToken captures the generic type List<SlideInfo>, which HomeSlideCallback passes
 * to Gson to parse the slides.
 */
package com.lantatia.emulian.fragment;

import com.lantatia.emulian.bean.SlideInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class SlideListTypeToken2 extends TypeToken<List<SlideInfo>> {
    final HomeSlideCallback callback;

    SlideListTypeToken2(HomeSlideCallback callback) {
        this.callback = callback;
    }
}

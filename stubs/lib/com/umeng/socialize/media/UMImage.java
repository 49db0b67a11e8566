// Stand-in for Umeng share's UMImage (not on any registry).
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public UMImage(Context context, String url) {
    }
}

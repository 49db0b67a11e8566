/*
 * Collects the server id of each uploaded image into a shared StringBuilder as a comma-separated
 * list, then submits the publish form with the text built so far.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.ImageBean;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;
import com.lantatia.emulian.utils.StringUtils;

import org.json.JSONException;

class ImageUploadCallback2 implements HttpRequests.Callback
{
    final BOInfoPublishAndEditActivity activity;
    final StringBuilder builder;
    
    ImageUploadCallback2(final BOInfoPublishAndEditActivity activity, final StringBuilder builder) {
        this.activity = activity;
        this.builder = builder;
    }
    
    @Override
    public void onFail(final String s) {
        this.activity.stopWaiting();
        this.activity.toast(s);
    }
    
    @Override
    public void onSuccess(final String json) throws JSONException {
        final ImageBean imageBean = GsonHolder.getGson().fromJson(json, ImageBean.class);
        if (imageBean != null) {
            final String pidStr = imageBean.getPidStr();
            // The first id is appended bare and each later one gets a comma in front, so ids "a"
            // then "b" give "a,b".
            if (StringUtils.isEmpty(this.builder.toString())) {
                this.builder.append(pidStr);
            }
            else {
                this.builder.append(",").append(pidStr);
            }
        }
        // picIds is set and submitInfo runs even when the reply parses to null, in which case the
        // builder is left unchanged.
        this.activity.picIds = this.builder.toString();
        this.activity.submitInfo();
    }
}

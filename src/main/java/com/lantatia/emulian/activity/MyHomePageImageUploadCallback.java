/*
 * Receives the result of an image upload for MyHomePageEditActivity and adds the returned pid to
 * the shared comma-separated builder. It then copies the builder into homePageInfo.pids and saves
 * the home page.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.ImageBean;

import org.json.JSONException;

class MyHomePageImageUploadCallback implements com.lantatia.emulian.core.HttpRequests.Callback {
    final MyHomePageEditActivity activity;
    final StringBuilder pids;

    MyHomePageImageUploadCallback(MyHomePageEditActivity editActivity, StringBuilder pids) {
        activity = editActivity;
        this.pids = pids;
    }

    @Override
    public void onFail(String failMsg) {
        activity.stopWaiting();
        activity.toast(failMsg);
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        ImageBean bean = com.lantatia.emulian.utils.GsonHolder.getGson().fromJson(response, ImageBean.class);
        if (bean != null) {
            final String pidStr = bean.getPidStr();
            // The comma is only placed between entries: an empty builder plus pid "a" gives "a",
            // and a later "b" gives "a,b".
            if (!com.lantatia.emulian.utils.StringUtils.isEmpty(pids.toString())){
                pids.append(",").append(pidStr);
            }
            else {
                pids.append(pidStr);
            }
        }
        // Saving still runs when the bean is null, using only the pids collected so far.
        activity.homePageInfo.pids = pids.toString();
        activity.saveHomePage();
    }
}

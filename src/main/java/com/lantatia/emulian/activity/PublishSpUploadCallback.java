/*
 * Result handler for a PublishSPActivity publish request. Success ignores the body, shows a toast
 * and finishes the activity; failure shows the server message and leaves the page open.
 */
package com.lantatia.emulian.activity;

import org.json.JSONException;

class PublishSpUploadCallback implements com.lantatia.emulian.core.HttpRequests.Callback {
     final PublishSPActivity activity;

     PublishSpUploadCallback(PublishSPActivity activity) {
          this.activity = activity;
     }

     @Override
     public void onFail(String failMsg) {
          activity.toast(failMsg);
     }

     @Override
     public void onSuccess(String response) throws JSONException {
          activity.toast("发布成功");
          activity.finish();
     }
}

/*
 * HTTP callback for changing a goods source's status. A response equal to "true", ignoring case,
 * shows the success toast and posts a SourceSucEvent on the default EventBus. Empty or any other
 * content shows the failure toast. A request failure shows the message it was given.
 */
package com.lantatia.emulian.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.baas.tbk884.R;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.event.SourceSucEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

class SourceStatusCallback implements HttpRequests.Callback {
    final GoodsSourceAdapter adapter;

    SourceStatusCallback(GoodsSourceAdapter goodsSourceAdapter) { this.adapter = goodsSourceAdapter; }

    @Override
    public void onSuccess(String content) throws JSONException {
        if (TextUtils.isEmpty(content) || !content.equalsIgnoreCase("true")) {
            Context context = adapter.context;
            Toast.makeText(context, context.getString(R.string.order_dialog_failure), Toast.LENGTH_SHORT).show();
        } else {
            Context context = adapter.context;
            Toast.makeText(context, context.getString(R.string.order_dialog_success), Toast.LENGTH_SHORT).show();
            EventBus.getDefault().post(new SourceSucEvent());
        }
    }

    @Override
    public void onFail(String msg) {
        Toast.makeText(adapter.context, msg, Toast.LENGTH_SHORT).show();
    }
}

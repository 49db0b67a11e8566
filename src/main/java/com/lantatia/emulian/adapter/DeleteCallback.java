/*
 * HTTP callback for deleting one goods entry from GoodsSourceAdapter. On a case-insensitive "true"
 * response it shows a success toast, removes the entry and refreshes the list. Any other response
 * content is ignored without a toast, and a request failure shows the failure string.
 */
package com.lantatia.emulian.adapter;

import android.content.Context;
import android.widget.Toast;

import com.baas.tbk884.R;
import com.lantatia.emulian.core.HttpRequests;

import org.json.JSONException;

class DeleteCallback implements HttpRequests.Callback {
    final GoodsSourceAdapter adapter;
    final int position;
    private final Object item;

    DeleteCallback(GoodsSourceAdapter goodsSourceAdapter, int i) {
        this.adapter = goodsSourceAdapter;
        this.position = i;
        // The entry is read from the list when the callback is built, so the position is only used
        // here and must still be valid at construction time.
        this.item = goodsSourceAdapter.goods.get(i);
    }

    @Override
    public void onSuccess(String content) throws JSONException {
        if (content.equalsIgnoreCase("true")) {
            Context context = adapter.context;
            Toast.makeText(context, context.getString(R.string.order_dialog_success), Toast.LENGTH_SHORT).show();
            // Removes the item captured at bind time, so earlier removals do not shift the target.
            adapter.goods.remove(item);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFail(String msg) {
        Context context = adapter.context;
        Toast.makeText(context, context.getString(R.string.order_dialog_failure), Toast.LENGTH_SHORT).show();
    }
}

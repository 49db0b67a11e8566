/*
 * Handles the server response after a collection item is removed. It hides the adapter's loading
 * state, shows a success or failure toast, and on success drops the item at the stored position
 * and refreshes the list.
 */
package com.lantatia.emulian.adapter;

import android.text.TextUtils;
import android.widget.Toast;

import com.baas.tbk884.R;
import com.lantatia.emulian.core.HttpRequests;

import org.json.JSONException;

class RemoveItemCallback implements HttpRequests.Callback {

    final CollectionAdapter owner;
    final int position;

    RemoveItemCallback(CollectionAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onFail(String error) {
        // On failure only the loading state is cleared; no toast is shown.
        owner.dismissLoading();
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        owner.dismissLoading();
        // Only a response equal to "true" in any letter case counts as success; for example "TRUE"
        // succeeds, while "1" or an empty body shows the failure toast.
        if (!TextUtils.isEmpty(response) && response.equalsIgnoreCase("true")) {
            Toast.makeText(owner.context, owner.context.getString(R.string.order_dialog_success), Toast.LENGTH_SHORT)
                    .show();
            // Removal uses the position captured when the request was made, so that index must
            // still refer to the same item when the response arrives.
            owner.collects.remove(position);
            owner.notifyDataSetChanged();
        } else {
            Toast.makeText(owner.context, owner.context.getString(R.string.order_dialog_failure), Toast.LENGTH_SHORT)
                    .show();
        }
    }
}

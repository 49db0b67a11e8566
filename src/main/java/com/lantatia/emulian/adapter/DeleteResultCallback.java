/*
 * Handles the server reply to deleting one collected entry of a MyCollectAdapter, and closes the
 * owner's progress dialog on every outcome. Only a body equal to "true", ignoring case, removes
 * the entry and refreshes the list; any other body shows the failure toast.
 */
package com.lantatia.emulian.adapter;

import android.text.TextUtils;
import android.widget.Toast;

import com.baas.tbk884.R;
import com.lantatia.emulian.core.HttpRequests;

import org.json.JSONException;

class DeleteResultCallback implements HttpRequests.Callback {
    final int position;
    final MyCollectAdapter owner;

    DeleteResultCallback(MyCollectAdapter owner,int position){
        this.owner = owner;
        this.position = position;
    }
    @Override
    public void onFail(String error) {
        // A failure only closes the dialog: no toast appears and the list is unchanged.
        owner.dismissProgressDialog();
    }

    @Override
    public void onSuccess(String result) throws JSONException {
        owner.dismissProgressDialog();
        if(!TextUtils.isEmpty(result) && result.equalsIgnoreCase("true")){
            Toast.makeText(owner.context,owner.context.getString(R.string.order_dialog_success),Toast.LENGTH_SHORT).show();
            // Removes by the index captured when this callback was built, then
            // notifyDataSetChanged redraws the rows.
            owner.collects.remove(position);
            owner.notifyDataSetChanged();
        }else{
            Toast.makeText(owner.context,owner.context.getString(R.string.order_dialog_failure),Toast.LENGTH_SHORT).show();
        }
    }
}

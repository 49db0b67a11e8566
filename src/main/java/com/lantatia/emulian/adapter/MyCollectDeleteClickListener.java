/*
 * Asks for confirmation before deleting one collected entry. A tap opens a confirm dialog whose
 * message is the delete tip. This listener, which carries the owner, the entry and its list
 * position, is handed to a DialogButtonListener that handles the dialog's buttons.
 */
package com.lantatia.emulian.adapter;

import android.view.View;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.BOMyCollectInfo;
import com.lantatia.emulian.utils.DialogHelper;

class MyCollectDeleteClickListener implements View.OnClickListener {
    final int position;
    final BOMyCollectInfo collect;
    final MyCollectAdapter owner;

    MyCollectDeleteClickListener(MyCollectAdapter owner,BOMyCollectInfo collect,int position){
        this.owner = owner;
        this.collect = collect;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        DialogHelper.showConfirmDialog(owner.context,null,
                owner.context.getString(R.string.my_collection_dialog_delete_tip),null,null,
                new DialogButtonListener(this
                ));
    }
}

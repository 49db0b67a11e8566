/*
 * Asks GoodsSourceAdapter to show a confirmation dialog with the delete tip for one goods item and
 * its list position, passing true as the final flag where the cancel listener passes false.
 */
package com.lantatia.emulian.adapter;

import android.view.View;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.GoodsInfo;

class SourceDeleteClickListener implements View.OnClickListener {
    final GoodsSourceAdapter adapter;
    final GoodsInfo info;
    final int position;

    SourceDeleteClickListener(GoodsSourceAdapter adapter, GoodsInfo info, int position) {
        this.adapter = adapter;
        this.info = info;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        String msg = adapter.context.getString(R.string.source_dialog_delete_tip);
        adapter.showConfirmDialog(msg, info, position, true);
    }

}

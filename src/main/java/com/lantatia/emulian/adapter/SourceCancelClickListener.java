/*
 * Asks GoodsSourceAdapter to show a confirmation dialog for one goods item and its position,
 * passing false as the final flag where the delete listener passes true.
 */
package com.lantatia.emulian.adapter;

import android.view.View;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.GoodsInfo;

class SourceCancelClickListener implements View.OnClickListener {
    final GoodsSourceAdapter adapter;
    final GoodsInfo info;
    final int position;

    SourceCancelClickListener(GoodsSourceAdapter adapter, GoodsInfo info, int position) {
        this.adapter = adapter;
        this.info = info;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Status above 3 picks the open tip and 3 or below the cancel tip, e.g. status 4 gives
        // source_dialog_open_tip.
        String msg = adapter.context.getString(info.status > 3 ? R.string.source_dialog_open_tip : R.string.source_dialog_cancel_tip);
        adapter.showConfirmDialog(msg, info, position, false);
    }

}

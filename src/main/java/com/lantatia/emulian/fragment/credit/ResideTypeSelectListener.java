/*
 * Applies a choice from the fragment's dialog. For reside_type_tv, the entry of values at that
 * position is shown as text and the entry of labels at the same position is stored as resideType.
 * The dialog is dismissed for every id.
 */
package com.lantatia.emulian.fragment.credit;

import android.view.View;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.view.RecyclerView.OnItemClickListener;

import java.util.List;

class ResideTypeSelectListener implements OnItemClickListener {

    final BaseApplyFragment fragment;
    final TextView textView;
    final List values;
    final List labels;

    ResideTypeSelectListener(BaseApplyFragment fragment, TextView textView, List values, List labels) {
        this.fragment = fragment;
        this.textView = textView;
        this.values = values;
        this.labels = labels;
    }

    @Override
    public void onItemClick(View view, int position) {
        if (textView.getId() == R.id.reside_type_tv) {
            textView.setText((CharSequence) values.get(position));
            fragment.creditInfo.mbXMCreditInfoHouse.resideType = (String) labels.get(position);
        }
        fragment.dialog.dismiss();
    }
}

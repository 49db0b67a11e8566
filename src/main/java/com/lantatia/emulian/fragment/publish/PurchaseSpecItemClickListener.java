/*
 * Option-sheet item listener for BasePurchaseFragment. It writes the picked value into the
 * purchaseDetail field chosen by the id of the TextView it was built for, then shows the option
 * text in that view and dismisses the fragment's optionSheet.
 */
package com.lantatia.emulian.fragment.publish;

import android.view.View;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.view.RecyclerView.OnItemClickListener;

import java.util.List;

/**
 * 方材规格长度、宽度或单位选择
 */
class PurchaseSpecItemClickListener implements OnItemClickListener {
    /** 外部类实例引用 */
    final BasePurchaseFragment fragment;
    final TextView textView;
    final List list;

    PurchaseSpecItemClickListener(BasePurchaseFragment fragment, TextView textView, List list) {
        this.fragment = fragment;
        this.textView = textView;
        this.list = list;
    }

    @Override
    public void onItemClick(View view, int position) {
        switch (textView.getId()) {
            case R.id.length_et://长度
                // Length and width options map to even sizes starting at 6: position 0 gives "6"
                // and position 3 gives "12".
                this.fragment.purchaseDetail.specTypeLength = String.valueOf((position * 2 + 6));
                break;
            case R.id.width_tv://宽度
                this.fragment.purchaseDetail.specTypeWidth = String.valueOf((position * 2 + 6));
                break;
            case R.id.unit_tv:
                // The unit comes straight from the list passed in, cast to String; any other view
                // id changes no field but still gets its text updated.
                this.fragment.purchaseDetail.pUnit = (String) list.get(position);
                break;
        }
        textView.setText(this.fragment.optionList.get(position));
        this.fragment.optionSheet.dismiss();
    }
}

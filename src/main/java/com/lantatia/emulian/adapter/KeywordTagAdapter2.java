/*
 * Builds one item_keyword view per keyword string for a FlowLayout, using the owning
 * SupplyPurchaseAdapter2's inflater, and sets the string as the view's text.
 */
package com.lantatia.emulian.adapter;

import android.view.View;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.view.flowlayout.FlowLayout;
import com.lantatia.emulian.view.flowlayout.TagAdapter;

import java.util.List;

/** 关键词标签适配器 */
class KeywordTagAdapter2 extends TagAdapter<String> {

    final SupplyPurchaseAdapter2 owner;

    KeywordTagAdapter2(SupplyPurchaseAdapter2 owner, List datas) {
        super(datas);
        this.owner = owner;
    }

    @Override
    public View getView(FlowLayout parent, int position, String s) {
        // A new view is inflated for every tag, with no reuse. attachToRoot is false, so the view
        // comes back unattached for the caller to place.
        View view = owner.inflater.inflate(R.layout.item_keyword, parent, false);
        TextView textView = (TextView) view.findViewById(R.id.name_tv);
        textView.setText(s);
        return view;
    }
}

/*
 * Supplies keyword tags to a FlowLayout for SPRecyclerAdapter, inflating item_keyword through that
 * adapter's inflater and setting the keyword as the tag's text.
 */
package com.lantatia.emulian.adapter;

import android.view.View;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.view.flowlayout.FlowLayout;
import com.lantatia.emulian.view.flowlayout.TagAdapter;

import java.util.List;

class KeywordTagAdapter3 extends TagAdapter<String> {
    final SPRecyclerAdapter adapter;

    KeywordTagAdapter3(SPRecyclerAdapter adapter, List datas) {
        super(datas);
        this.adapter = adapter;
    }

    @Override
    public View getView(FlowLayout parent, int position, String s) {
        // A fresh view is inflated for every tag; no view is reused.
        View tv = adapter.inflater.inflate(R.layout.item_keyword, parent, false);
        TextView nameView = (TextView) tv.findViewById(R.id.name_tv);
        nameView.setText(s);
        return tv;
    }
}

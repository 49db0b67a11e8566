/*
 * Supplies a TagFlowLayout with one view per keyword string: each call inflates a fresh
 * item_keyword view through the owning CompanyListAdapter's inflater and puts the keyword into its
 * name_tv text view.
 */
package com.lantatia.emulian.adapter;

import android.view.View;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.view.flowlayout.FlowLayout;
import com.lantatia.emulian.view.flowlayout.TagAdapter;

import java.util.List;

class KeywordTagAdapter extends TagAdapter<String> {
    final CompanyListAdapter adapter;

    KeywordTagAdapter(CompanyListAdapter adapter, List<String> datas) {
        super(datas);
        this.adapter = adapter;
    }

    @Override
    public View getView(FlowLayout parent, int position, String data) {
        // Inflated without attaching, so the flow layout adds and positions the tag itself.
        View tagView = adapter.inflater.inflate(R.layout.item_keyword, parent, false);
        ((TextView) tagView.findViewById(R.id.name_tv)).setText(data);
        return tagView;
    }

}

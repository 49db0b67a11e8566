/*
 * Lists spec names and values through a GoodsSpecForHomeSaleAdapter, with touch turned off. Every
 * constructor reaches the three-argument one, which calls init to make the list inert and bind the
 * adapter to two lists owned by this view. setData clears and refills those lists in place and
 * then calls notifyDataSetChanged. setIsShowNewView, setKey and setTextColor only pass their
 * values on to the adapter.
 */
package com.lantatia.emulian.view.spec;

import android.content.Context;
import android.util.AttributeSet;

import com.lantatia.emulian.adapter.GoodsSpecForHomeSaleAdapter;
import com.lantatia.emulian.view.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

public class SpecInfoViewForHomeSale extends NoScrollListView {
    private List<String> mDataName;
    private List<String> mDataValue;
    private GoodsSpecForHomeSaleAdapter mAdapter;

    public SpecInfoViewForHomeSale(Context context) {
        // This passes null attributes, and the next constructor passes style 0, so init runs
        // exactly once whichever constructor is used.
        this(context, null);
    }

    public SpecInfoViewForHomeSale(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpecInfoViewForHomeSale(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setDividerHeight(0);
        setClickable(false);
        setPressed(false);
        setEnabled(false);

        mDataName = new ArrayList<>();
        mDataValue = new ArrayList<>();
        mAdapter = new GoodsSpecForHomeSaleAdapter(getContext(), mDataName, mDataValue);
        setAdapter(mAdapter);
    }

    public void setData(List<String> specNameList, List<String> specValueList) {
        mDataName.clear();
        mDataValue.clear();

        // Each list is filled on its own and a null argument counts as empty, so the adapter then
        // sees an empty name or value list.
        if (specNameList != null) mDataName.addAll(specNameList);
        if (specValueList != null) mDataValue.addAll(specValueList);

        mAdapter.notifyDataSetChanged();
    }
    
    public void setIsShowNewView(boolean isShowNewView){
       mAdapter.setSingleColumn(isShowNewView);
    }
    
    public void setKey(int key){
        mAdapter.setType(key);
    }
    
    public void setTextColor(int nameColor, int valueColor){
        mAdapter.setTextColors(nameColor, valueColor);
    }

}

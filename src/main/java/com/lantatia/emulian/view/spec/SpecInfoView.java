/*
 * Shows spec name and value pairs as a list that ignores touch. Every constructor ends in the
 * three-argument one, which runs init to bind a GoodsSpecAdapter over two lists that this view
 * owns. setData later refills those same lists and notifies the adapter. The other public setters
 * only pass display options through to the adapter.
 */
package com.lantatia.emulian.view.spec;

import android.content.Context;
import android.util.AttributeSet;

import com.lantatia.emulian.adapter.GoodsSpecAdapter;
import com.lantatia.emulian.view.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

public class SpecInfoView extends NoScrollListView {
    private List<String> mDataName;
    private List<String> mDataValue;
    private GoodsSpecAdapter mAdapter;

    public SpecInfoView(Context context) {
        this(context, null);
    }

    public SpecInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpecInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setDividerHeight(0);
        setClickable(false);
        setPressed(false);
        // Disabling the view and clearing clickable and pressed means rows never react to touch,
        // and a zero divider height removes the lines between rows.
        setEnabled(false);

        mDataName = new ArrayList<>();
        mDataValue = new ArrayList<>();
        mAdapter = new GoodsSpecAdapter(getContext(), mDataName, mDataValue);
        setAdapter(mAdapter);
    }

    public void setData(List<String> specNameList, List<String> specValueList) {
        // The lists are cleared and refilled in place because they are the same instances handed
        // to the adapter in init. A null argument leaves its list empty.
        mDataName.clear();
        mDataValue.clear();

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

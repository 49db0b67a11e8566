/*
 * A vertical list inflated from view_bo_single_list that shows merchant types through a
 * SingleChoiceAdapter. Each setData call copies the items into mData, builds a new adapter over
 * that list and forwards its selection to the listener held in onSelectListener.
 */
package com.lantatia.emulian.view.bo;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.baas.tbk884.R;
import com.lantatia.emulian.adapter.SingleChoiceAdapter;
import com.lantatia.emulian.bean.BOMerchantTypeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家类型单选列表
 */
public class BOSingleListView extends LinearLayout {

    private final ListView listView;
    private final List<BOMerchantTypeInfo> mData = new ArrayList<>();
    private OnSelectListener onSelectListener;

    public BOSingleListView(Context context) {
        this(context, null);
    }

    public BOSingleListView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BOSingleListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_bo_single_list, this);
        listView = (ListView) findViewById(R.id.bo_single_lv);
    }

    /**
     * 显示 data 的副本
     *
     * @param canSelect 为 true 时选中项高亮，否则只回调
     */
    public void setData(List<BOMerchantTypeInfo> data, boolean canSelect) {
        mData.clear();
        // data must not be null: addAll on null throws NullPointerException, and by then the old
        // items are already cleared.
        mData.addAll(data);
        // A new adapter is built on every call and replaces the old one on the ListView at the end
        // of the method.
        SingleChoiceAdapter<BOMerchantTypeInfo> adapter = new SingleChoiceAdapter<>(getContext(), mData, canSelect);
        // The listener is read at selection time, so setOnSelectListener may come before or after.
        adapter.setOnSelectedListener(new SingleChoiceAdapter.OnSelectedListener<BOMerchantTypeInfo>() {
            @Override
            public void onSelected(BOMerchantTypeInfo item) {
                if (onSelectListener != null) {
                    onSelectListener.onSelected(item);
                }
            }
        });
        listView.setAdapter(adapter);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        // Passing null stops the callbacks, because the adapter's callback checks for null on each
        // selection.
        this.onSelectListener = listener;
    }

    public interface OnSelectListener {
        void onSelected(BOMerchantTypeInfo data);
    }
}

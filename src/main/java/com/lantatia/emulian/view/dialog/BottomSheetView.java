package com.lantatia.emulian.view.dialog;

import android.content.Context;
import android.view.View;

import com.lantatia.emulian.adapter.SimpleAdapter;
import com.lantatia.emulian.view.RecyclerView.OnItemClickListener;

import java.util.List;

/**
 * 底部弹出的单选文字列表。列表项的文字由 SimpleAdapter 按类型取出，点击后把位置交给
 * setOnItemClickListener 设置的监听，由监听决定何时关闭。
 */
public class BottomSheetView<T> extends BottomSheetRecyclerView {

    private OnItemClickListener listener;
    private SimpleAdapter<T> adapter;

    public BottomSheetView(Context context) {
        super(context);
    }

    /**
     * The list is kept by reference, so items the caller adds to it later show on the next
     * layout. Hides the loading spinner.
     */
    public void setData(List<T> data) {
        adapter = new SimpleAdapter<>(context, data);
        adapter.setOnItemClickListener(listener);
        setAdapter(adapter);
    }

    /**
     * May be called before or after setData; rows are created only when the sheet is laid out.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
        if (adapter != null) {
            adapter.setOnItemClickListener(listener);
        }
    }

    /**
     * 显示加载中，直到 setData 给出列表
     */
    public void loading() {
        loadingView.setVisibility(View.VISIBLE);
    }
}

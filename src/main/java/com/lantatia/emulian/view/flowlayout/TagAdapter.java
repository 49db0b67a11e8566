package com.lantatia.emulian.view.flowlayout;

import android.view.View;

import java.util.List;

/**
 * TagFlowLayout 的数据适配器，每个数据对应一个标签 View
 */
public abstract class TagAdapter<T> {

    private final List<T> mTagDatas;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    /**
     * 创建第 position 个标签，parent 只用于生成 LayoutParams，返回的 View 不要加到 parent 上
     */
    public abstract View getView(FlowLayout parent, int position, T t);
}

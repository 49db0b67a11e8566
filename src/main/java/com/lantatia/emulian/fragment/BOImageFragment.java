/*
 * Fragment that lists a detail entry's images in a list view without its own scrolling.
 * newInstance puts the image list into the arguments, initData reads it back and builds the
 * adapter on it, and setImages later replaces its contents.
 */
package com.lantatia.emulian.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baas.tbk884.R;
import com.lantatia.emulian.adapter.BOImageAdapter;
import com.lantatia.emulian.bean.BODetailInfo;
import com.lantatia.emulian.core.BaseFragment;
import com.lantatia.emulian.utils.ListUtils;
import com.lantatia.emulian.view.NoScrollListView;

import java.io.Serializable;
import java.util.List;

public class BOImageFragment extends BaseFragment {
    public static final String IMAGE_LIST_KEY = "image_text_list_key";

    private BOImageAdapter adapter;
    private List<BODetailInfo.ImgBean> imageList;
    private NoScrollListView listView;

    public static BOImageFragment newInstance(List<BODetailInfo.ImgBean> list) {
        BOImageFragment imageFragment = new BOImageFragment();
        Bundle bundle = new Bundle();
        // The cast requires the list's runtime type to implement Serializable, or a
        // ClassCastException is thrown.
        bundle.putSerializable(IMAGE_LIST_KEY, (Serializable) list);
        imageFragment.setArguments(bundle);
        return imageFragment;
    }

    @Override
    protected void initWidgets() {
    }

    @Override
    protected void initData() {
        imageList = (List<BODetailInfo.ImgBean>) getArguments().getSerializable(IMAGE_LIST_KEY);
        adapter = new BOImageAdapter(mContext, imageList);
        // listView comes from initView, which must have run before this.
        listView.setDividerHeight(0);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bo_image, container, false);
    }

    @Override
    protected void initView(View view) {
        listView = (NoScrollListView) view.findViewById(R.id.list_view);
    }

    public void setImages(List<BODetailInfo.ImgBean> images) {
        // Needs initData to have set imageList and adapter; a null or empty argument leaves the
        // list empty.
        imageList.clear();
        if (ListUtils.isNotEmpty(images)) {
            imageList.addAll(images);
        }
        adapter.notifyDataSetChanged();
    }
}

/*
 * Shows a fixed list of SourceImage items in a single vertical column, with pull-to-refresh turned
 * off. newInstance stores the list in the arguments as a parcelable ArrayList. initView takes the
 * inner RecyclerView out of the refresh wrapper, and initData reads the list back and attaches an
 * ImageTextAdapter, so initView has to run before initData. A new view is inflated on each
 * onCreateView.
 */
package com.lantatia.emulian.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baas.tbk884.R;
import com.lantatia.emulian.adapter.ImageTextAdapter;
import com.lantatia.emulian.bean.SourceImage;
import com.lantatia.emulian.core.BaseFragment;
import com.lantatia.emulian.view.pulltorefresh.PullToRefreshBase;
import com.lantatia.emulian.view.pulltorefresh.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 图文详情列表
 */
public class ImageTextFragment extends BaseFragment {

    private PullToRefreshRecyclerView refreshView;
    private RecyclerView recyclerView;

    @Override
    protected void bindViews(View contentView) {
        refreshView = (PullToRefreshRecyclerView) contentView.findViewById(R.id.refresh_view);
    }

    public static final String IMAGE_TEXT_LIST_KEY = "image_text_list_key";

    public static ImageTextFragment newInstance(List<SourceImage> list) {
        ImageTextFragment imageTextFragment = new ImageTextFragment();
        Bundle bundle = new Bundle();
        // The cast needs list to be an ArrayList; any other List type throws ClassCastException
        // here.
        bundle.putParcelableArrayList(IMAGE_TEXT_LIST_KEY, (ArrayList<? extends Parcelable>) list);
        imageTextFragment.setArguments(bundle);
        return imageTextFragment;
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        List<SourceImage> dataList;
        dataList = bundle.getParcelableArrayList(IMAGE_TEXT_LIST_KEY);
        ImageTextAdapter adapter = new ImageTextAdapter(mContext, dataList);
        // A staggered grid with one span lays the items out as a plain vertical list.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initView() {
        // Pull-to-refresh is disabled because this list is never reloaded.
        refreshView.setMode(PullToRefreshBase.Mode.DISABLED);
        recyclerView = refreshView.getRefreshableView();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recycler, container, false);
    }
}

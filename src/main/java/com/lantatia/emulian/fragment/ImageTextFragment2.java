/*
 * Shows a list of SourceImage items together with a MetaSourceInfo passed as head, both rendered
 * by RecyclerAdapter in a SourceDetailRecyclerView. newInstance packs both into the arguments.
 * bindViews finds the list and gives it a linear layout manager. initData, which needs the list
 * already bound, reads the arguments back and sets the adapter. Unlike ImageTextFragment there is
 * no pull-to-refresh wrapper, and initView does nothing.
 */
package com.lantatia.emulian.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.MetaSourceInfo;
import com.lantatia.emulian.bean.SourceImage;
import com.lantatia.emulian.core.BaseFragment;
import com.lantatia.emulian.view.pulltorefresh.RecyclerAdapter;
import com.lantatia.emulian.view.pulltorefresh.SourceDetailRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ImageTextFragment2 extends BaseFragment{
    /**
     * The string matches ImageTextFragment.IMAGE_TEXT_LIST_KEY, but each fragment reads only its
     * own arguments bundle.
     */
    public static final String IMAGE_TEXT_LIST_KEY = "image_text_list_key";
    public static final String IMAGE_TEXT_HEAD_KEY = "IMAGE_TEXT_HEAD";
    private SourceDetailRecyclerView recyclerView;

    public static ImageTextFragment2 newInstance(List<SourceImage> list, MetaSourceInfo head) {
        ImageTextFragment2 imageTextFragment = new ImageTextFragment2();
        Bundle bundle = new Bundle();
        // list must be an ArrayList, or this cast throws ClassCastException.
        bundle.putParcelableArrayList(IMAGE_TEXT_LIST_KEY, (ArrayList<? extends Parcelable>) list);
        bundle.putParcelable(IMAGE_TEXT_HEAD_KEY, head);
        imageTextFragment.setArguments(bundle);
        return imageTextFragment;
    }
    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        List<SourceImage> dataList = bundle.getParcelableArrayList(IMAGE_TEXT_LIST_KEY);
        MetaSourceInfo head=bundle.getParcelable(IMAGE_TEXT_HEAD_KEY);
        RecyclerAdapter adapter = new RecyclerAdapter(mContext, dataList,head);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initView() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recycler_detail, container, false);
    }

    @Override
    protected void bindViews(View contentView) {
        recyclerView=(SourceDetailRecyclerView)contentView.findViewById(R.id.refresh_view);
        // Tells the RecyclerView that adapter changes do not alter its own size, so it can skip
        // remeasuring itself.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(mContext);
        linearLayoutManager.setSmoothScrollbarEnabled(false);
        recyclerView.setLayoutManager(linearLayoutManager);
    }
}

/*
 * Shows a home-page image banner whose pager can be locked against scrolling, and reports which
 * item is on screen. setData keeps its own copy of the items and rebuilds the adapter, dots and
 * lock state; getCurrentData reads the pager's current index against that copy; setCurrentPosition
 * moves the pager directly. initData gives the pager an empty adapter and a page listener before
 * any data arrives.
 */
package com.lantatia.emulian.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baas.tbk884.R;
import com.lantatia.emulian.adapter.GalleryAdapter;
import com.lantatia.emulian.core.BaseFragment;
import com.lantatia.emulian.view.lvp.ImagePositionViews;
import com.lantatia.emulian.view.lvp.NoScrollLoopViewPager;

import java.util.ArrayList;
import java.util.List;

public class BannerHomePageFragment extends BaseFragment {

    private NoScrollLoopViewPager viewPager;

    ImagePositionViews indicator;
    private ImageView defaultIv;
    private GalleryAdapter adapter;
    /**
     * Own copy of the items from the last setData call; null until that first call.
     */
    private List<Object> data;

    @Override
    protected void initData() {
        adapter = new GalleryAdapter(mContext);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new HomeBannerPageListener(this));
    }

    /**
     * Needs setData to have run at least once, since data starts null. Returns null when the pager
     * index is past the copy, e.g. index 0 after setData(null) has left an empty list.
     */
    public Object getCurrentData() {
        int index = viewPager.getCurrentItem();
        if (index >= data.size()) return null;
        return data.get(index);
    }

    @Override
    protected void onFirstShow() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_banner_homepage, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        viewPager = null;
    }

    @Override
    protected void initViews(View rootView) {
        viewPager = (NoScrollLoopViewPager) rootView.findViewById(R.id.gallery);
        indicator = (ImagePositionViews) rootView.findViewById(R.id.indicator);
        defaultIv = (ImageView) rootView.findViewById(R.id.default_iv);
    }

    public void setCurrentPosition(int position){
        viewPager.setCurrentItem(position);
    }

    public void setData(List<Object> data) {
        // The copy is cleared even when the new data is empty, so getCurrentData returns null
        // afterwards.
        if (this.data == null) this.data = new ArrayList<>();
        this.data.clear();
        if (data != null && data.size() > 0){
            // addAll copies the element references, so later changes to the caller's list don't
            // alter this copy; the adapter below still gets the caller's list.
            this.data.addAll(data);
            adapter = new GalleryAdapter(getActivity());
            adapter.setData(data);
            viewPager.setAdapter(adapter);
            indicator.initViews(data.size());
            defaultIv.setVisibility(View.INVISIBLE);
            // One item hides the dots and sets the no-scroll flag; more items show the dots and
            // clear it.
            if (data.size() == 1){
                indicator.setVisibility(View.GONE);
                viewPager.setNoScroll(true);
            }
            else {
                indicator.setVisibility(View.VISIBLE);
                viewPager.setNoScroll(false);
            }
        }
        else {
            // Empty or null data: a fresh empty adapter, no dots, the no-scroll flag set and the
            // placeholder image shown.
            adapter = new GalleryAdapter(getActivity());
            viewPager.setAdapter(adapter);
            indicator.setVisibility(View.GONE);
            viewPager.setNoScroll(true);
            defaultIv.setVisibility(View.VISIBLE);
        }
    }

}

/*
 * Hosts a ViewPager of product cards with a two-dot indicator and a loading view. initData starts
 * the request through requestList, and its callback fills infoList and sets the pager adapter.
 * bindData points the retry button back at requestList and attaches the listener that resizes and
 * recolours the dots while the pager scrolls. The adapter keeps one child card per list entry in
 * childFragments and builds each one the first time it is asked for.
 */
package com.lantatia.emulian.fragment.mlzx;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baas.tbk884.R;
import com.lantatia.emulian.api.SystemApi;
import com.lantatia.emulian.bean.MlzxInfo;
import com.lantatia.emulian.core.BaseFragment;
import com.lantatia.emulian.utils.StatusBarUtils;
import com.lantatia.emulian.view.LoadingView;

import java.util.List;

/**
 * MlzxInfo 卡片列表页
 */
public class MlzxFragment extends BaseFragment {

    protected View rootView;
    ViewPager viewPager;
    /**
     * Sized by the adapter constructor to the list length, so each new adapter starts with an
     * empty cache.
     */
    private MlzxChildFragment [] childFragments;
    /**
     * Written by MlzxDataCallback on success; the adapter reads its size and entries.
     */
    List<MlzxInfo> infoList;
    LoadingView loadingView;
    View dotLeftView, dotRightView;
    private MlzxInfo info;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(rootView == null) {
            isFirstCreate = true;
            rootView = inflater.inflate(R.layout.fragment_mlzx, container, false);
        }
        else {
            isFirstCreate = false;
        }

        // This is the same detach step as in the child card: a reused root view is removed from
        // its old parent before it is returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if(parent != null)
            parent.removeView(rootView);

        return rootView;
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onHiddenChanged fires with false when a hidden fragment is shown again, so the status
        // bar mode is reapplied on each return to this screen.
        if (!hidden) {
            StatusBarUtils.applyStatusBarMode(false, getActivity());
        }
    }

    final void requestList() {
        loadingView.loading(context.getString(R.string.loading));
        SystemApi.listMlzxProducts(context, new MlzxDataCallback(this));

    }

    @Override
    protected void initData() {
       requestList();
    }

    @Override
    protected void bindData() {
        final ViewGroup.LayoutParams leftParams = dotLeftView.getLayoutParams();
        final ViewGroup.LayoutParams rightParams = dotRightView.getLayoutParams();
        // Width step in pixels; at full scroll offset the listener adds this amount to one dot and
        // removes it from the other.
        final int MIN_DOT_WIDTH = dp2px(10);
        loadingView.setRetryListener(new MlzxRetryListener(this));

        viewPager.addOnPageChangeListener(new MlzxPageChangeListener(this, rightParams, MIN_DOT_WIDTH, leftParams));
    }

    @Override
    protected void initViews(View view) {
        viewPager = (ViewPager) view.findViewById(R.id.belief_content_vp);
        loadingView = (LoadingView) view.findViewById(R.id.loading_view);
        dotLeftView = view.findViewById(R.id.dot_left_view);
        dotRightView = view.findViewById(R.id.dot_right_view);
    }


    class MlzxPagerAdapter extends FragmentStatePagerAdapter {

        MlzxPagerAdapter(FragmentManager fm) {
            super(fm);
            // childFragments belongs to the outer fragment, so a new adapter replaces the cards
            // cached by any earlier one.
            childFragments = new MlzxChildFragment [infoList.size()];
        }

        @Override
        public int getCount() {
            return infoList.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Each card is built once per position and then served from the cache on later getItem
            // calls for the same page.
            if(childFragments[position] == null) {
                childFragments[position] = MlzxChildFragment.newInstance(infoList.get(position));
            }
            return childFragments[position];
        }

    }

    public int dp2px(int dp) {
        // Converts dp to pixels with the display density, and the cast truncates: 10 dp at density
        // 1.5 gives 15, and at density 2.625 it gives 26.25, stored as 26.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

}

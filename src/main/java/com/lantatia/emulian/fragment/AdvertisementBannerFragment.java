/*
 * Hosts an image carousel that serves either as an inline banner or as a splash ad inside a
 * dialog. refreshViews installs an empty GalleryAdapter and a page listener, and setBanners swaps
 * in a filled adapter, sizes the indicator and locks paging when there is a single image.
 * Auto-advance is a delayed MSG_SCROLL_NEXT message handled by BannerAutoScrollHandler: onResume
 * schedules it, onPause and onDestroy cancel it, and restartAutoScroll reschedules it.
 * applyBannerHeight and showAd resize the gallery container for the two uses.
 */
package com.lantatia.emulian.fragment;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baas.tbk884.R;
import com.lantatia.emulian.adapter.GalleryAdapter;
import com.lantatia.emulian.core.BaseFragment;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.view.lvp.ImagePositionViews;
import com.lantatia.emulian.view.lvp.NoScrollLoopViewPager;

import java.util.List;

/**
 * 图片轮播插件 - 开屏广告插件
 */
public class AdvertisementBannerFragment extends BaseFragment {

    /*
    图片高宽比，图片高度 = 屏幕宽度 * 比例
     */
    /**
     * 5:3
     */
    public static final float RATIO_THREE_FIFTHS = 0.6f;
    /**
     * 3:2
     */
    public static final float RATIO_TWO_THIRDS = 2f / 3f;
    /**
     * This is a 4:3 ratio; on a 1080-pixel-wide screen, applyBannerHeight gives a height of 810.
     */
    public static final float RATIO_THREE_QUARTERS = 0.75f;


    /**
     * The lifecycle methods below post and remove the literal 1, which must stay equal to this
     * code.
     */
    private static final int MSG_SCROLL_NEXT = 1;
    private static final int SCROLL_DELAY_MS = 5 * 1000;

    private RelativeLayout galleryContainer;

    private RelativeLayout bannerContainer;
    NoScrollLoopViewPager viewPager;
    ImagePositionViews indicator;
    private ImageView defaultImage;
    private ImageView closeImage;
    GalleryAdapter adapter;
    private GalleryAdapter.OnPageClickListener clickListener;

    // viewPager与Indicator的自动翻页
    Handler handler = new Handler(new BannerAutoScrollHandler(this));

    /**
     * 外用的：重设自动滚动的倒数
     */
    final void restartAutoScroll() {
        // Removing first leaves at most one pending flip, so each call postpones the next page
        // change by a full five seconds instead of stacking flips.
        handler.removeMessages(MSG_SCROLL_NEXT);
        handler.sendEmptyMessageDelayed(MSG_SCROLL_NEXT, SCROLL_DELAY_MS);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_advertisement_banner, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the message cancels the pending flip before viewPager is cleared below.
        handler.removeMessages(1);
        galleryContainer = null;
        viewPager = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Auto-advance stops while paused, and onResume schedules it again.
        handler.removeMessages(1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 如果从后台重回前台，也重新开始自动滚动
        handler.sendEmptyMessageDelayed(1, SCROLL_DELAY_MS);
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void initViews(View view) {
        galleryContainer = (RelativeLayout) view.findViewById(R.id.gallery_container);
        bannerContainer = (RelativeLayout)view.findViewById(R.id.banner_container);
        viewPager = (NoScrollLoopViewPager) view.findViewById(R.id.gallery);
        indicator = (ImagePositionViews) view.findViewById(R.id.indicator);
        defaultImage = (ImageView) view.findViewById(R.id.default_iv);
        closeImage = (ImageView) view.findViewById(R.id.close_iv);

    }

    @Override
    protected void refreshViews() {
        // Starts with an empty adapter that setBanners later replaces, and copies any click
        // listener set before this point.
        adapter = new GalleryAdapter(context);

        if (clickListener != null)
            adapter.setOnPageClickListener(clickListener);

        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new BannerPageChangeListener2(this));
    }

    /**
     * 可单独设定图片高宽比
     *
     */
    public void applyBannerHeight(float widthHeightRatio) {
        // Until initViews has bound the container there is nothing to resize.
        if (galleryContainer == null)
            return;

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) galleryContainer.getLayoutParams();
        // The width spans the screen; for a width of 1080 and RATIO_THREE_FIFTHS, the height below
        // is (int)(1080 × 0.6) = 648, with the cast truncating any fraction.
        lp.width = MainApplication.screenWidth;
        // 设计时有个高度，以设计时的图片比例为基准(可以说计算出一个ratio)
        lp.height = (int) (lp.width * widthHeightRatio);

        // 重新设定尺寸
        galleryContainer.setLayoutParams(lp);
    }

    /**
     * 显示图片即开屏广告
     */
    public void showAd(final AlertDialog dialog) {
        if(galleryContainer == null) {
            return;
        }

        closeImage.setVisibility(View.VISIBLE);
        bannerContainer.setOnClickListener(new DialogDismissClickListener(this, dialog));
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) galleryContainer.getLayoutParams();
        // The ad is three quarters of the screen width wide and one screen width tall, for example
        // 810 × 1080 on a 1080-pixel screen.
        layoutParams.width = (int) (MainApplication.screenWidth * 0.75);
        layoutParams.height = MainApplication.screenWidth * 1;
        galleryContainer.setLayoutParams(layoutParams);
    }

    /**
     * 应用新的数据
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void setBanners(List<Object> newData) {
        // A null or empty list leaves the current adapter, indicator and placeholder untouched.
        if (newData != null && newData.size() > 0) {
            adapter = new GalleryAdapter(getActivity());
            if (clickListener != null)
                adapter.setOnPageClickListener(clickListener);
            adapter.setData(newData);
            viewPager.setAdapter(adapter);
            indicator.initViews(newData.size());
            // INVISIBLE keeps the placeholder's layout space.
            defaultImage.setVisibility(View.INVISIBLE);

            if (newData.size() == 1) {
                indicator.setVisibility(View.GONE);
                viewPager.setNoScroll(true);
                // View.setOnScrollChangeListener exists only from API 23, which is why setBanners
                // requires API level M.
                viewPager.setOnScrollChangeListener(new EmptyScrollChangeListener(this));
            } else {
                indicator.setVisibility(View.VISIBLE);
                viewPager.setNoScroll(false);
            }
        }
    }

    public void setClickListener(GalleryAdapter.OnPageClickListener clickListener) {
        // The listener is kept for adapters created later and applied at once to the current one.
        this.clickListener = clickListener;
        if (adapter != null)
            adapter.setOnPageClickListener(clickListener);
    }

}

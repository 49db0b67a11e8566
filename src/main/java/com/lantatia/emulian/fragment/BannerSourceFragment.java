/*
 * Shows an image banner that can open on a chosen page, with its dot indicator kept hidden.
 * setData records the caller's list and selection options, installs a new adapter and, when
 * shouldJump is set, moves the pager to a start page chosen from selectType, isMultiple and
 * currentPosition. The handler queues WHAT_SCROLL messages for BannerHandlerCallback;
 * stopAutoScroll, onPause and onDestroy remove pending ones, and onResume posts none.
 * setHeightRatio and setupLayout size the image container either to a width ratio or to a dialog
 * frame.
 */
package com.lantatia.emulian.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.adapter.GalleryAdapter;
import com.lantatia.emulian.core.BaseFragment;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.view.lvp.ImagePositionViewsForSourceBanner;
import com.lantatia.emulian.view.lvp.NoScrollLoopViewPager;

import java.util.ArrayList;
import java.util.List;

public class BannerSourceFragment extends BaseFragment {

    public static final float ratioTall = 0.6f;
    /**
     * Height is two thirds of the width: a 1080-pixel screen gives 720 through setHeightRatio.
     */
    public static final float ratioWide = 2f/3;
    public static final float ratioStandard = 0.75f;

    private static final int WHAT_SCROLL = 1;
    private static final int SCROLL_DELAY = 5000;
    Handler handler = new Handler(new BannerHandlerCallback(this));

    NoScrollLoopViewPager viewPager;
    ImagePositionViewsForSourceBanner indicator;
    private ImageView defaultIv;
    private RelativeLayout galleryContainer;
    private RelativeLayout bannerContainer;
    GalleryAdapter adapter;
    /**
     * Start page for the banner; public, and setData resets it to 0 for a video selection that
     * jumps.
     */
    public int currentPosition;
    private GalleryAdapter.OnPageClickListener itemListener;
    private boolean autoPlay;
    TextView picCountTv;
    boolean isMultiple;
    String selectType;
    boolean shouldJump;
    /**
     * Holds the very list reference passed to setData, which may be null.
     */
    List<Object> dataList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_banner_source, container, false);
    }

    final void stopAutoScroll(){
        handler.removeMessages(WHAT_SCROLL);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending messages are removed first, then the view fields are cleared so the sizing
        // methods return early.
        handler.removeMessages(WHAT_SCROLL);
        galleryContainer = null;
        viewPager = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeMessages(WHAT_SCROLL);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initViews(View rootView) {
        galleryContainer = (RelativeLayout) rootView.findViewById(R.id.gallery_container);
        bannerContainer = (RelativeLayout) rootView.findViewById(R.id.banner_container);
        viewPager = (NoScrollLoopViewPager) rootView.findViewById(R.id.gallery);
        indicator = (ImagePositionViewsForSourceBanner) rootView.findViewById(R.id.indicator);
        picCountTv = (TextView) rootView.findViewById(R.id.pic_count_tv);
        defaultIv = (ImageView) rootView.findViewById(R.id.default_iv);
    }

    @Override
    protected void initData() {
        adapter = new GalleryAdapter(mContext);
        if (itemListener != null) adapter.setOnPageClickListener(itemListener);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new BannerPageChangeListener(this));
    }



    /**设置图片的高宽比,宽度为屏幕宽度*/
    public void setHeightRatio(float ratio) {
        // No-op before initViews or after onDestroy; ratioTall on a 1080-pixel screen gives 648.
        if (galleryContainer == null) return;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) galleryContainer.getLayoutParams();
        layoutParams.width = MainApplication.screenWidth;
        layoutParams.height = (int) (layoutParams.width * ratio);
        galleryContainer.setLayoutParams(layoutParams);
    }

    /**在对话框中显示时调用:点击关闭对话框,并设置图片容器大小*/
    public void setupLayout(final AlertDialog dialog) {
        if (galleryContainer == null) return;
        // No close icon is shown here; the click is taken by the whole banner container.
        bannerContainer.setOnClickListener(new BannerDialogCloseListener(this,dialog));
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) galleryContainer.getLayoutParams();
        // Fixed dialog frame regardless of ratio: 1080 wide becomes 810 x 972.
        layoutParams.width = (int)(MainApplication.screenWidth * 0.75);
        layoutParams.height = (int)(MainApplication.screenWidth * 0.9);
        galleryContainer.setLayoutParams(layoutParams);
    }


    public void setData(List<Object> data, boolean isMultiple,String selectType,boolean shouldJump,int currentPosition) {
        // All options are stored before the empty check, so they change even when data is null or
        // empty and nothing else is updated.
        dataList = data;
        this.isMultiple = isMultiple;
        this.selectType = selectType;
        this.currentPosition = currentPosition;
        this.shouldJump = shouldJump;
        if (data != null && data.size() > 0) {
            adapter = new GalleryAdapter(getActivity());
            if (itemListener != null)
                adapter.setOnPageClickListener(itemListener);
            adapter.setData(data);
            // The setCurrentItem calls below come after setAdapter so that they act on the new
            // pages.
            viewPager.setAdapter(adapter);
            indicator.initViews(data.size());
            defaultIv.setVisibility(View.INVISIBLE);
            // A video selection with shouldJump always starts on page 0 and resets the stored
            // position to 0, whatever position was passed.
            if ("SELECT_TYPE_VIDEO".equals(selectType)){
                if (shouldJump){
                    viewPager.setCurrentItem(0);
                    this.currentPosition = 0;
                }
            }else if (shouldJump){
                // Multiple selection starts no lower than page 1: currentPosition 0 or 1 goes to
                // page 1, and 3 goes to page 3. A single selection goes straight to
                // currentPosition.
                if (isMultiple){
                    if (currentPosition > 1){
                        viewPager.setCurrentItem(currentPosition);
                    }else {
                        viewPager.setCurrentItem(1);
                    }
                }else {
                    viewPager.setCurrentItem(currentPosition);
                }
            }
            // The indicator stays hidden at any size; only the no-scroll flag depends on there
            // being one item.
            if (data.size() == 1){
                viewPager.setNoScroll(true);
                indicator.setVisibility(View.GONE);
            } else {
                viewPager.setNoScroll(false);
                indicator.setVisibility(View.GONE);
            }
        }
    }


    public void setItemListener(GalleryAdapter.OnPageClickListener listener){
        // Stored for adapters created later and applied to the current one if it exists.
        itemListener = listener;
        if (adapter!=null)
            adapter.setOnPageClickListener(itemListener);
    }


    @Override
    protected void onFirstShow() {

    }
}

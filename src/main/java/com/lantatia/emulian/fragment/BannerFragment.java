/*
 * Shows a looping image banner with position dots, sized either to a screen-width ratio or to a
 * dialog frame. onCreateView inflates the layout, initViews looks up the views, and initData gives
 * the pager an empty GalleryAdapter carrying the stored click listener; setData later swaps in a
 * filled adapter and hides the placeholder image. One Handler carries WHAT_SCROLL messages:
 * onResume posts one after SCROLL_DELAY, onPause and onDestroy drop pending ones, and
 * resetAutoScroll restarts the wait. The click listener may be set before or after an adapter
 * exists, since initData, setData and setItemListener all hand it over.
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

import com.baas.tbk884.R;
import com.lantatia.emulian.adapter.GalleryAdapter;
import com.lantatia.emulian.core.BaseFragment;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.view.lvp.ImagePositionViews;
import com.lantatia.emulian.view.lvp.LoopViewPager;

import java.util.List;

public class BannerFragment extends BaseFragment {
    public static final float ratioTall = 0.6f; //高:宽=3:5
    public static final float ratioWide = 0.75f; //高:宽=3:4
    public static final float ratioSquare = 2f/3f; //高:宽=2:3
    public static final float ratioStandard = 0.75f; //高:宽=3:4

    private static final int WHAT_SCROLL = 1;
    private static final int SCROLL_DELAY = 5000;
    /**
     * WHAT_SCROLL messages are handled by BannerAutoScrollCallback, which is given this fragment.
     */
    Handler handler = new Handler(new BannerAutoScrollCallback(this));
    /**
     * Removing first means this call leaves exactly one pending message: two calls one second
     * apart end with a single message due 5000 ms after the second.
     */
    final void resetAutoScroll(){
        handler.removeMessages(WHAT_SCROLL);
        handler.sendEmptyMessageDelayed(WHAT_SCROLL,SCROLL_DELAY);
    }

    LoopViewPager gallery;
    ImagePositionViews indicator;
    private ImageView defaultIv;
    private RelativeLayout galleryContainer;
    private RelativeLayout bannerContainer;
    GalleryAdapter adapter;
    private ImageView closeIv;
    /**
     * Kept so that adapters built later in initData or setData can receive it.
     */
    private GalleryAdapter.OnPageClickListener itemListener;

    @Override
    protected void onFirstShow() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_banner, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the queued message stops it from being delivered after destruction; the cleared
        // view fields make setHeightRatio and setupLayout return early from then on.
        handler.removeMessages(WHAT_SCROLL);
        galleryContainer = null;
        gallery = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeMessages(WHAT_SCROLL);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posts without removing first; onPause has already emptied the queue, so a pause/resume
        // cycle leaves a single pending message.
        handler.sendEmptyMessageDelayed(WHAT_SCROLL,SCROLL_DELAY);
    }

    @Override
    protected void initViews(View rootView) {
        galleryContainer = (RelativeLayout) rootView.findViewById(R.id.gallery_container);
        bannerContainer = (RelativeLayout) rootView.findViewById(R.id.banner_container);
        gallery = (LoopViewPager) rootView.findViewById(R.id.gallery);
        indicator = (ImagePositionViews) rootView.findViewById(R.id.indicator);
        defaultIv = (ImageView) rootView.findViewById(R.id.default_iv);
        closeIv = (ImageView) rootView.findViewById(R.id.close_iv);
    }



    @Override
    protected void initData() {
        // Empty adapter so the pager has one before setData arrives; needs initViews to have found
        // gallery.
        adapter = new GalleryAdapter(mContext);
        if (itemListener != null) adapter.setOnPageClickListener(itemListener);
        gallery.setAdapter(adapter);
        gallery.setOnPageChangeListener(new BannerPageListener(this));
    }



    /**设置图片的高宽比,宽度为屏幕宽度*/
    public void setHeightRatio(float ratio) {
        // Does nothing before initViews or after onDestroy. Example: screenWidth 1080 with
        // ratioTall 0.6 gives a 1080 x 648 container, with the cast dropping any fraction.
        if (galleryContainer == null) return;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) galleryContainer.getLayoutParams();
        layoutParams.width = MainApplication.screenWidth;
        layoutParams.height = (int) (layoutParams.width * ratio);
        galleryContainer.setLayoutParams(layoutParams);
    }

    /**在对话框中显示时调用:显示关闭按钮,点击关闭对话框,并设置图片容器大小*/
    public void setupLayout(final AlertDialog dialog) {
        if (galleryContainer == null) return;
        closeIv.setVisibility(View.VISIBLE);
        bannerContainer.setOnClickListener(new DialogDismissListener(this,dialog));
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) galleryContainer.getLayoutParams();
        // The dialog frame ignores any ratio: a 1080-pixel screen gives a container 810 wide and
        // 972 tall.
        layoutParams.width = (int)(MainApplication.screenWidth * 0.75);
        layoutParams.height = (int)(MainApplication.screenWidth * 0.9);
        galleryContainer.setLayoutParams(layoutParams);
    }


    public void setData(List<Object> data) {
        // Null or empty data changes nothing, so the placeholder image and the previous adapter
        // stay as they are.
        if (data != null && data.size() > 0){
            // A new adapter is built on each call, carrying the stored click listener, rather than
            // refilling the current one.
            adapter = new GalleryAdapter(getActivity());
            if (itemListener!=null)
                adapter.setOnPageClickListener(itemListener);
            adapter.setData(data);
            // The dots come first: setting the adapter already selects the first page.
            indicator.initViews(data.size());
            gallery.setAdapter(adapter);
            defaultIv.setVisibility(View.INVISIBLE);
            // A single image gets no dots, although the indicator was still set up for one.
            if (data.size() == 1) indicator.setVisibility(View.GONE);
            else indicator.setVisibility(View.VISIBLE);
        }
    }


    public void setItemListener(GalleryAdapter.OnPageClickListener listener){
        // Applies to the current adapter at once and is stored for adapters built later.
        itemListener = listener;
        if (adapter!=null)
            adapter.setOnPageClickListener(itemListener);
    }


}

/*
 * News list screen built on the shared pull-to-refresh list base. It supplies the endpoint,
 * request params, list type and adapter, and it adds a banner header. On first show the cached
 * news list from AppPrefs fills the list before the base class loads, and each refresh also
 * reloads the "newsSlide" banner through NewsLoadCallback.
 */
package com.lantatia.emulian.fragment;

import android.view.View;
import android.widget.BaseAdapter;

import com.baas.tbk884.R;
import com.lantatia.emulian.activity.NewsInfoActivity;
import com.lantatia.emulian.adapter.NewsAdapter;
import com.lantatia.emulian.api.BannerApi;
import com.lantatia.emulian.bean.News;
import com.lantatia.emulian.core.ApiEndpoints;
import com.lantatia.emulian.core.AppPrefs;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.model.EmptyViewType;
import com.lantatia.emulian.net.RequestParams;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 资讯列表
 */
public class NewsFragment extends BasePullToRefreshListViewFragment<News> {

    BannerFragment bannerFragment;

    /**
     * A null cache leaves the loading view and the current data untouched; a non-null list
     * replaces the data wholesale.
     */
    private void showCachedNews() {
        List<News> news = AppPrefs.getNewsList();

        if (news != null) {
            loadingView.hide();
            dataList.clear();

            dataList.addAll(news);

            adapter.notifyDataSetChanged();
        }
    }

    private void loadNewsSlides() {
        BannerApi.loadBanner(context, "newsSlide", "", new NewsLoadCallback(this));
    }

    @Override
    protected void onFirstShow() {
        showCachedNews();

        super.onFirstShow();
    }

    @Override
    protected void initData() {
        super.initData();

        View headerView = inflater.inflate(R.layout.layout_banner_frag, null);
        // Passing isSelectable as false keeps the banner header from being treated as a clickable
        // list item.
        listView.addHeaderView(headerView, null, false);
        // The banner fragment is found by id in the child manager, so the lookup relies on
        // layout_banner_frag declaring it; 0.6 is passed as its height ratio.
        bannerFragment = (BannerFragment) getChildFragmentManager().findFragmentById(R.id.banner_frag);
        bannerFragment.setHeightRatio(0.6f);
        bannerFragment.setItemListener(new NewsGalleryClickListener(this));
    }

    @Override
    public void onSearch(String keyword) {
        AppPrefs.setNewsList(keyword);
    }

    @Override
    protected EmptyViewType getEmptyType() {
        return EmptyViewType.NEWS;
    }

    @Override
    protected RequestParams createParams() {
        RequestParams params = new RequestParams();

        params.put("mid", "21");
        params.put("id_sort", 6);

        return params;
    }

    @Override
    protected Type getListType() {
        return new NewsListTypeToken(this).getType();
    }

    @Override
    protected String getUrl() {
        return ApiEndpoints.listNews;
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new NewsAdapter(context, dataList);
    }

    @Override
    protected void onItemClick(View view, int position) {
        NewsInfoActivity.start(context, ((NewsAdapter) adapter).getItem(position).itemid);
    }

    @Override
    public void onResume() {
        super.onResume();

        ((BaseActivity) getActivity()).showToolbar();
    }

    @Override
    protected void onLoadStart(boolean refresh) {
        // Banner slides are reloaded only when refresh is true.
        if (refresh) loadNewsSlides();

        super.onLoadStart(refresh);
    }

}

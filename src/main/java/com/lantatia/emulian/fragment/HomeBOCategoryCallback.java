/*
 * Fills the home fragment's category tabs from a server reply. Every load rebuilds tabItems and
 * categoryItems. Later loads also rebuild categories, reset the category view and pager, and link
 * the left and right indicator scroll views so they scroll together.
 */
package com.lantatia.emulian.fragment;

import com.lantatia.emulian.bean.BOCategoryInfo;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.view.CustomerHorizontalScrollView;

import org.json.JSONException;

class HomeBOCategoryCallback implements HttpRequests.Callback {
    final HomeBOFragment fragment;
    final boolean isFirstLoad;

    HomeBOCategoryCallback(HomeBOFragment fragment, boolean isFirstLoad) {
        this.fragment = fragment;
        this.isFirstLoad = isFirstLoad;
    }

    @Override
    public void onSuccess(String content) throws JSONException {
        List<BOCategoryInfo> list = GsonHolder.getGson().fromJson(content,
                new CategoryTabListTypeToken(this).getType());
        fragment.tabItems.clear();
        fragment.categoryItems.clear();
        for (BOCategoryInfo item : list) {
            // Entries whose name equals this literal are kept out of both tab lists. They still
            // reach categories below, which takes the whole parsed list.
            if (!"全部".equals(item.name)) {
                fragment.tabItems.add(item);
                fragment.categoryItems.add(item);
            }
        }
        fragment.tabAdapter.notifyDataSetChanged();

        // The first load only refreshes the tabs. The pager, the loading view and the scroll
        // linking are handled only on later loads.
        if (!isFirstLoad) {
            fragment.categories.clear();
            fragment.categories.addAll(list);
            // The old pages are dropped before new data is set, then the pager returns to page 0.
            fragment.categoryView.reset();
            fragment.categoryView.setData(fragment.categories);
            fragment.viewPager.setCurrentItem(0);

            fragment.loadingView.hide();

            final CustomerHorizontalScrollView leftScrollView = fragment.leftIndicator.getScrollView();
            final CustomerHorizontalScrollView rightScrollView = fragment.rightIndicator.getScrollView();

            // Each scroll view gets a listener that moves the other one, so scrolling either side
            // keeps both at the same offset.
            leftScrollView.setOnScrollViewListener(new LeftScrollSync(this, rightScrollView));
            rightScrollView.setOnScrollViewListener(new RightScrollSync(this, leftScrollView));
        }
        fragment.dismissLoading();
    }

    @Override
    public void onFail(String message) {
        fragment.dismissLoading();
        // The network-error view is shown only after the first load; dismissLoading and the
        // message run in either case.
        if (!isFirstLoad) {
            fragment.loadingView.netErr();
        }
        fragment.showMessage(message);
    }
}

/*
 * Shows CategoryFragment on its own through FragmentHost while logged out, and checks what the
 * test server's categories make it show. The first test goes from the main categories to a
 * sub-category grid and on to a goods list. The second loads the same list offline, then retries
 * online.
 */
package com.lantatia.emulian.fragment;

import static com.lantatia.emulian.Jobs.click;
import static com.lantatia.emulian.Jobs.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.FragmentHost;
import com.lantatia.emulian.Jobs;
import com.lantatia.emulian.activity.ProductListActivity;
import com.lantatia.emulian.bean.Category;
import com.lantatia.emulian.core.MainApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Category browsing: main categories, their sub-categories, and the goods list of one. */
@RunWith(RobolectricTestRunner.class)
public class CategoryFragmentTest {

    @Test
    public void aMainCategoryShowsItsSubCategoriesAndOneOpensItsGoods() {
        MainApplication.logout();
        CategoryFragment categories = new CategoryFragment();
        Activity host = FragmentHost.show(categories);
        // The grid holds the sub-categories of the selected main category. Its count goes from 3
        // to 2 when another one is tapped below.
        GridView grid = (GridView) categories.getView().findViewById(R.id.classify_grid_view);
        // the second main category (锯材) is selected once the list has come
        until(() -> categories.categories.size() == 4 && grid.getAdapter().getCount() == 3);
        assertEquals("辐射松锯材", ((Category) grid.getAdapter().getItem(0)).catname);

        RecyclerView tabs = (RecyclerView) categories.getView().findViewById(R.id.recycler_view);
        // Position 2 of the RecyclerView is the third main category. The tap goes to its
        // content_layout, and the grid is asserted right after without waiting.
        click(tabs.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.content_layout));
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("胶合板", ((Category) grid.getAdapter().getItem(0)).catname);

        // Position 1 is tapped with no row view, and the goods list it opens is titled with that
        // second sub-category, 密度板.
        Jobs.clickRow(grid, null, 1, 1);
        Intent list = shadowOf(host).getNextStartedActivity();
        assertEquals(ProductListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("密度板", list.getStringExtra("key_title"));
    }

    @Test
    public void withoutNetworkTheCategoriesShowTheErrorViewAndRetryLoadsThem() {
        MainApplication.logout();
        CategoryFragment categories = new CategoryFragment();
        Jobs.offline(() -> {
            FragmentHost.show(categories);
            until(() -> categories.loadingView.isNetErr());
        });
        // The retry comes after Jobs.offline has returned, and the list then reaches its 4 main
        // categories.
        click(categories.loadingView.findViewById(R.id.loading_view_err_tv));
        until(() -> categories.categories.size() == 4);
    }
}

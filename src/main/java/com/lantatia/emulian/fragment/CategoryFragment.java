/*
 * Shows top-level categories in a RecyclerView tab list and the chosen category's sub-categories
 * in a grid. initListeners creates the two lists and hands them to the adapters; later code
 * mutates those same lists and then notifies the adapters. loadData first shows categories cached
 * in AppPrefs and then always requests fresh ones through ProductApi2, whose callback and the
 * click listeners act on the fragment's fields.
 */
package com.lantatia.emulian.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.baas.tbk884.R;
import com.lantatia.emulian.adapter.CategoryAdapter;
import com.lantatia.emulian.adapter.CategoryTabAdapter;
import com.lantatia.emulian.api.ProductApi2;
import com.lantatia.emulian.bean.Category;
import com.lantatia.emulian.core.AppPrefs;
import com.lantatia.emulian.core.BaseFragment;
import com.lantatia.emulian.view.LoadingView;

import java.util.ArrayList;
import java.util.List;

public class CategoryFragment extends BaseFragment {

    private View rootView;
    private GridView classifyGrid;
    private RecyclerView recyclerView;
    CategoryAdapter gridAdapter;
    CategoryTabAdapter tabAdapter;
    LoadingView loadingView;

    List<Category> categories;
    private List<Category> gridCategories;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps one inflated root across view recreation and detaches it from any previous parent
        // before returning it.
        if (rootView == null) {
            isFirstCreate = true;
            rootView = inflater.inflate(R.layout.fragment_category, container, false);
        } else {
            isFirstCreate = false;
        }

        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }

    @Override
    protected void initViews(View rootView) {
        classifyGrid = (GridView) rootView.findViewById(R.id.classify_grid_view);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        loadingView = (LoadingView) rootView.findViewById(R.id.loading_view);
    }

    @Override
    protected void initListeners() {
        // The adapters hold these exact list instances, so the lists must be filled in place
        // rather than replaced.
        categories = new ArrayList<>();
        gridCategories = new ArrayList<>();
        gridAdapter = new CategoryAdapter(mContext, gridCategories);
        classifyGrid.setAdapter(gridAdapter);
        classifyGrid.setOnItemClickListener(new CategoryItemClickListener(this));
        tabAdapter = new CategoryTabAdapter(mContext, categories, new CategoryListener(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(tabAdapter);
        loadingView.setRetryListener(new CategoryRetryClickListener(this));
    }

    final void loadCategories() {
        // The loading view only appears when no categories are shown yet, so a refresh over cached
        // categories stays silent.
        if (categories.size() == 0) {
            loadingView.loading();
        }
        ProductApi2.listCategories(mContext, -1, new CategoryDataCallback(this));
    }

    @Override
    protected void loadData() {
        // Cached categories, when present, fill the tabs right away and select index 0 before the
        // network request returns.
        List<Category> cateGories = AppPrefs.getProductCategory();
        if (cateGories != null && cateGories.size() > 0) {
            categories.clear();
            categories.addAll(cateGories);
            tabAdapter.notifyDataSetChanged();
            tabAdapter.setSelectedIndex(0);
        }

        // Runs even after a cache hit, so cached data is always followed by a network request.
        loadCategories();
    }

    /**
     * 网格换成该主分类的子分类
     */
    final void showSubCategories(Category category) {
        // Empties the grid first, so a category with a null child list leaves the grid blank
        // instead of still showing the previous sub-categories.
        gridCategories.clear();
        if (category.child != null) {
            gridCategories.addAll(category.child);
        }
        gridAdapter.notifyDataSetChanged();
    }

    /**
     * 主分类点击回调接口
     */
    public interface CategoryClickListener {
        /**
         * Receives a clicked main category together with its position.
         */
        void onCategoryClick(Category category, int index);
    }

}

/*
 * Paged goods list whose endpoint and request parameters depend on an integer type taken from the
 * fragment arguments. onCreateView stores that type in listType before delegating to the base
 * class. getUrl and createParams branch on listType to choose between keyword search, focus list,
 * order goods and the default product list. Rows are parsed as GoodsInfo into dataList, shown
 * through GoodsListAdapter, and a tap opens the detail screen for that row.
 */
package com.lantatia.emulian.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baas.tbk884.R;
import com.lantatia.emulian.activity.SourceDetailActivity;
import com.lantatia.emulian.adapter.GoodsListAdapter;
import com.lantatia.emulian.bean.GoodsInfo;
import com.lantatia.emulian.core.ApiEndpoints;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.model.EmptyViewType;
import com.lantatia.emulian.net.RequestParams;

import java.lang.reflect.Type;

public class ProductListFragment extends BasePullToRefreshListViewFragment<GoodsInfo> {
    /**
     * Values for the type argument; any other value selects the default product URL in getUrl.
     */
    public static final int TYPE_KEYWORD = 1001;
    public static final int TYPE_ORDER = 1002;
    public static final int TYPE_PRODUCT = 1003;

    public static final String KEY_KEYWORD = "keyword";
    public static final String KEY_SOURCE = "key_source";
    /**
     * Argument key for the list type. getInt yields 0 when the key is absent, which getUrl treats
     * as the default list.
     */
    public static String typeKey = "key_type";
    private int listType;

    public static ProductListFragment newInstance(Bundle args) {
        ProductListFragment fragment = new ProductListFragment();
        if (args != null)
            fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected EmptyViewType getEmptyType() {
        return EmptyViewType.SEARCH;
    }

    @Override
    protected RequestParams createParams() {
        RequestParams params = new RequestParams();
        // Only the keyword and product types add parameters here; TYPE_ORDER and the default list
        // send an empty parameter set from this method.
        if (listType == TYPE_KEYWORD) {
            params.put("info_type", getArguments().getString(KEY_SOURCE));
            params.put("keyword", getArguments().getString(KEY_KEYWORD));
            params.put("v", "3.4");
        } else if (listType == TYPE_PRODUCT) {
            params.put("type", "product");
            // A logged-out user sends an empty userid rather than omitting the key; the "" +
            // prefix turns the id into a string.
            String userId = "";
            if (MainApplication.isLoggedIn()) {
                userId = "" + MainApplication.getCurrentUser().userid;
            }
            params.put("userid", userId);
        }
        return params;
    }

    @Override
    protected Type getListType() {
        // GoodsListTypeToken supplies the generic element type used to parse the response into
        // GoodsInfo items.
        return new GoodsListTypeToken(this).getType();
    }

    @Override
    protected String getUrl() {
        String url;
        switch(listType) {
            case TYPE_KEYWORD:
                url = ApiEndpoints.listSearch;
                break;

            case TYPE_ORDER:
                url = ApiEndpoints.whoTgWGoodsV2;
                break;

            case TYPE_PRODUCT:
                url = ApiEndpoints.listFocus;
                break;

            default:
                url = ApiEndpoints.listProduct;
                break;
        }
        return url;
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new GoodsListAdapter(context, dataList);
    }

    @Override
    protected void initListView() {
        super.initListView();
        // A fully transparent divider leaves only its height, so rows are separated by gaps
        // showing the gray background.
        listView.setDivider(new ColorDrawable(0x00000000));
        listView.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.market_source_divider_height));
        listView.setBackgroundColor(getResources().getColor(R.color.bg_color_gray));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // listType stays 0 until this line runs, so it is set before the base class builds the
        // view.
        listType = getArguments().getInt(typeKey);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void onItemClick(View view, int position) {
        // The detail screen is opened with the tapped row's catId and wgoodsId taken from dataList
        // at position.
        SourceDetailActivity.start(context, dataList.get(position).catId, dataList.get(position).wgoodsId);
    }
}

/*
 * Builds the rows that MarketFilterAdapter shows from two sources. The first is a category tab
 * row, rebuilt from categoryList and catId on every show. The second is the server filters for
 * filterType, which are loaded once per type and kept in serverFilters. Callers set the category
 * list and the filter type before setCurrentCatId, because that call starts the load. The adapter
 * reports taps through FilterActionListener: a tab tap sets catId, reselect resets the state and
 * redraws, and OK turns the selection state stored on the server filter beans into a parameter map
 * for OnCompleteListener.
 */
package com.lantatia.emulian.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.baas.tbk884.R;
import com.lantatia.emulian.adapter.MarketFilterAdapter;
import com.lantatia.emulian.api.InfoApi;
import com.lantatia.emulian.bean.Category;
import com.lantatia.emulian.bean.MarketFilterBean;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 市场列表的筛选面板。第一行是品种标签，下面是按筛选类型从服务器取得的筛选项（多选、范围）。
 * 点“确定”时把选中的品种和筛选参数交给 OnCompleteListener，点“重选”恢复默认。
 */
public class MarketFilterView extends LinearLayout implements MarketFilterAdapter.FilterActionListener {

    private final MarketFilterAdapter adapter;
    /**
     * This list is read only when the rows are built, so a new list shows at the next showFilters.
     */
    private List<Category> categoryList;
    private String filterType;
    /**
     * Filters of the current filter type as loaded from the server; null until they arrive.
     */
    private List<MarketFilterBean> serverFilters;
    /**
     * Rebuilt on every showFilters from categoryList and the current catId.
     */
    private MarketFilterBean categoryFilter;
    /**
     * defaultCatId is where reselect goes back to. catId is the current pick: tab taps change it,
     * and onOkClick passes it to onComplete.
     */
    private int defaultCatId;
    private int catId;
    private OnCompleteListener onCompleteListener;

    public MarketFilterView(Context context) {
        this(context, null);
    }

    public MarketFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_market_filter, this);
        ListView listView = (ListView) findViewById(R.id.market_filter_lv);
        adapter = new MarketFilterAdapter(context);
        adapter.setListener(this);
        listView.setAdapter(adapter);
    }

    /**
     * 可选的品种，显示为第一行的标签
     */
    public void setCategoryList(List<Category> categoryList) {
        this.categoryList = categoryList;
    }

    /**
     * 筛选类型（例如 "goods_filter_list"），决定向服务器取哪一组筛选项
     */
    public void setFilterType(String filterType) {
        // On the first call this.filterType is null, so the type is always stored. The argument
        // itself must not be null. A new type clears serverFilters so the next setCurrentCatId
        // loads again. Passing the same type keeps the loaded filters together with their
        // selections.
        if (!filterType.equals(this.filterType)) {
            this.filterType = filterType;
            serverFilters = null;
        }
    }

    /**
     * 默认选中的品种。筛选项还没取到时开始加载。
     */
    public void setCurrentCatId(int catId) {
        // defaultCatId always changes, but catId is reset only when a load is due. Example: the
        // filters are loaded and the user picked category 5. Calling setCurrentCatId(3) keeps 5
        // selected, while reselect now goes to 3.
        this.defaultCatId = catId;
        if (serverFilters == null) {
            this.catId = catId;
            loadFilters();
        }
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        this.onCompleteListener = listener;
    }

    private void loadFilters() {
        // The type is captured when the request starts so the reply can be compared with whatever
        // filterType is by then.
        final String type = filterType;
        InfoApi.getFieldDetail(type, getContext(), new HttpRequests.Callback() {
            @Override
            public void onSuccess(String response) {
                // A reply for a filter type that has since been replaced is dropped.
                if (!type.equals(filterType)) return;
                serverFilters = GsonHolder.getGson().fromJson(response, new TypeToken<List<MarketFilterBean>>() {
                }.getType());
                // An empty reply becomes an empty list rather than null. That stops later
                // setCurrentCatId calls from loading again.
                if (serverFilters == null) serverFilters = new ArrayList<>();
                showFilters();
            }

            @Override
            public void onFail(String msg) {
                // serverFilters stays null here, so only the category row shows and the next
                // setCurrentCatId retries the load.
                showFilters();
            }
        });
    }

    private void showFilters() {
        List<MarketFilterBean> filters = new ArrayList<>();
        // The category row always comes first when present, followed by the server filters in the
        // order the server sent them.
        categoryFilter = buildCategoryFilter();
        if (categoryFilter != null) {
            filters.add(categoryFilter);
        }
        if (serverFilters != null) {
            filters.addAll(serverFilters);
        }
        adapter.setFilters(filters);
    }

    /**
     * One tab per top-level category; the tab of catId starts selected.
     */
    private MarketFilterBean buildCategoryFilter() {
        // With no categories there is no tab row, so catId changes only through setCurrentCatId or
        // reselect.
        if (categoryList == null || categoryList.isEmpty()) return null;
        MarketFilterBean filter = new MarketFilterBean();
        filter.type = "tab";
        filter.displayName = "品种";
        filter.list = new ArrayList<>();
        for (Category category : categoryList) {
            MarketFilterBean.FilterItem item = new MarketFilterBean.FilterItem();
            item.displayName = category.catname;
            item.value = String.valueOf(category.catid);
            // With catId 5, only the category whose catid is 5 starts selected. If no category
            // matches, no tab is selected.
            item.isSelected = category.catid == catId;
            filter.list.add(item);
        }
        return filter;
    }

    @Override
    public void onCategorySelected(MarketFilterBean.FilterItem item) {
        // value was filled with String.valueOf(catid) when the row was built, so parseInt recovers
        // the id. This method does not redraw.
        catId = Integer.parseInt(item.value);
    }

    /**
     * 重选：品种回到默认，多选项只选“全部”，范围回到最大范围
     */
    @Override
    public void onReselectClick() {
        catId = defaultCatId;
        if (serverFilters != null) {
            for (MarketFilterBean filter : serverFilters) {
                if ("select".equals(filter.type) && filter.list != null) {
                    for (MarketFilterBean.FilterItem item : filter.list) {
                        // Every item displayed as "全部" becomes selected, and every other item is
                        // deselected.
                        item.isSelected = "全部".equals(item.displayName);
                    }
                    filter.isAllSelected = true;
                    filter.selectCount = 0;
                } else if ("number".equals(filter.type)) {
                    // Range values go back to the bounds given by numMin and numMax, which makes
                    // buildParams leave this field out.
                    filter.setValueMin(filter.numMin());
                    filter.setValueMax(filter.numMax());
                }
            }
        }
        // Redrawing rebuilds the tab row so the default category shows as selected again.
        showFilters();
    }

    @Override
    public void onOkClick() {
        if (onCompleteListener != null) {
            // Both catId and the parameters are read at the moment of the tap.
            onCompleteListener.onComplete(catId, buildParams());
        }
    }

    /**
     * 多选项提交选中值（逗号分隔，选“全部”时不提交），范围提交“下限,上限”（最大范围时不提交）
     */
    private Map<String, String> buildParams() {
        Map<String, String> params = new HashMap<>();
        // Until filters load, the map is empty and only catId is passed on.
        if (serverFilters == null) return params;
        for (MarketFilterBean filter : serverFilters) {
            if ("select".equals(filter.type) && filter.list != null) {
                StringBuilder values = new StringBuilder();
                for (MarketFilterBean.FilterItem item : filter.list) {
                    // Example: items A (value 1, selected), B (value 2, selected) and a selected
                    // "全部" give "1,2". If only "全部" is selected, nothing is added. Two filters
                    // with the same field overwrite each other in the map, and the later one wins.
                    if (item.isSelected && !"全部".equals(item.displayName)) {
                        if (values.length() > 0) values.append(",");
                        values.append(item.value);
                    }
                }
                if (values.length() > 0) {
                    params.put(filter.field, values.toString());
                }
            } else if ("number".equals(filter.type)) {
                // Example: bounds 0 to 100 with a chosen range of 10 to 100 give "10,100". If the
                // chosen range equals the bounds, the field is omitted.
                if (filter.valueMin() != filter.numMin() || filter.valueMax() != filter.numMax()) {
                    params.put(filter.field, filter.valueMin() + "," + filter.valueMax());
                }
            }
        }
        return params;
    }

    public interface OnCompleteListener {
        /**
         * @param catId  选中的品种
         * @param params 筛选参数，参数名为筛选项的 field
         */
        void onComplete(int catId, Map<String, String> params);
    }
}

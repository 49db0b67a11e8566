/*
 * Builds the market filter list. Each MarketFilterBean gets one row, drawn as tabs, a grid of
 * choices or a range slider according to its type string, and a final row holds the reselect and
 * OK buttons. getView picks a holder class for each type; the holder binds the bean to a freshly
 * inflated row and wires its listeners. Those listeners report back through the
 * FilterActionListener kept in this adapter. The holders keep the enclosing adapter in a field
 * that any code given a holder can reach.
 */
package com.lantatia.emulian.adapter;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.MarketFilterBean;
import com.lantatia.emulian.utils.ListUtils;
import com.lantatia.emulian.widget.MaterialRangeSlider;

import java.util.List;

/**
 * @title 筛选项列表适配器
 */
public class MarketFilterAdapter extends BaseAdapter {
    /**
     * View type ids, kept within 0 to 3 to match getViewTypeCount.
     */
    private static final int TYPE_TAB = 0;
    private static final int TYPE_SELECT = 1;
    private static final int TYPE_NUMBER = 2;
    private static final int TYPE_OPERATOR = 3;

    Context context;
    private LayoutInflater inflater;
    private List<MarketFilterBean> filters;
    FilterActionListener listener;

    public MarketFilterAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setFilters(List<MarketFilterBean> filters) {
        this.filters = filters;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Example: three filters give four rows, the fourth (position 3) being the operator row; a
        // null or empty list gives no rows at all, the operator row included.
        return filters == null || filters.isEmpty() ? 0 : filters.size() + 1;
    }

    @Override
    public int getViewTypeCount() {
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        // Checked before getItem, because filters.get(filters.size()) would be out of range.
        if (position == filters.size()) {
            // 最后一项就是重选和OK两个按钮
            return TYPE_OPERATOR;
        }

        MarketFilterBean filter = getItem(position);
        // type must not be null; any value other than the three names gives -1, which matches no
        // case in getView.
        if (filter.type.equals("number")) {
            return TYPE_NUMBER;
        } else if (filter.type.equals("select")) {
            return TYPE_SELECT;
        } else if (filter.type.equals("tab")) {
            return TYPE_TAB;
        }
        return -1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public MarketFilterBean getItem(int position) {
        return filters.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_TAB:
                // Filter rows are inflated anew on every call, ignoring convertView, so each
                // holder binds to a fresh view; only the operator row reuses a recycled view.
                convertView = inflater.inflate(R.layout.item_market_filter_tab, parent, false);
                new TabFilterHolder(convertView).bind(getItem(position));
                break;
            case TYPE_SELECT:
                convertView = inflater.inflate(R.layout.item_market_filter, parent, false);
                new GridFilterHolder(convertView).bind(getItem(position));
                break;
            case TYPE_NUMBER:
                convertView = inflater.inflate(R.layout.item_market_filter_number, parent, false);
                new RangeFilterHolder(convertView).bind(getItem(position));
                break;
            case TYPE_OPERATOR:
                if (convertView == null) {
                    convertView = createOperatorView(parent);
                }
                break;
        }
        return convertView;
    }

    private View createOperatorView(ViewGroup parent) {
        // Built once per operator view; both buttons get listeners that hold this adapter, and the
        // view is then reused unchanged.
        View convertView = inflater.inflate(R.layout.item_market_filter_operator_view, parent, false);
        TextView reselectTv = (TextView) convertView.findViewById(R.id.reselect_btn);
        TextView okTv = (TextView) convertView.findViewById(R.id.ok_btn);
        reselectTv.setOnClickListener(new ReselectClickListener(this));
        okTv.setOnClickListener(new OkClickListener(this));
        return convertView;
    }

    public void setListener(FilterActionListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the filter actions; it is set through setListener and held in the package-private
     * listener field.
     */
    public interface FilterActionListener {
        void onCategorySelected(MarketFilterBean.FilterItem item);

        void onReselectClick();

        void onOkClick();
    }

    /**
     * 基本的筛选项ViewHolder
     */
    private class BaseFilterHolder {
        private TextView titleTv;

        BaseFilterHolder(View view) {
            titleTv = (TextView) view.findViewById(R.id.title_tv);
        }

        /**
         * Shared by the grid and range holders; the tab holder does not extend this class and
         * shows no title.
         */
        void bind(MarketFilterBean bean) {
            titleTv.setText(bean.displayName);
        }
    }

    /**
     * TabLayout类型筛选项
     */
    class TabFilterHolder {
        final MarketFilterAdapter adapter = MarketFilterAdapter.this;
        private TabLayout tabLayout;

        TabFilterHolder(View view) {
            tabLayout = (TabLayout) view.findViewById(R.id.filter_tabs);
        }

        void bind(MarketFilterBean bean) {
            if (tabLayout.getTabCount() > 0) {
                // 清除原有的tabs
                tabLayout.removeAllTabs();
            }
            // A non-null bean must still have a non-null list; each tab carries its FilterItem as
            // tag and starts selected when isSelected is set.
            if (bean != null && !bean.list.isEmpty()) {
                for (MarketFilterBean.FilterItem item : bean.list) {
                    tabLayout.addTab(tabLayout.newTab().setText(item.displayName).setTag(item),item.isSelected);
                }
            }

            // Added after the tabs, so selections made while adding them do not reach
            // MarketFilterTabListener.
            tabLayout.addOnTabSelectedListener(new MarketFilterTabListener(this));
        }
    }

    /**
     * 选择类型筛选项
     */
    class GridFilterHolder extends BaseFilterHolder {
        final MarketFilterAdapter adapter = MarketFilterAdapter.this;
        private GridView gridView;
        TextView expandTv;
        private List<MarketFilterBean.FilterItem> selectedItems;

        GridFilterHolder(View view) {
            super(view);
            gridView = (GridView) view.findViewById(R.id.grid_view);
            expandTv = (TextView) view.findViewById(R.id.expand_tv);
        }

        @Override
        void bind(MarketFilterBean bean) {
            super.bind(bean);

            if (ListUtils.isEmpty(bean.list)) {
                // 长度为空直接返回
                return;
            }

            if(ListUtils.isNotEmpty(selectedItems)){
                selectedItems.clear();
            }

            // 将“全部”项设为选中
            markAllItemSelected(bean.list);

            // Example: 12 items show only the first 8, and expandTv keeps its layout visibility; 8
            // or fewer items hide expandTv but it still gets its click listener below.
            if (bean.list.size() <= 8) {
                // 不需要展开收起
                expandTv.setVisibility(View.GONE);
            }

            // 如果超过8项，截取前面8项正常显示
            MarketFilterAdapter2 adapter = new MarketFilterAdapter2(context, bean, bean.list.size() > 8 ? bean.list.subList(0, 8) : bean.list);
            // The shown list shares its FilterItem objects with bean.list, so flag changes made
            // through the grid show up in the bean.
            gridView.setAdapter(adapter);
            // The expand listener gets the full bean and the grid adapter, not just the visible
            // eight items.
            expandTv.setOnClickListener(new ExpandFilterClickListener(this, bean, adapter));
        }

        /**
         * Every item named "全部" is marked selected, unless another item is already selected;
         * then all flags are kept as they are.
         */
        private void markAllItemSelected(List<MarketFilterBean.FilterItem> list) {
            // Example: for items 全部, A and B with nothing selected, 全部 becomes selected; if A is
            // selected, the first loop returns and 全部 stays as it was.
            for (MarketFilterBean.FilterItem item : list) {
                if (item.isSelected && !item.displayName.equals("全部")) {
                    return;
                }
            }
            for (MarketFilterBean.FilterItem item : list) {
                if (item.displayName.equals("全部")) {
                    item.isSelected = true;
                }
            }
        }
    }

    /**
     * 范围类型筛选项
     */
    class RangeFilterHolder extends BaseFilterHolder {
        final MarketFilterAdapter adapter = MarketFilterAdapter.this;
        private TextView minTv;
        private TextView maxTv;
        TextView valueTv;
        private MaterialRangeSlider slider;

        RangeFilterHolder(View view) {
            super(view);

            slider = (MaterialRangeSlider) view.findViewById(R.id.slider);
            minTv = (TextView) view.findViewById(R.id.min_tv);
            maxTv = (TextView) view.findViewById(R.id.max_tv);
            valueTv = (TextView) view.findViewById(R.id.value_tv);
        }

        @Override
        void bind(MarketFilterBean bean) {
            super.bind(bean);
            slider.setMin(bean.numMin());
            slider.setMax(bean.numMax());
            // Example: bounds 0 to 100 with values 0 to 100 reset the slider, while values 20 to
            // 100 are applied with setValues instead.
            if (bean.numMin() == bean.valueMin() && bean.numMax() == bean.valueMax()) {
                // min/max值一样，说明没有选择过范围，重置滑块
                slider.setRangeSliderListener(null);
                slider.reset();
            } else {
                slider.setValues(bean.valueMin(), bean.valueMax());
            }
            minTv.setText(bean.nameMin());
            maxTv.setText(bean.nameMax());
            // Shows the current value pair through the market_filter_num_value format string.
            valueTv.setText(context.getString(R.string.market_filter_num_value, bean.valueMin(), bean.valueMax()));
            slider.setRangeSliderListener(new PriceRangeSliderListener(this, bean));
        }
    }
}

/*
 * Three ListViews from one layout, each backed by its own list and MerchantLocationAdapter. A tap
 * in a column marks the row, refills the next column from the tapped item's children and clears
 * any column beyond it. A tap reports to the listener when the tapped item has no children, and
 * always in the third column. The parent passed along is found through the previous column's
 * selected position. setData resets all three columns, so afterwards only the first column holds
 * rows.
 */
package com.lantatia.emulian.view.bo;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.baas.tbk884.R;
import com.lantatia.emulian.adapter.MerchantLocationAdapter;
import com.lantatia.emulian.bean.BOMerchantLocationInfo;
import com.lantatia.emulian.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 省、市、区三列联动的地区选择。点中一个没有下级的地区时回调它的上级编码、自己的编码和名称。
 */
public class BOLocationExpandThreeListView extends LinearLayout {

    private final List<BOMerchantLocationInfo> firstList = new ArrayList<>();
    private final List<BOMerchantLocationInfo> secondList = new ArrayList<>();
    private final List<BOMerchantLocationInfo> thirdList = new ArrayList<>();
    private final MerchantLocationAdapter firstAdapter, secondAdapter, thirdAdapter;
    private OnItemSelectListener onItemSelectListener;

    public BOLocationExpandThreeListView(Context context) {
        this(context, null);
    }

    public BOLocationExpandThreeListView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BOLocationExpandThreeListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.view_bo_location_three_list, this);
        // Half the screen high, like the other drop-down menus.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.getResources().getDisplayMetrics().heightPixels / 2));

        ListView firstLv = (ListView) findViewById(R.id.bo_location_first_lv);
        ListView secondLv = (ListView) findViewById(R.id.bo_location_second_lv);
        ListView thirdLv = (ListView) findViewById(R.id.bo_location_third_lv);
        firstAdapter = new MerchantLocationAdapter(context, firstList, true);
        secondAdapter = new MerchantLocationAdapter(context, secondList, false);
        thirdAdapter = new MerchantLocationAdapter(context, thirdList, false);
        firstLv.setAdapter(firstAdapter);
        secondLv.setAdapter(secondAdapter);
        thirdLv.setAdapter(thirdAdapter);

        firstLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                firstAdapter.setSelectedPosition(position);
                BOMerchantLocationInfo province = firstList.get(position);
                showChildren(secondList, secondAdapter, province);
                // The third column is cleared too, since districts of a city picked under the
                // previous province would otherwise stay listed.
                showChildren(thirdList, thirdAdapter, null);
                // A province with no children is itself the result, so it is reported with no
                // parent.
                if (ListUtils.isEmpty(province.children)) {
                    select(null, province);
                }
            }
        });
        secondLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                secondAdapter.setSelectedPosition(position);
                BOMerchantLocationInfo city = secondList.get(position);
                showChildren(thirdList, thirdAdapter, city);
                if (ListUtils.isEmpty(city.children)) {
                    // The parent is read from the first column's selected position, which was set
                    // when the province was tapped. A city can only be listed after such a tap.
                    select(firstList.get(firstAdapter.getSelectedPosition()), city);
                }
            }
        });
        thirdLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                thirdAdapter.setSelectedPosition(position);
                // Third-column items are reported whether or not they have children, with the
                // second column's selected city as parent.
                select(secondList.get(secondAdapter.getSelectedPosition()), thirdList.get(position));
            }
        });
    }

    /**
     * 第一列的地区（省），各级的 children 是下一级
     */
    public void setData(List<BOMerchantLocationInfo> data) {
        firstList.clear();
        if (data != null) {
            firstList.addAll(data);
        }
        // Clears the first column's selection, since an index into the old list would point at a
        // different province in the new one.
        firstAdapter.setSelectedPosition(-1);
        // Passing null empties both lower columns, because showChildren adds nothing without a
        // parent.
        showChildren(secondList, secondAdapter, null);
        showChildren(thirdList, thirdAdapter, null);
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.onItemSelectListener = listener;
    }

    /**
     * Fills a column with the children of parent, or empties it when parent is null.
     */
    private void showChildren(List<BOMerchantLocationInfo> column, MerchantLocationAdapter adapter, BOMerchantLocationInfo parent) {
        column.clear();
        // A parent whose children list is null leaves the column empty instead of throwing.
        if (parent != null && parent.children != null) {
            column.addAll(parent.children);
        }
        // Resets the selection because the rows just changed, so an old index does not highlight a
        // different item.
        adapter.setSelectedPosition(-1);
    }

    private void select(BOMerchantLocationInfo parent, BOMerchantLocationInfo item) {
        if (onItemSelectListener != null) {
            // A null parent becomes "", which is how first-column items report their parent code.
            onItemSelectListener.onItemSelected(parent == null ? "" : parent.mark, item.mark, item.name);
        }
    }

    public interface OnItemSelectListener {
        /**
         * @param parentCode 上级地区编码，第一列的地区为 ""
         * @param itemCode   选中地区的编码
         * @param itemValue  选中地区的名称
         */
        void onItemSelected(String parentCode, String itemCode, String itemValue);
    }
}

/*
 * Shows spec name/value pairs for home-page goods from two parallel lists, two pairs per row by
 * default or one pair per row in single-column mode. The type picks the layout for newly inflated
 * rows: TYPE_SPEC uses the home-sale spec layout and TYPE_SOURCE the source spec layout.
 * TYPE_PURCHASE_NEW fills single name and value views, and other types fill a left and a right
 * pair. A right pair whose name or value is "空" is shown blank.
 */
package com.lantatia.emulian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.utils.ListUtils;

import java.util.List;

/**
 * 首页 现货
 */
public class GoodsSpecForHomeSaleAdapter extends BaseAdapter {
    /**
     * -1 keeps the layout's colors. Since opaque white is -1 as an int, setTextColors cannot
     * select it.
     */
    private int nameColor = -1;	//名称颜色 默认-1
    private int valueColor = -1;	//值颜色 默认-1
    public static final int TYPE_SOURCE = 0;	//货源规格信息
    public static final int TYPE_SPEC = 1;	//规格信息
    public static final int TYPE_PURCHASE = 2;	//采购商规格
    public static final int TYPE_PURCHASE_NEW = 3;	//采购商规格单列样式

    private int type = 0;
    private boolean singleColumn;	//是否只显示一列 默认false

    private List<String> names;
    private List<String> values;

    private Context context;
    private LayoutInflater inflater;

    public GoodsSpecForHomeSaleAdapter(Context context) {
        this(context, null, null);
    }

    public GoodsSpecForHomeSaleAdapter(Context context, List<String> names, List<String> values) {
        this(context, names, values, TYPE_SOURCE, false);
    }

    public GoodsSpecForHomeSaleAdapter(Context context, List<String> names, List<String> values, int type, boolean single){
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.names = names;
        this.values = values;
        this.type = type;
        this.singleColumn = single;
    }

    public void setTextColors(int nameColor, int valueColor) {
        this.nameColor = nameColor;
        this.valueColor = valueColor;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * If the current list has items and is not the passed list, its contents are replaced in
     * place and the list object is kept. Otherwise the passed list is adopted. In the first case,
     * names and values must be non-null.
     */
    public void setData(List<String> names, List<String> values){
        if(ListUtils.isNotEmpty(this.names) && this.names != names){
            this.names.clear();
            this.names.addAll(names);
        }else {
            this.names = names;
        }
        if(ListUtils.isNotEmpty(this.values) && this.values != values){
            this.values.clear();
            this.values.addAll(values);
        }else {
            this.values = values;
        }
        // Called after both lists are either copied in place or adopted, so the rows redraw either
        // way.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Two pairs per row means ceil(n/2) rows: 7 names give (7+1)/2 = 4. Single-column mode
        // gives n rows, and null names give none.
        return names == null ? 0 : (singleColumn ? names.size() : (names.size() + 1) / 2);
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder created here is only used for a newly inflated row; a recycled row supplies
        // its own from the tag.
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            // Only these two types choose a layout, and only on inflation. A row built before a
            // setType call keeps its old layout.
            switch (type) {
                case TYPE_SPEC:
                    convertView = inflater.inflate(R.layout.item_spec_list_home_sale, parent, false);
                    break;
                case TYPE_SOURCE:
                    convertView = inflater.inflate(R.layout.item_source_spec_list, parent, false);
                    break;
            }

            // Every id is looked up regardless of layout; ids missing from the inflated layout
            // leave their fields null.
            holder.leftName = (TextView) convertView.findViewById(R.id.left_name_tv);
            holder.leftValue = (TextView) convertView.findViewById(R.id.left_value_tv);
            holder.rightName = (TextView) convertView.findViewById(R.id.right_name_tv);
            holder.rightValue = (TextView) convertView.findViewById(R.id.right_value_tv);

            holder.name = (TextView) convertView.findViewById(R.id.name_tv);
            holder.value = (TextView) convertView.findViewById(R.id.value_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (valueColor != -1) {
            holder.leftValue.setTextColor(valueColor);
            holder.rightValue.setTextColor(valueColor);
        }
        if (nameColor != -1) {
            holder.leftName.setTextColor(nameColor);
            holder.rightName.setTextColor(nameColor);
        }

        if (type == TYPE_PURCHASE_NEW) {
            holder.name.setText(names.get(position));
            holder.value.setText(values.get(position));
        } else {
            // Row p takes pair 2p for the left side and pair 2p+1 for the right side.
            holder.leftName.setText(names.get(position * 2));
            holder.leftValue.setText(values.get(position * 2));

            // With an odd count the last row has no right pair. For 7 names, row 3 gives 4*2 = 8 >
            // 7, so the right views are cleared rather than reading index 7.
            if ((position == getCount() - 1) && (getCount() * 2 > names.size())) {
                holder.rightName.setText(null);
                holder.rightValue.setText(null);
            } else {
                holder.rightName.setText(names.get(position * 2 + 1));
                holder.rightValue.setText(values.get(position * 2 + 1));
                // The check runs on the text just set, trimmed. A "空" in either the name or the
                // value blanks both right views; the left pair gets no such check.
                if ("空".equals(holder.rightName.getText().toString().trim()) || "空".equals(holder.rightValue.getText().toString().trim())) {
                    holder.rightName.setText("");
                    holder.rightValue.setText("");
                }
            }
        }

        return convertView;
    }

    static class ViewHolder {
        TextView leftName;
        TextView leftValue;
        TextView rightName;
        TextView rightValue;

        TextView name;
        TextView value;
    }

    /**
     * getCount depends on this flag, so a notifyDataSetChanged, such as the one in setData, is
     * needed before the list shows the change.
     */
    public void setSingleColumn(boolean singleColumn) {
        this.singleColumn = singleColumn;
    }
}

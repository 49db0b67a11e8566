/*
 * Displays a single-select list for Strings, IExpandListBean items or AreaInfo, highlighting the
 * row at selectedPosition. setSelectedPosition and setData change the highlight and then call
 * notifyDataSetChanged. getView resets the text colour and icon on every bind, then applies the
 * highlight. When enabled, it also applies a gray or white background.
 */
package com.lantatia.emulian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.AreaInfo;
import com.lantatia.emulian.view.expandlist.IExpandListBean;

import java.util.List;

/**
 * 提供一个带有选中标识的简单选择列表，
 * 选择功能需要自己实现，这里只做选中标识处理
 *
 */
public class SelectListAdapter<T> extends BaseAdapter {

    /**
     * Holds one row's text, icon and root layout views.
     */
    static class SelectViewHolder {
        TextView textView;
        ImageView iconView;
        View layoutView;
    }

    private List<T> items;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Only the value "left" shows the icon on the selected row.
     */
    private String iconSide;  // left/right -- 用来标识icon的位置
    /**
     * When true, unselected rows get a gray background and the selected row a white one; when
     * false the background is left as inflated.
     */
    private boolean grayBackground = false;
    /**
     * A value of -1 means nothing is selected; setData resets it to -1.
     */
    private int selectedPosition = -1;

    public SelectListAdapter(Context ctx, List<T> data, String icon, boolean grayBg) {
        this.context = ctx;
        this.inflater = LayoutInflater.from(ctx);
        this.items = data;
        this.grayBackground = grayBg;
        this.iconSide =  icon;
    }

    public void setData(List<T> data) {
        // Null or empty data is ignored, and both the current items and the selection stay
        // unchanged.
        if(data == null || data.size() <= 0) {
            return;
        }

        // When a different list is already held, its contents are replaced in place, which also
        // changes the list the caller first passed in. Otherwise the new list is simply adopted.
        if(items != null && items != data) {
            items.clear();
            items.addAll(data);
        } else {
            this.items = data;
        }
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // A holder is allocated on every call; on the recycled path it is replaced by the one from
        // the tag.
        SelectViewHolder viewHolder = new SelectViewHolder();
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_simple_select_list, viewGroup, false);
            viewHolder.textView = (TextView) convertView.findViewById(R.id.list_item_text_view);
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.list_item_img_view);
            viewHolder.layoutView = convertView.findViewById(R.id.layout);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SelectViewHolder) convertView.getTag();
        }
        T dataItem = items.get(i);
        // The label is chosen by runtime type; any other type leaves the text view as it was.
        if(dataItem instanceof IExpandListBean) {
            viewHolder.textView.setText(((IExpandListBean)dataItem).getText());
        } else if(dataItem instanceof String) {
            viewHolder.textView.setText((String)dataItem);
        } else if(dataItem instanceof AreaInfo) {
            viewHolder.textView.setText(((AreaInfo)dataItem).areaname);
        }

        // The normal colour is applied first so that a recycled row that used to be selected loses
        // its highlight.
        viewHolder.textView.setTextColor(context.getResources().getColor(R.color.title_color));

        // For example, with selectedPosition 2 and iconSide "right", row 2 gets the main colour
        // but no icon.
        if(i == selectedPosition) {
            viewHolder.textView.setTextColor(context.getResources().getColor(R.color.main_color));
            if("left".equals(iconSide)) {
                viewHolder.iconView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.iconView.setVisibility(View.GONE);
            }
        } else {
            viewHolder.iconView.setVisibility(View.GONE);
        }

        if(grayBackground) {
            viewHolder.layoutView.setBackgroundResource(R.color.bg_color_gray);
            if(i == selectedPosition) {
                viewHolder.layoutView.setBackgroundResource(R.color.white);
            }
        }

        return convertView;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
}

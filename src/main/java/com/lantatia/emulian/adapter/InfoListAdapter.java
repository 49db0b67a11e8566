/*
 * Shows parallel name and value string lists as label/value rows. Their styling depends on a mode,
 * one of the TYPE_ constants, set by a constructor or setModeAndHighlight together with an
 * optional highlighted row. The row count follows names, so values must be at least as long. Modes
 * TYPE_DEFAULT and TYPE_COLON_HINT append a colon by writing back into the caller's names list. An
 * empty value displays as "-".
 */
package com.lantatia.emulian.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.utils.DeviceUtils;

import java.util.List;

public class InfoListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<String> names;
    private List<String> values;
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_COLON_HINT = 1;
    public static final int TYPE_RIGHT_ALIGN = 2;
    public static final int TYPE_HIGHLIGHT = 3;
    public static final int TYPE_PADDED = 4;
    private int mode = 0;
    /**
     * The default of -1 matches no position, so no row is highlighted until setModeAndHighlight
     * supplies one.
     */
    private int highlightIndex = -1; // mode 为 0 或 3 时，该位置的值显示为红色

    public InfoListAdapter(Context context, List<String> names, List<String> values) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.names = names;
        this.values = values;
    }

    public InfoListAdapter(Context context, List<String> names, List<String> values, int mode) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.names = names;
        this.values = values;
        this.mode = mode;
    }

    /**
     * This does not call notifyDataSetChanged, so the new mode and highlight appear only after the
     * caller refreshes the list.
     */
    public void setModeAndHighlight(int mode, int highlightIndex) {
        this.mode = mode;
        this.highlightIndex = highlightIndex;
    }

    @Override
    public int getCount() {
        return names == null ? 0 : names.size();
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
        // As in the other adapters, a new holder is kept only for a newly inflated row; recycled
        // rows use the holder in their tag.
        ViewHolder viewHolder = new ViewHolder();
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_no_scroll_list, parent, false);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.list_item_text_view_name);
            viewHolder.valueView = (TextView) convertView.findViewById(R.id.list_item_text_view_value);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Each branch sets only some view properties; anything it leaves alone keeps what the
        // layout or an earlier bind gave the view. A mode matching no case leaves the layout's
        // defaults.
        switch (mode) {
            case TYPE_COLON_HINT:
                // This changes the list itself, e.g. "Amount" becomes "Amount:". Later binds
                // therefore see the colon and do not add another. Null or empty names, and names
                // already containing a colon anywhere, are left unchanged.
                if (!TextUtils.isEmpty(names.get(position)) && !names.get(position).contains(":")) {
                    names.set(position, names.get(position) + ":");
                }
                viewHolder.valueView.setTextColor(context.getResources().getColor(R.color.hint_color));
                break;
            case TYPE_DEFAULT:
                if (!TextUtils.isEmpty(names.get(position)) && !names.get(position).contains(":")) {
                    names.set(position, names.get(position) + ":");
                }
                // Only the row equal to highlightIndex turns red. All other rows use the gray
                // title colour, which also resets a recycled row that was red.
                if (position == highlightIndex) {
                    viewHolder.valueView.setTextColor(context.getResources().getColor(R.color.red_color));
                } else {
                    viewHolder.valueView.setTextColor(context.getResources().getColor(R.color.title_color_gray));
                }
                break;
            case TYPE_RIGHT_ALIGN:
                viewHolder.valueView.setGravity(Gravity.END);
                break;
            case TYPE_HIGHLIGHT:
                viewHolder.valueView.setGravity(Gravity.END);
                if (position == highlightIndex) {
                    viewHolder.valueView.setTextColor(context.getResources().getColor(R.color.red_color));
                } else {
                    viewHolder.valueView.setTextColor(context.getResources().getColor(R.color.title_color));
                }
                break;
            case TYPE_PADDED:
                viewHolder.valueView.setGravity(Gravity.END);
                viewHolder.nameView.setTextColor(ContextCompat.getColor(context, R.color.second_title_color));
                // dpToPx converts 8dp and 40dp to pixels for the device's screen density.
                viewHolder.nameView.setPadding(DeviceUtils.dpToPx(context, 8), 0, 0, 0);
                viewHolder.valueView.setPadding(0, 0, DeviceUtils.dpToPx(context, 8), 0);
                viewHolder.nameView.setMinimumHeight(DeviceUtils.dpToPx(context, 40));
                break;
        }
        viewHolder.nameView.setText(names.get(position));
        // Both null and empty values show "-" rather than a blank cell.
        if (TextUtils.isEmpty(values.get(position))) {
            viewHolder.valueView.setText("-");
        } else {
            viewHolder.valueView.setText(values.get(position));
        }

        return convertView;
    }

    static class ViewHolder {
        TextView nameView;
        TextView valueView;
    }
}

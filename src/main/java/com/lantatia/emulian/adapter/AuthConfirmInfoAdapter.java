/*
 * Shows two parallel string lists as rows, each pairing the name and the value at the same index
 * in the item_auth_confirm_info layout. The number of rows follows the names list alone, so the
 * values list must hold at least as many entries. getItem and getItemId return null and 0, so
 * callers cannot read row data back through them. Rows reuse their views through a ViewHolder kept
 * as the view's tag.
 */
package com.lantatia.emulian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baas.tbk884.R;

import java.util.List;

public class AuthConfirmInfoAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<String> names;
    private List<String> values;

    public AuthConfirmInfoAdapter(Context context, List<String> names, List<String> values) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.names = names;
        this.values = values;
    }

    @Override
    public int getCount() {
        // A null names list gives zero rows. A values list shorter than names makes getView throw
        // IndexOutOfBoundsException at the first missing index.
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
        // A new holder is built on every call but kept only when a row is inflated. A recycled row
        // replaces it with the holder already stored in its tag.
        ViewHolder viewHolder = new ViewHolder();
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_auth_confirm_info, parent, false);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.list_item_text_view_name);
            viewHolder.valueView = (TextView) convertView.findViewById(R.id.list_item_text_view_value);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.nameView.setText(names.get(position));
        viewHolder.valueView.setText(values.get(position));

        return convertView;
    }

    static class ViewHolder {
        TextView nameView;
        TextView valueView;
    }
}

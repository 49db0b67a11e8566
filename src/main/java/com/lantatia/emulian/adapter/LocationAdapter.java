package com.lantatia.emulian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.BOLocationInfo;

import java.util.List;

/**
 * 地区筛选项
 */
public class LocationAdapter extends BaseAdapter {
    private Context context;
    /**
     * Package-private so the click listener can clear every entry's selected flag.
     */
    List<BOLocationInfo> locations;

    private LayoutInflater inflater;

    public LocationAdapter(Context context, List<BOLocationInfo> locations) {
        this.context = context;
        this.locations = locations;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return locations != null ?
                locations.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return locations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A ViewHolder keeps references to children views to avoid unnecessary calls
        // to findViewById() on each row.
        LocationViewHolder holder;

        // When convertView is not null, we can reuse it directly, there is no need
        // to reinflate it. We only inflate a new View when the convertView supplied
        // by ListView is null.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_bo_filter_location, parent, false);

            // Creates a ViewHolder and store references to the children views
            // we want to bind data to.
            holder = new LocationViewHolder();
            holder.layout = (LinearLayout) convertView
                    .findViewById(R.id.bo_filter_location_layout);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.bo_filter_location_tv);
            holder.selectedView = (ImageView) convertView
                    .findViewById(R.id.bo_filter_location_selected_iv);

            convertView.setTag(holder);
        } else {
            // Get the ViewHolder back to get fast access to the children views.
            holder = (LocationViewHolder) convertView.getTag();
        }

        // Bind the data efficiently with the holder.
        BOLocationInfo info = locations.get(position);
        // Null entries are skipped, so their row keeps whatever a reused view already showed.
        if (info != null) {
            holder.nameView.setText(info.name);
            // The check mark is shown only on the selected entry and takes no space otherwise.
            holder.selectedView.setVisibility(info.selected ?
                    View.VISIBLE : View.GONE);
            // 点击条目，进行筛选
            holder.layout.setOnClickListener(new LocationClickListener(this, info));
        }

        return convertView;
    }

    class LocationViewHolder {
        LinearLayout layout;
        TextView nameView;
        ImageView selectedView;
    }

    /**
     * Read by the click listener; while null, taps neither report nor change the selection.
     */
    OnLocationSelectListener listener;

    public void setListener(OnLocationSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Reports each tap on a location row.
     */
    public interface OnLocationSelectListener {
        // previous: 点击的地区是否已被选中
        void onLocationSelected(boolean previous, BOLocationInfo location);
    }

}

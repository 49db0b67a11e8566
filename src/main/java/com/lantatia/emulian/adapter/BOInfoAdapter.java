/*
 * Feeds a list widget with one row per BOInfo entry, recycling row views through a view holder
 * kept in each row's tag. getView binds the title, type, last location, like count, read count and
 * date to the row. It also attaches a fresh BOInfoItemClickListener to the row. That listener
 * looks up this adapter's itemClickListener only when the row is tapped, so the listener can be
 * set before or after rows are bound.
 */
package com.lantatia.emulian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.BOInfo;
import com.lantatia.emulian.utils.ListUtils;
import com.lantatia.emulian.utils.StringUtils;

import java.util.List;

public class BOInfoAdapter extends BaseAdapter {

    private Context context;
    private List<BOInfo> items;
    private LayoutInflater inflater;

    /**
     * Package-visible so BOInfoItemClickListener can read it at click time; while it is null, row
     * taps do nothing.
     */
    BOInfoClickListener itemClickListener;
    public BOInfoAdapter(Context context, List<BOInfo> items) {
        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, but getItem and getView still index the list directly.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BOInfoViewHolder holder;
        // Only a fresh row is inflated and searched for its child views; a recycled row reuses the
        // holder stored in its tag.
        if(convertView == null){
            convertView = inflater.inflate(R.layout.item_bo_merchant_business_info,parent,false);
            holder = new BOInfoViewHolder();
            holder.itemLayout = convertView.findViewById(R.id.bo_item_layout);
            holder.titleTv = convertView.findViewById(R.id.bo_info_title);
            holder.typeTv = convertView.findViewById(R.id.bo_type_tv);
            holder.locationTv = convertView.findViewById(R.id.bo_location_tv);
            holder.readingCountTv = convertView.findViewById(R.id.bo_reading_count_tv);
            holder.commendCountTv = convertView.findViewById(R.id.bo_commend_count_tv);
            holder.publishDateTv = convertView.findViewById(R.id.bo_publish_date_tv);
            convertView.setTag(holder);
        }else{
            holder = (BOInfoViewHolder) convertView.getTag();
        }

        BOInfo info = items.get(position);
        // A null entry skips all binding, so the row keeps whatever a recycled view last showed.
        if(info != null){
            holder.titleTv.setText(info.title);
            holder.typeTv.setText(info.type.name);
            if(!ListUtils.isEmpty(info.location)){
                // Only the last element of the location list is shown; for example, a three-entry
                // list displays the name at index 2.
                holder.locationTv.setText(info.location.get(info.location.size()-1).name);
                holder.locationTv.setVisibility(View.VISIBLE);
            }else{
                holder.locationTv.setVisibility(View.GONE);
            }
            // A missing like, read or time value shows as "0"; the read count is inserted into the
            // bo_read_count format string.
            holder.commendCountTv.setText(StringUtils.isEmpty(info.like) ? "0" : info.like);
            holder.readingCountTv.setText(String.format(context.getString(R.string.bo_read_count),StringUtils.isEmpty(info.read) ? "0" : info.read));
            holder.publishDateTv.setText(StringUtils.isEmpty(info.time) ? "0" : info.time);
            // A new listener on every bind ties the tap to this row's current entry rather than
            // one left from a recycled view.
            holder.itemLayout.setOnClickListener(new BOInfoItemClickListener(this,info));
        }

        return convertView;
    }

    class BOInfoViewHolder{
        LinearLayout itemLayout;
        TextView titleTv;
        TextView typeTv;
        TextView locationTv;
        TextView readingCountTv;
        TextView commendCountTv;
        TextView publishDateTv;
    }

    public interface BOInfoClickListener{
        void onItemClick(BOInfo info);
    }

    public void setOnItemClickListener(BOInfoClickListener listener){
        this.itemClickListener = listener;
    }
}

/*
 * Shows an order's logistics track records in a RecyclerView as a timeline. Each row gets a status
 * icon, a connecting line, the operation, the time, the station and the distance. The order's
 * status and the row's position decide the icon, line and text color, with position 0 treated as
 * the current record.
 */
package com.lantatia.emulian.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.logistic.LogisticOrderInfo;

import java.util.List;

/**
 * @title 新物流信息轨迹的adapter
 */
public class LogisticTrackRecordNewAdapter extends RecyclerView.Adapter<LogisticTrackRecordNewAdapter.TrackRecordViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private LogisticOrderInfo logisticOrder;
    private List<LogisticOrderInfo.TrackRecordListBean> trackRecords;

    public LogisticTrackRecordNewAdapter(Context context, LogisticOrderInfo logisticOrder) {
        this.context = context;
        this.logisticOrder = logisticOrder;
        // Keeps a reference to the order's list, so the order must not be null; a null list just
        // gives zero rows.
        this.trackRecords = logisticOrder.trackRecordList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public TrackRecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TrackRecordViewHolder(inflater.inflate(R.layout.item_logistic_track_record_new, parent, false));
    }

    @Override
    public void onBindViewHolder(TrackRecordViewHolder holder, int position) {
        LogisticOrderInfo.TrackRecordListBean record = trackRecords.get(position);
        // Example with three records and status 3: row 0 gets the complete icon and rows 1 and 2
        // get the previous icon; with any other status, row 0 gets the current icon instead.
        if (logisticOrder.status == 3 && position == 0) {
            //订单状态是完成的话，则取第一条的轨迹状态为完成
            holder.statusIv.setImageResource(R.drawable.icon_logistic_track_record_complete);
        } else {
            holder.statusIv.setImageResource(position == 0 ? R.drawable.icon_logistic_track_record_current : R.drawable.icon_logistic_track_record_previous);
        }

        //最后一条记录不需要直线
        holder.lineView.setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);
        holder.operateTv.setText(record.operation);
        // Only row 0 gets the main color; the other rows use the gray title color.
        holder.operateTv.setTextColor(context.getResources().getColor(position == 0 ? R.color.main_color : R.color.title_color_gray));
        holder.timeTv.setText(record.operatingTime);
        // Shown as the station name followed by the station in parentheses.
        holder.stateTv.setText(record.currentStationName + "(" + record.currentStation + ")");
        // distanceEnd is inserted into the logistics_distance_detail format string.
        holder.distanceTv.setText(String.format(context.getString(R.string.logistics_distance_detail), record.distanceEnd));
    }

    @Override
    public int getItemCount() {
        return trackRecords == null ? 0 : trackRecords.size();
    }

    /**
     * Looks up every row view once when the holder is created, so onBindViewHolder only sets
     * values.
     */
    class TrackRecordViewHolder extends RecyclerView.ViewHolder {
        ImageView statusIv;
        View lineView;
        TextView operateTv;
        TextView timeTv;
        TextView stateTv;
        TextView distanceTv;

        public TrackRecordViewHolder(View itemView) {
            super(itemView);
            statusIv = (ImageView) itemView.findViewById(R.id.immediately_state_iv);
            lineView = itemView.findViewById(R.id.immediately_line_view);
            operateTv = (TextView) itemView.findViewById(R.id.immediately_operate_tv);
            timeTv = (TextView) itemView.findViewById(R.id.immediately_time_tv);
            stateTv = (TextView) itemView.findViewById(R.id.immediately_state_tv);
            distanceTv = (TextView) itemView.findViewById(R.id.distance_tv);
        }
    }
}

package com.lantatia.emulian.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.logistic.LogisticOrderInfo;
import com.lantatia.emulian.utils.DialogHelper;
import com.lantatia.emulian.view.dragview.DragLayout;
import com.lantatia.emulian.view.dragview.OnDragViewOpenListener;

import java.util.List;

/**
 * List adapter for logistic query records with swipe-to-reveal rows and an edit mode for
 * multi-delete. getView binds each record's number, method type, time, result, pin state and
 * status-specific views, and sets fresh click listeners each time. Every inflated DragLayout is
 * kept in dragLayouts, and onOpen uses that list to close the other rows when one opens.
 * setEditMode clears all checks and switches which controls react: the check box and content area
 * in edit mode, and dragging plus the help and action links otherwise. Pin and delete actions go
 * to the ItemActionListener, with delete passing through a confirm dialog first.
 */
public class LogisticRecordAdapter extends BaseAdapter implements OnDragViewOpenListener {
    private LayoutInflater inflater;
    /**
     * Holds one entry per inflated row, keyed 0, 1, 2 in creation order. Recycled rows are not
     * added again.
     */
    private SparseArray<DragLayout> dragLayouts = new SparseArray<>();
    private List<LogisticOrderInfo> records;
    private boolean inEditMode = false;
    /**
     * checkAll sets this to the record count or to zero.
     */
    int checkedCount = 0;
    Context context;
    ItemActionListener listener;

    public interface ItemActionListener {
        void onPositionClick(int position);
        void onTopToggle(LogisticOrderInfo info);
        void onDelete(LogisticOrderInfo info);
    }

    public LogisticRecordAdapter(Context context, List<LogisticOrderInfo> list) {
        this.context = context;
        this.records = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return records == null ? 0 : records.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position and getItemId returns 0. Record data is read from the
        // records list instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_logistics_record, parent, false);
            holder = new ViewHolder();
            holder.dragLayout = convertView.findViewById(R.id.drag_layout);
            holder.deleteCheckBox = convertView.findViewById(R.id.delete_cb);
            holder.carIdView = convertView.findViewById(R.id.car_id_tv);
            holder.typeView = convertView.findViewById(R.id.log_type_tv);
            holder.timeView = convertView.findViewById(R.id.log_time_tv);
            holder.resultView = convertView.findViewById(R.id.log_result_tv);
            holder.helpView = convertView.findViewById(R.id.log_help_tv);
            holder.statusView = convertView.findViewById(R.id.log_status_tv);
            holder.actionView = convertView.findViewById(R.id.log_action_tv);
            holder.deleteView = convertView.findViewById(R.id.delete_tv);
            holder.topView = convertView.findViewById(R.id.top_tv);
            holder.contentLayout = convertView.findViewById(R.id.content_layout);
            holder.dragLayout.setOpenListener(this);
            // Using size() as the key appends each new DragLayout after the existing ones, so keys
            // stay dense and onOpen can walk them by index.
            dragLayouts.put(dragLayouts.size(), holder.dragLayout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        LogisticOrderInfo record = records.get(position);
        holder.carIdView.setText(record.contentNo);
        // A method type of "2" picks the first label and every other value picks the second. A
        // null tMethodType would throw here.
        holder.typeView.setText(record.tMethodType.equals("2") ? "全程" : "即时");
        holder.timeView.setText(context.getString(R.string.logistic_record_time, record.addTime));
        holder.resultView.setText(record.getContentStr());
        // isTop == 0 means not pinned: the row shows the pin label and no background. Any other
        // value shows the unpin label on the divider-colour background.
        holder.topView.setText(record.isTop == 0 ? "置顶" : "取消置顶");
        holder.contentLayout.setBackgroundResource(record.isTop == 0 ? R.color.none : R.color.divider_color);
        // Statuses 0 and 4 show the help link. Status 2 always shows the blue status badge. Status
        // 3 shows the orange badge only for method type "2". Only status 0 gets the pay action
        // label.
        switch (record.status) {
            case 0:
                holder.statusView.setVisibility(View.GONE);
                holder.helpView.setVisibility(View.VISIBLE);
                holder.actionView.setText("去支付");
                break;
            case 1:
                holder.statusView.setVisibility(View.GONE);
                holder.helpView.setVisibility(View.GONE);
                holder.actionView.setText("查看详情");
                break;
            case 2:
                holder.statusView.setVisibility(View.VISIBLE);
                holder.statusView.setBackgroundResource(R.drawable.btn_round_bg_blue_micro);
                holder.statusView.setText("在途");
                holder.helpView.setVisibility(View.GONE);
                holder.actionView.setText("查看详情");
                break;
            case 3:
                if (record.tMethodType.equals("2")) {
                    holder.statusView.setVisibility(View.VISIBLE);
                    holder.statusView.setBackgroundResource(R.drawable.btn_round_bg_orange_micro);
                    holder.statusView.setText("到站");
                } else
                    holder.statusView.setVisibility(View.GONE);
                holder.helpView.setVisibility(View.GONE);
                holder.actionView.setText("查看详情");
                break;
            case 4:
                holder.statusView.setVisibility(View.GONE);
                holder.helpView.setVisibility(View.VISIBLE);
                holder.actionView.setText("查看详情");
                break;
        }
        holder.helpView.setOnClickListener(new WebViewClickListener(this));
        holder.actionView.setOnClickListener(new LogisticOrderClickListener(this, record));
        // In edit mode the check box is visible, dragging is off, the help and action links ignore
        // taps, and the content area becomes clickable so that a tap can toggle the check.
        holder.deleteCheckBox.setVisibility(inEditMode ? View.VISIBLE : View.GONE);
        holder.deleteCheckBox.setChecked(record.checked);
        holder.contentLayout.setOnClickListener(new OrderCheckClickListener(this, holder, record));
        holder.deleteView.setOnClickListener(new LogisticOrderDetailClickListener(this, record));
        holder.topView.setOnClickListener(new TopClickListener(this, record));
        holder.dragLayout.setDragEnable(!inEditMode);
        holder.helpView.setClickable(!inEditMode);
        holder.actionView.setClickable(!inEditMode);
        holder.contentLayout.setClickable(inEditMode);
        return convertView;
    }

    @Override
    public void onOpen(DragLayout dragLayout) {
        // Closes every tracked DragLayout except the one that just opened.
        for (int i = 0; i < dragLayouts.size(); i++) {
            if (dragLayout != dragLayouts.valueAt(i))
                dragLayouts.valueAt(i).close();
        }
    }

    class ViewHolder {
        View contentLayout;
        DragLayout dragLayout;
        CheckBox deleteCheckBox;
        TextView carIdView, typeView, timeView, resultView, statusView, helpView, actionView, deleteView, topView;
    }

    // Entry points for the item click listeners, which cannot reach the private methods below.
    static void requestToggleTop(LogisticRecordAdapter adapter, LogisticOrderInfo info) {
        adapter.toggleTop(info);
    }

    static void requestDelete(LogisticRecordAdapter adapter, LogisticOrderInfo info) {
        adapter.confirmDelete(info);
    }

    /**
     * Forwards the pin toggle to the listener. The call is dropped while no listener is set.
     */
    private void toggleTop(LogisticOrderInfo info) {
        if (listener != null)
            listener.onTopToggle(info);
    }

    /**
     * The dialog has no title and null button texts. DeleteConfirmListener forwards onDelete only
     * when the user confirms.
     */
    void confirmDelete(final LogisticOrderInfo info) {
        DialogHelper.showConfirmDialog(context, null, "您将删除当前查询记录，删除的记录将无法恢复！", null, null, new DeleteConfirmListener(this, info));
    }

    /**
     * Sets the checked flag on every record and the count to match. It does not redraw the list,
     * so callers must call notifyDataSetChanged, as setEditMode does.
     */
    public void checkAll(boolean checkAll) {
        for (LogisticOrderInfo info : records)
            info.checked = checkAll;
        checkedCount = checkAll ? records.size() : 0;
    }

    /**
     * Entering or leaving edit mode always clears every check. The redraw then applies the new
     * visibility and clickability to all rows.
     */
    public void setEditMode(boolean editMode) {
        inEditMode = editMode;
        checkAll(false);
        notifyDataSetChanged();
    }

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }
}

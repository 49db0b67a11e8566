/*
 * Lists the user's saved collection entries, each inside a swipeable DragLayout with a delete
 * button. Each row shows the title, type, last location name, counts and time. It also gets four
 * listeners that receive this adapter: one for the content, one for drag opening, one for row taps
 * and one for delete. Deleting goes through deleteCollect, which shows a progress dialog and asks
 * BusinessApi to remove the entry, handing the row position to DeleteResultCallback.
 */
package com.lantatia.emulian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.api.BusinessApi;
import com.lantatia.emulian.bean.BOMyCollectInfo;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.utils.ListUtils;
import com.lantatia.emulian.utils.StringUtils;
import com.lantatia.emulian.view.CustomProgressDialog;
import com.lantatia.emulian.view.dragview.DragLayout;

import java.util.List;

/**
 * 我的收藏
 */
public class MyCollectAdapter extends BaseAdapter {
    Context context;
    List<BOMyCollectInfo> collects;
    /**
     * Package-visible like context and collects, so listener classes in this package that are
     * built with this adapter can reach it.
     */
    DragLayout openedLayout;
    private CustomProgressDialog progressDialog;

    public MyCollectAdapter(Context context, List<BOMyCollectInfo> collects) {
        this.context = context;
        this.collects = collects;
    }

    @Override
    public int getCount() {
        // A null or empty list counts as zero rows.
        return ListUtils.isNotEmpty(collects) ? collects.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // No bounds or null check, so the position must lie below getCount.
        return collects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CollectViewHolder holder;
        View itemView;
        if (convertView == null) {
            holder = new CollectViewHolder();
            itemView = LayoutInflater.from(context).inflate(R.layout.item_collect_bo_draglayout, parent, false);
            holder.itemLayout = (LinearLayout) itemView.findViewById(R.id.item_layout);
            holder.contentLayout = (FrameLayout) itemView.findViewById(R.id.content_layout);
            holder.dragLayout = (DragLayout) itemView.findViewById(R.id.drag_layout);
            holder.deleteTv = (TextView) itemView.findViewById(R.id.delete_tv);

            holder.boItemLayout = (LinearLayout) itemView.findViewById(R.id.bo_item_layout);
            holder.boInfoTitle = (TextView) itemView.findViewById(R.id.bo_info_title);
            holder.allOfPicLayout = (FrameLayout) itemView.findViewById(R.id.all_of_pic_layout);
            holder.boTypeTv = (TextView) itemView.findViewById(R.id.bo_type_tv);
            holder.boLocationTv = (TextView) itemView.findViewById(R.id.bo_location_tv);
            holder.boReadingCountTv = (TextView) itemView.findViewById(R.id.bo_reading_count_tv);
            holder.boCommendCountTv = (TextView) itemView.findViewById(R.id.bo_commend_count_tv);
            holder.boPublishDateTv = (TextView) itemView.findViewById(R.id.bo_publish_date_tv);

            itemView.setTag(holder);
        } else {
            itemView = convertView;
            holder = (CollectViewHolder) convertView.getTag();
        }
        BOMyCollectInfo collect = collects.get(position);
        // A null entry skips binding, so a recycled row keeps its previous text and listeners.
        if (collect != null) {
            holder.boInfoTitle.setText(collect.title);
            // The picture area is hidden for every row in this list.
            holder.allOfPicLayout.setVisibility(View.GONE);
            // collect.type must be non-null, because it is dereferenced without a check.
            holder.boTypeTv.setText(collect.type.name);
            if (ListUtils.isEmpty(collect.location)) {
                holder.boLocationTv.setVisibility(View.GONE);
            } else {
                // Only the last location entry is shown; with three entries, the third one's name
                // appears.
                holder.boLocationTv.setText(collect.location.get(collect.location.size() - 1).name);
                holder.boLocationTv.setVisibility(View.VISIBLE);
            }
            // Missing like count, read count and time each fall back to "0". The read count is
            // placed into the bo_read_count format string.
            holder.boCommendCountTv.setText(StringUtils.isEmpty(collect.like) ? "0" : collect.like);
            holder.boReadingCountTv.setText(String.format(context.getString(R.string.bo_read_count), StringUtils.isEmpty(collect.read) ? "0" : collect.read));
            holder.boPublishDateTv.setText(StringUtils.isEmpty(collect.time) ? "0" : collect.time);
            // Fresh listeners are created on every bind, so each one captures this row's bean and
            // position.
            holder.contentLayout.setOnClickListener(new BOCollectClickListener(this, collect));
            //DragLayout点击打开或关闭
            holder.dragLayout.setDragEnable(true);
            holder.dragLayout.setOpenListener(new DragOpenListener2(this));
            //item点击关闭已经打开的DragLayout
            holder.itemLayout.setOnClickListener(new CloseDragListener(this));
            //删除按钮的事件监听
            holder.deleteTv.setOnClickListener(new MyCollectDeleteClickListener(this, collect, position));
        }
        return itemView;
    }


    private class CollectViewHolder {
        private LinearLayout itemLayout;
        private FrameLayout contentLayout;
        private DragLayout dragLayout;
        private TextView deleteTv;

        private LinearLayout boItemLayout;
        private TextView boInfoTitle;
        private FrameLayout allOfPicLayout;
        private TextView boTypeTv;
        private TextView boLocationTv;
        private TextView boReadingCountTv;
        private TextView boCommendCountTv;
        private TextView boPublishDateTv;
    }

    //调用接口删除收藏
    final void deleteCollect(BOMyCollectInfo collect, final int position) {
        showProgressDialog(context.getString(R.string.working));
        // The current user id comes from MainApplication, so a logged-in user is required. The
        // callback receives the row position so it can act on that row once the request answers.
        BusinessApi.removeInfoCollection(context, collect.form_id, collect.form_collection, MainApplication.getCurrentUser().userid, new DeleteResultCallback(this, position));
    }

    //显示加载对话框
    public void showProgressDialog(String msg) {
        // Any dialog already showing is dismissed and unregistered first, so only one is tracked
        // at a time.
        if (progressDialog != null) {
            dismissProgressDialog();
        }
        progressDialog = CustomProgressDialog.createDialog(context);
        progressDialog.setMessage(msg);
        // The back key can cancel the dialog, but a touch outside cannot.
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    //取消加载对话框
    public void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog.unRegister();
            // The field is cleared so a second dismiss does nothing.
            progressDialog = null;
        }
    }
}

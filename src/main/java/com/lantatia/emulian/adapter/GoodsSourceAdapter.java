/*
 * List adapter for the user's published goods sources, with status actions in each row. getView
 * binds the image or video preview, the name, specs, publish date, price, unit and corner badge.
 * It then wires the edit, toggle and delete listeners. bindStatus sets the toggle label and writes
 * the target status into goods.updStatus. updateStatus later sends that value to the server, so a
 * row must be bound before its toggle is used. Deletion goes through showConfirmDialog and
 * deleteGoods, and the server result is handled by SourceStatusCallback or DeleteCallback.
 */
package com.lantatia.emulian.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.api.WoodGoodsApi;
import com.lantatia.emulian.bean.GoodsInfo;
import com.lantatia.emulian.utils.DateUtils;
import com.lantatia.emulian.utils.DialogHelper;
import com.lantatia.emulian.utils.FrescoUtil;
import com.lantatia.emulian.utils.ImageUrlUtils;
import com.lantatia.emulian.utils.StringUtils;
import com.lantatia.emulian.view.NoScrollUnEnableListView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class GoodsSourceAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    Context context;
    List<GoodsInfo> goods;
    /**
     * Image size used to request scaled thumbnails. The height is always three quarters of the
     * width, so a 200px width gives 150px.
     */
    private int imageWidth, imageHeight;

    public GoodsSourceAdapter(Context context, List<GoodsInfo> list) {
        this.context = context;
        this.goods = list;
        inflater = LayoutInflater.from(context);
        imageWidth = context.getResources().getDimensionPixelSize(R.dimen.market_goods_image_w);
        imageHeight = (int) (imageWidth * 0.75);
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return goods == null ? 0 : goods.size();
    }

    @Override
    public GoodsInfo getItem(int position) {
        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh row caches its views in a ViewHolder set as the tag. A recycled row reuses the
        // holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_my_source, parent, false);
            convertView.setTag(holder);
            holder.iconView = convertView.findViewById(R.id.icon_iv);
            holder.nameView = convertView.findViewById(R.id.name_tv);
            holder.selfIconView = convertView.findViewById(R.id.icon_self);
            holder.specListView = convertView.findViewById(R.id.spec_info_view);
            holder.priceView = convertView.findViewById(R.id.price_tv);
            holder.priceUnitView = convertView.findViewById(R.id.price_unit_tv);
            holder.timeView = convertView.findViewById(R.id.time_tv);
            holder.deleteView = convertView.findViewById(R.id.delete_tv);
            holder.toggleView = convertView.findViewById(R.id.toggle_tv);
            holder.editView = convertView.findViewById(R.id.edit_tv);
            holder.videoIconView = convertView.findViewById(R.id.my_source_video_icon_iv);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final GoodsInfo goods = getItem(position);
        // For a video URL, the preview loads the source URL with a fixed suffix appended and shows
        // the video badge. Other URLs load a copy scaled to imageWidth x imageHeight, and the
        // badge is hidden so recycled rows do not keep it.
        if (StringUtils.isVideoUrl(goods.getSourceImageUrl())) {
            FrescoUtil.setImageUrl(holder.iconView, goods.getSourceImageUrl() + "?vframe/jpg/offset/0");
            FrescoUtil.setImageUrl(holder.videoIconView, goods.videoicon);
            holder.videoIconView.setVisibility(View.VISIBLE);
        } else {
            FrescoUtil.setImageUrl(holder.iconView, ImageUrlUtils.getScaledUrl(goods.getSourceImageUrl(),
                    imageWidth, imageHeight));
            holder.videoIconView.setVisibility(View.GONE);
        }
        holder.nameView.setText(goods.pcatname + " " + goods.catname);

        // A new spec adapter is created on every bind, and it receives this row's spec names and
        // values.
        GoodsSpecThreeAdapter adapter = new GoodsSpecThreeAdapter(context);
        holder.specListView.setAdapter(adapter);
        adapter.setLayoutType(1);
        adapter.setSpecs(goods.meta_listGrp_name, goods.meta_listGrp_value);
        // editTime is multiplied by 1000 before formatting, so it is treated as seconds. For
        // example, 1500000000 becomes 1500000000000 ms.
        holder.timeView.setText(context.getResources().getString(R.string.publish_time) +
                DateUtils.format(goods.editTime * 1000L, "yyyy.MM.dd"));
        // The stored price is divided by 100. Whole results drop the decimal part: 1200 gives
        // 12.0, which is shown as "12元/". Fractions are kept: 1250 gives "12.5元/".
        double price = Double.valueOf(goods.price) / 100;
        if (Math.round(price) - price == 0) {
            holder.priceView.setText(String.valueOf((long) price) + "元/");
        } else {
            holder.priceView.setText(String.valueOf(price) + "元/");
        }
        holder.priceUnitView.setText(goods.pUnit);
        // The corner badge appears only for direct-sales goods (isDirectSales == 1) that have a
        // non-empty cornerIcon. Otherwise it is hidden.
        if (goods.isDirectSales == 1 && !TextUtils.isEmpty(goods.cornerIcon)) {
            holder.selfIconView.setVisibility(View.VISIBLE);
            FrescoUtil.loadScaled(context, holder.selfIconView, goods.cornerIcon, 0);
        } else {
            holder.selfIconView.setVisibility(View.GONE);
        }
        // The row click listener is set before bindStatus because bindStatus clears it for
        // statuses 4 and 5.
        convertView.setOnClickListener(new SourceEditClickListener(this, goods));
        bindStatus(goods, holder, convertView);
        holder.editView.setOnClickListener(new UpdateSourceClickListener(this, goods));
        // The toggle and delete listeners receive the bind-time position. deleteGoods later uses
        // it to pick the entry to remove.
        holder.toggleView.setOnClickListener(new SourceCancelClickListener(this, goods, position));
        holder.deleteView.setOnClickListener(new SourceDeleteClickListener(this, goods, position));
        return convertView;
    }

    private class ViewHolder {
        private SimpleDraweeView iconView;
        private TextView nameView;
        private SimpleDraweeView selfIconView;
        private NoScrollUnEnableListView specListView;
        private TextView priceView;
        private TextView priceUnitView;
        private TextView timeView;
        private TextView deleteView;
        private TextView toggleView;
        private TextView editView;
        private SimpleDraweeView videoIconView;
    }

    /**
     * Maps the display status to the toggle label and the status to request next. Statuses 1 to 3
     * show the cancel label and target 4. Statuses 4 and 5 show the open label, target 2, and lose
     * the row click. Other status values change neither the label nor updStatus.
     */
    private void bindStatus(final GoodsInfo goods, ViewHolder holder, View convertView) {
        switch (goods.status) {
            case 1:
            case 2:
            case 3:
                holder.toggleView.setText(context.getString(R.string.source_cancel));
                goods.updStatus = 4;
                break;
            case 4:
            case 5:
                holder.toggleView.setText(context.getString(R.string.source_open));
                goods.updStatus = 2;
                convertView.setOnClickListener(null);
                break;
        }
    }

    /**
     * Shows a confirm dialog with the given message and the confirm/cancel strings.
     * SourceDialogSureListener receives isToggleStatus, the goods and the position so it can
     * choose between toggling and deleting.
     */
    final void showConfirmDialog(final String dialogInfo, final GoodsInfo goods, final int position, final boolean isToggleStatus) {
        DialogHelper.showConfirmDialog(context, null, dialogInfo,
                context.getString(R.string.order_dialog_confirm), context.getString(R.string.order_dialog_cancel),
                new SourceDialogSureListener(this, isToggleStatus, goods, position));
    }

    /**
     * Sends goods.updStatus together with the goods' ids, area and introduction. The value is the
     * one bindStatus last wrote, so it reflects the toggle label the user saw. The reply goes to
     * SourceStatusCallback.
     */
    final void updateStatus(GoodsInfo goods) {
        WoodGoodsApi.saveGoodsDetail(context, goods.wgoodsId, goods.catId, goods.updStatus, goods.areaId,
                goods.introduce, new SourceStatusCallback(this));
    }

    /**
     * DeleteCallback captures the entry at this position when the request is made. Only a "true"
     * response removes it.
     */
    final void deleteGoods(GoodsInfo goods, int position) {
        WoodGoodsApi.deleteGoods(context, goods.catId, goods.wgoodsId, new DeleteCallback(this, position));
    }
}

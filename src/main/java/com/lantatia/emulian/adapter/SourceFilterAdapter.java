/*
 * Lists goods so one can be picked: each row shows a thumbnail, names, spec data and price, with a
 * checkbox ticked only for the goods whose wgoodsId equals selectedId. Rows are inflated once and
 * reused through a tag holder, and each bind attaches a new CheckClickListener holding this
 * adapter, the holder and the goods. listener and selectedId are package-visible rather than
 * private.
 */
package com.lantatia.emulian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.GoodsInfo;
import com.lantatia.emulian.utils.FrescoUtil;
import com.lantatia.emulian.utils.ImageUrlUtils;
import com.lantatia.emulian.view.spec.SpecInfoView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class SourceFilterAdapter extends BaseAdapter {
    GoodsSelectListener listener = null;
    /**
     * Starts at 0, so before any selection a goods item with wgoodsId 0 shows as ticked.
     */
    int selectedId;

    private LayoutInflater inflater;
    private Context context;
    private List<GoodsInfo> goods;
    private int imageWidth;
    private int imageHeight;

    public SourceFilterAdapter(Context context, List<GoodsInfo> goods) {
        this.context = context;
        this.goods = goods;
        inflater = LayoutInflater.from(context);
        imageWidth = this.context.getResources().getDimensionPixelSize(R.dimen.market_goods_image_w);
        // Three quarters of the width, truncated: 400 px gives 300 px.
        imageHeight = (int) (imageWidth * 0.75);
    }

    @Override
    public int getCount() {
        return (null == goods) ? 0 : goods.size();
    }

    @Override
    public GoodsInfo getItem(int position) {
        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View v, ViewGroup parent) {
        ItemViewHolder holder = null;
        if (v == null) {
            holder = new ItemViewHolder();
            v = inflater.inflate(R.layout.item_my_source_filter, parent, false);
            // Setting the tag before the lookups works because the holder is the same object that
            // is filled in next.
            v.setTag(holder);
            holder.thumbView = (SimpleDraweeView) v.findViewById(R.id.icon_iv);
            holder.nameView = (TextView) v.findViewById(R.id.name_tv);
            holder.specView = (SpecInfoView) v.findViewById(R.id.spec_info_view);
            holder.priceView = (TextView) v.findViewById(R.id.price_tv);
            holder.checkBox = (CheckBox) v.findViewById(R.id.check_source_cb);
            // The spec key is set once at inflate time; a reused row keeps it.
            holder.specView.setKey(1);
        } else {
            holder = (ItemViewHolder) v.getTag();
        }
        GoodsInfo item = getItem(position);
        // Comparing from the literal side also handles a null type, which falls to the
        // scaled-image branch.
        if ("video".equals(item.type)) {
            FrescoUtil.setImageUrl(holder.thumbView, item.thumb + "?vframe/jpg/offset/0");
        } else {
            FrescoUtil.setImageUrl(holder.thumbView, ImageUrlUtils.getScaledUrl(item.thumb, imageWidth, imageHeight));
        }
        holder.nameView.setText(item.pcatname + " " + item.catname);
        holder.specView.setData(item.meta_listGrp_name, item.meta_listGrp_value);
        holder.priceView.setText(item.price);
        // Set on every bind so a reused row does not keep the previous item's tick.
        holder.checkBox.setChecked(item.wgoodsId == selectedId);
        v.setOnClickListener(new CheckClickListener(this, holder, item));
        return v;
    }

    public void setListener(GoodsSelectListener listener) {
        this.listener = listener;
    }

    public interface GoodsSelectListener {
        void onSelectionCleared();

        void onItemSelected(GoodsInfo goods);
    }

    class ItemViewHolder {
        private SimpleDraweeView thumbView;
        private TextView nameView;
        private SpecInfoView specView;
        private TextView priceView;
        CheckBox checkBox;

        private ItemViewHolder() {
        }
    }
}

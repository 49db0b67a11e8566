/*
 * Renders a list of goods rows, each with a thumbnail, category name, spec sub-list, price and a
 * recommend checkbox, and tracks which goods are recommended. getView binds one GoodsInfo per row
 * and attaches a GoodsItemClickListener that receives this adapter, the row holder and the item.
 * loadRecommended rebuilds the recommended and selected lists together from a batch of goods, so
 * both start out holding the same items. Callers read these lists through getRecommended and
 * getSelected, which return the adapter's own list objects.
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
import com.lantatia.emulian.utils.ListUtils;
import com.lantatia.emulian.view.NoScrollUnEnableListView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class GoodsSpecSelectAdapter extends BaseAdapter {

    /**
     * Filled only by loadRecommended with the goods whose user_recommend equals 1.
     */
    private List<GoodsInfo>  recommended;
    /**
     * Rebuilt alongside recommended in loadRecommended, so right after a load it holds exactly the
     * same items; getSelected returns this same list object.
     */
    List<GoodsInfo>  selected;
    private List<GoodsInfo> goods;
    private LayoutInflater inflater;
    Context context;
    int selectedType;

    public GoodsSpecSelectAdapter(Context context, List<GoodsInfo> goodsData) {
        this.context = context;
        goods = goodsData;
        inflater = LayoutInflater.from(context);
        recommended = new ArrayList<GoodsInfo>();
        selected = new ArrayList<GoodsInfo>();
    }

    @Override
    public int getCount() {
        // A null goods list is reported as an empty list instead of failing.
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GoodsViewHolder holder = null;
        // Views are looked up only when a row is first inflated; recycled rows get their holder
        // back from the view tag.
        if (convertView == null) {
            holder = new GoodsViewHolder();
            convertView = inflater.inflate(R.layout.item_my_recommend_source_filter, parent, false);
            convertView.setTag(holder);
            holder.icon = (SimpleDraweeView) convertView.findViewById(R.id.icon_iv);
            holder.name = (TextView) convertView.findViewById(R.id.name_tv);
            holder.specList = (NoScrollUnEnableListView)convertView.findViewById(R.id.spec_info_view);
            holder.price = (TextView)convertView.findViewById(R.id.price_tv);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.check_source_cb);
        } else {
            holder = (GoodsViewHolder) convertView.getTag();
        }

        GoodsInfo data = getItem(position);
        // For "video" items a fixed query suffix is appended to thumb before loading; every other
        // type loads thumb unchanged.
        if ("video".equals(data.type)) {
            FrescoUtil.setImageUrl(holder.icon, data.thumb + "?vframe/jpg/offset/0");
        } else {
            FrescoUtil.setImageUrl(holder.icon, data.thumb);
        }
        holder.name.setText(data.pcatname+" "+data.catname);
        // A fresh spec adapter is built on every bind, so a recycled row never shows the previous
        // item's specs.
        GoodsSpecThreeAdapter adapter = new GoodsSpecThreeAdapter(context);
        holder.specList.setAdapter(adapter);
        adapter.setLayoutType(1);
        adapter.setSpecs(data.meta_listGrp_name,data.meta_listGrp_value);
        holder.price.setText(data.price);

        // The checked state comes from the item's user_recommend flag, not from the selected list,
        // and it is set on every bind so that recycled rows drop their old state.
        holder.checkBox.setChecked(data.user_recommend == 1);

        // The listener is replaced on each bind so a click acts on this row's current holder and
        // item.
        convertView.setOnClickListener(new GoodsItemClickListener(this, holder, data));
        return convertView;
    }

    //加載推薦的貨品
    public int loadRecommended(List<GoodsInfo> infos) {
        // Null or empty input returns 0 and leaves both lists as they were. Otherwise both lists
        // are cleared and refilled; for example, flags 1, 0, 1 leave two items in each list and
        // the method returns 2.
        if (ListUtils.isEmpty(infos)) {
            return 0;
        }
        if (ListUtils.isNotEmpty(selected)) {
            selected.clear();
        }
        if (ListUtils.isNotEmpty(recommended)) {
            recommended.clear();
        }

        for (GoodsInfo info : infos) {
            if (info.user_recommend == 1) {
                recommended.add(info);
                selected.add(info);
            }
        }

        return recommended.size();
    }

    public void setSelectedType(int type) {
        selectedType = type;
    }

    class GoodsViewHolder {
        CheckBox checkBox;
        private SimpleDraweeView icon;
        private TextView name;
        private NoScrollUnEnableListView specList;
        private TextView price;
    }

    public interface OnItemSelectListener {
        void onItemSelected(int position);
    }

    OnItemSelectListener listener = null;

    public void setListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    public List<GoodsInfo> getRecommended() {
        return recommended;
    }

    public List<GoodsInfo> getSelected() {
        return selected;
    }
}

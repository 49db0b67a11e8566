/*
 * Lays out nearby goods two to a row, or shows a single divider row when there are none. getCount
 * and getItemViewType choose between the empty layout and the item layout. getView maps row i to
 * the goods at indexes 2i and 2i+1, fills the left and right halves, and hides the right half when
 * the count is odd. Left taps use ListSourceDetailClickListener and right taps use
 * GridSourceDetailClickListener, each capturing that half's GoodsInfo.
 */
package com.lantatia.emulian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.GoodsInfo;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.utils.FrescoUtil;
import com.lantatia.emulian.utils.ImageUrlUtils;
import com.lantatia.emulian.view.spec.SpecInfoView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class NearbyGoodsAdapter extends BaseAdapter {
    Context context;
    private List<GoodsInfo> goods;
    private LayoutInflater inflater;
    /**
     * Both type values must stay within 0 and getViewTypeCount() - 1, which here means 0 and 1.
     */
    private static int ITEM_VIEW_TYPE = 1;
    private static int EMPTY_VIEW_TYPE = 0;
    private int imageWidth, imageHeight;

    public NearbyGoodsAdapter(Context context, List<GoodsInfo> goods) {
        this.context = context;
        this.goods = goods;
        inflater = LayoutInflater.from(context);
        // Each half is half the screen width, with height at width / 1.5, so a 1080 px screen
        // gives 540 x 360 image requests.
        imageWidth = MainApplication.screenWidth / 2;
        imageHeight = (int) (imageWidth / 1.5F);
    }

    @Override
    public int getCount() {
        // An empty or null list still yields one row, for the divider. Otherwise the row count is
        // n / 2 rounded up, so 5 goods give 2 + 1 = 3 rows.
        if (goods == null || goods.size() == 0)
            return 1;
        else
            return goods.size() / 2 + (goods.size() % 2 == 0 ? 0 : 1);
    }

    @Override
    public Object getItem(int i) {
        // Rows stand for pairs of goods, so no single item is returned for a position.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on whether the list is empty, so every row in a list has the same
        // type.
        if (goods == null || goods.size() == 0) {
            return EMPTY_VIEW_TYPE;
        } else {
            return ITEM_VIEW_TYPE;
        }
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        NearbyGoodsViewHolder viewHolder;
        // The empty row returns convertView unchanged, because the list only passes back a view of
        // the same type.
        if (getItemViewType(i) == EMPTY_VIEW_TYPE) {
            if (view == null)
                return inflater.inflate(R.layout.layout_divider, viewGroup, false);
            else
                return view;
        }

        if (view == null) {
            view = inflater.inflate(R.layout.item_nearby_grid, viewGroup, false);
            viewHolder = new NearbyGoodsViewHolder();
            viewHolder.leftView = view.findViewById(R.id.left_view);
            viewHolder.rightView = view.findViewById(R.id.right_view);
            viewHolder.leftName = (TextView) viewHolder.leftView.findViewById(R.id.name_tv);
            viewHolder.leftIcon = (SimpleDraweeView) viewHolder.leftView.findViewById(R.id.icon_iv);
            viewHolder.leftPrice = (TextView) viewHolder.leftView.findViewById(R.id.price_tv);
            viewHolder.leftSpec = (SpecInfoView) viewHolder.leftView.findViewById(R.id.spec_info_view);
            viewHolder.rightName = (TextView) viewHolder.rightView.findViewById(R.id.name_tv);
            viewHolder.rightIcon = (SimpleDraweeView) viewHolder.rightView.findViewById(R.id.icon_iv);
            viewHolder.rightPrice = (TextView) viewHolder.rightView.findViewById(R.id.price_tv);
            viewHolder.rightSpec = (SpecInfoView) viewHolder.rightView.findViewById(R.id.spec_info_view);
            viewHolder.leftSpec.setKey(1);
            viewHolder.rightSpec.setKey(1);
            view.setTag(viewHolder);
        } else {
            viewHolder = (NearbyGoodsViewHolder) view.getTag();
        }

        // For a valid row 2i is always below n. With 5 goods, row 2 fills its left half from index
        // 4.
        if (i * 2 < goods.size()) {
            final GoodsInfo info = goods.get(i * 2);
            FrescoUtil.setImageUrl(viewHolder.leftIcon, ImageUrlUtils.getScaledUrl(info.thumb, imageWidth, imageHeight));
            viewHolder.leftName.setText(info.getGoodsName());
            viewHolder.leftPrice.setText(info.price);
            viewHolder.leftSpec.setData(info.meta_listGrp_name, info.meta_listGrp_value);
            // A new listener is created on each bind, so the captured info matches what the
            // recycled row now shows.
            viewHolder.leftView.setOnClickListener(new ListSourceDetailClickListener(this, info));
        }

        // With 5 goods, row 2 checks 5 < 5, which fails, so the right half is hidden. INVISIBLE
        // keeps its space, so the left half keeps its width, and VISIBLE is set again here because
        // a recycled row may arrive hidden.
        if (i * 2 + 1 < goods.size()) {
            viewHolder.rightView.setVisibility(View.VISIBLE);
            final GoodsInfo info = goods.get(i * 2 + 1);
            FrescoUtil.setImageUrl(viewHolder.rightIcon, ImageUrlUtils.getScaledUrl(info.thumb, imageWidth, imageHeight));
            viewHolder.rightName.setText(info.getGoodsName());
            viewHolder.rightPrice.setText(info.price);
            viewHolder.rightSpec.setData(info.meta_listGrp_name, info.meta_listGrp_value);
            viewHolder.rightView.setOnClickListener(new GridSourceDetailClickListener(this, info));
        } else {
            viewHolder.rightView.setVisibility(View.INVISIBLE);
        }

        return view;
    }

    class NearbyGoodsViewHolder {
        View leftView, rightView;
        TextView leftName, rightName, leftPrice, rightPrice;
        SimpleDraweeView leftIcon, rightIcon;
        SpecInfoView leftSpec, rightSpec;
    }
}

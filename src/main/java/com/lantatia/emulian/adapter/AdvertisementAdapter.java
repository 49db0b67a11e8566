/*
 * List adapter that shows one image row per AdvertisementInfo. The caller supplies the list
 * through setAdvertisements. getView reuses recycled rows through a holder kept as the view tag,
 * loads the item's image URL with FrescoUtil and hides the image when the item is not marked for
 * display.
 */
package com.lantatia.emulian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.AdvertisementInfo;
import com.lantatia.emulian.utils.FrescoUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 广告列表adapter
 */
public class AdvertisementAdapter extends BaseAdapter {
    /**
     * The inflater is created once from this context and reused for every row.
     */
    public AdvertisementAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Stores the list reference as given and does not call notifyDataSetChanged, so the caller
     * must refresh the list view afterwards.
     */
    public void setAdvertisements(List<AdvertisementInfo> advertisements) {
        this.advertisements = advertisements;
    }

    @Override
    public int getCount() {
        // Before any list is set, the adapter reports zero rows, so the list view asks for no rows
        // to be drawn.
        return advertisements == null ? 0 : advertisements.size();
    }

    @Override
    public Object getItem(int position) {
        return advertisements.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AdvertisementHolder holder;

        if (convertView == null) {
            holder = new AdvertisementHolder();
            // Inflating with the parent but attachToRoot false applies the parent's layout params
            // without adding the row to the parent here.
            convertView = inflater.inflate(R.layout.item_advertisement, parent, false);
            holder.image = (SimpleDraweeView) convertView.findViewById(R.id.advertisement);
            // The holder saves the image lookup, so a recycled row skips findViewById.
            convertView.setTag(holder);
        } else {
            holder = (AdvertisementHolder) convertView.getTag();
        }
        AdvertisementInfo itemData = advertisements.get(position);

        //isDisplay为"1"时显示广告，否则隐藏
        if (itemData.isDisplay.equals("1")){
            FrescoUtil.setImageUrl(holder.image,itemData.imageUrl);
            holder.image.setVisibility(View.VISIBLE);
        }else {
            holder.image.setVisibility(View.GONE);
        }
        return convertView;
    }

    private LayoutInflater inflater;
    Context context;
    List<AdvertisementInfo> advertisements;

    private class AdvertisementHolder {
        public SimpleDraweeView image;
    }
}

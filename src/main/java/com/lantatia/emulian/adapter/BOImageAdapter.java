/*
 * Shows a detail page's images in a list, scaling each picture to the row width while keeping its
 * aspect ratio and loading it with Glide. Rows are recycled through ViewHolder, which remembers
 * the size from the inflated layout so rows for video or missing entries can be reset to it.
 * Tapping an image creates a PictureClickListener with the row position. getImageUrls supplies the
 * full URL list, whose indexes match adapter positions.
 */
package com.lantatia.emulian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.BODetailInfo;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.utils.DeviceUtils;
import com.lantatia.emulian.utils.ListUtils;
import com.lantatia.emulian.utils.StringUtils;
import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 详情图片列表的适配器
 */
public class BOImageAdapter extends BaseAdapter {
    Context context;
    private List<BODetailInfo.ImgBean> imageList;
    private LayoutInflater inflater;

    public BOImageAdapter(Context context, List<BODetailInfo.ImgBean> imageList) {
        this.context = context;
        this.imageList = imageList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return imageList == null ? 0 : imageList.size();
    }

    @Override
    public Object getItem(int position) {
        return imageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_bo_image, parent, false);
            holder = new ViewHolder();
            holder.imageView = convertView.findViewById(R.id.bo_image_iv);
            // Captured once at inflation, before any bind changes the layout params, so later
            // binds can restore the original size.
            holder.defaultWidth = holder.imageView.getLayoutParams().width;
            holder.defaultHeight = holder.imageView.getLayoutParams().height;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BODetailInfo.ImgBean imgBean = imageList.get(position);
        // Rows with a null entry, an empty URL or a URL containing ".mp4" get their default size,
        // no image and no click listener.
        if (imgBean != null && !StringUtils.isEmpty(imgBean.url) && !imgBean.url.contains(".mp4")) {
            LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) holder.imageView.getLayoutParams();
            // Row width is the screen width minus 30 dp. Example: if screenWidth is 1080 and
            // dpToPx returns 90, rowWidth is 990, and a 500 by 250 image gives rate 1.98 and
            // height 495. A width of 0 or less falls back to the default height.
            float rowWidth = MainApplication.screenWidth - DeviceUtils.dpToPx(context, 30);
            layoutParam.width = (int) (rowWidth);
            // 按图片宽高比计算高度
            float rate = rowWidth / imgBean.width;
            layoutParam.height = imgBean.width > 0 ? (int) (imgBean.height * rate) : holder.defaultHeight;

            // The decode height is capped at 1000, and a non-positive height becomes 1. For
            // example, a computed 1500 decodes at 990 by 1000.
            Glide.with(context).load(imgBean.url)
                    .override(layoutParam.width, (layoutParam.height > 0) ?
                            ((layoutParam.height > 1000) ? 1000 : layoutParam.height)
                            : 1)
                    .into(holder.imageView);
            holder.imageView.setOnClickListener(new PictureClickListener(this, position));
        } else {
            LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) holder.imageView.getLayoutParams();
            layoutParam.width = holder.defaultWidth;
            layoutParam.height = holder.defaultHeight;
            // Loading null clears the image a recycled row still shows, and removing the listener
            // keeps a tap from opening a picture for another entry.
            Glide.with(context).load((String) null).into(holder.imageView);
            holder.imageView.setOnClickListener(null);
        }
        return convertView;
    }

    /**
     * Returns null when the list is null or empty. Otherwise it returns one URL per entry in
     * order, including entries that getView skips, so a row position indexes the same item.
     */
    final ArrayList<String> getImageUrls() {
        ArrayList<String> urls = null;
        if (ListUtils.isNotEmpty(imageList)) {
            urls = new ArrayList<>();
            for (int i = 0; i < imageList.size(); i++) {
                urls.add(imageList.get(i).url);
            }
        }
        return urls;
    }

    class ViewHolder {
        SimpleDraweeView imageView;
        int defaultWidth;
        int defaultHeight;
    }
}

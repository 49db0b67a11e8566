/*
 * Pager adapter that shows one page per item from its own list and loads each page's picture with
 * Fresco. An item can be an image URL string, a video string containing ".mp4", a SlideInfo or a
 * HomePageBackgroundInfo; any other type hides the picture. setData copies the given items and
 * refreshes. Because getItemPosition reports every page as gone, the pager rebuilds all pages on
 * each refresh. A page click is passed, with its position and item, to the OnPageClickListener if
 * one is set.
 */
package com.lantatia.emulian.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.HomePageBackgroundInfo;
import com.lantatia.emulian.bean.SlideInfo;
import com.lantatia.emulian.utils.FrescoUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class GalleryAdapter extends PagerAdapter {
    private final Context context;
    List<Object> items;
    private LayoutInflater inflater;
    OnPageClickListener pageClickListener;

    public GalleryAdapter(Context context) {
        this.context = context;

        inflater = LayoutInflater.from(this.context);
        // setData refills this list in place rather than replacing it, so the caller's list is
        // only copied.
        items = new ArrayList<>();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The page is inflated without attaching and is added to the container below. The returned
        // view is the key that isViewFromObject compares by identity and destroyItem removes.
        View view = inflater.inflate(R.layout.item_product_info_gallery, container, false);
        SimpleDraweeView imgView = (SimpleDraweeView) view.findViewById(R.id.imgView);
        SimpleDraweeView image_play_iv = (SimpleDraweeView)view.findViewById(R.id.image_play_iv);

        image_play_iv.setVisibility(View.GONE);

        if (items != null && items.size() != 0) {
            Object item = items.get(position);
            if (item instanceof String) {
                String string = (String)item;
                // A string containing ".mp4" is treated as a video: the play icon is shown and no
                // tag is set on the page.
                if (!string.contains(".mp4")) {
                    image_play_iv.setVisibility(View.GONE);
                    view.setTag(item);
                    FrescoUtil.setImageUrl(imgView, (String) item);
                } else {
                    image_play_iv.setVisibility(View.VISIBLE);
                    // split keeps the part before the first comma for imgView and the second part
                    // for the play icon. For example, "a.mp4,b.jpg" loads a.mp4 into imgView and
                    // b.jpg into the play icon.
                    if (string.contains(",")) {
                        String[] url_strings = string.split(",");
                        FrescoUtil.setImageUrl(image_play_iv, url_strings[1]);

                        FrescoUtil.setImageUrl(imgView, url_strings[0]);
                    } else {
                        FrescoUtil.setImageUrl(imgView, (String) item);
                    }
                }
            } else if (item instanceof SlideInfo) {
                FrescoUtil.setImageUrl(imgView, ((SlideInfo)item).image_src);
                view.setTag(item);
            } else if (item instanceof HomePageBackgroundInfo) {
                FrescoUtil.setImageUrl(imgView, ((HomePageBackgroundInfo)item).url_picture);
                view.setTag(item);
            } else {
                imgView.setVisibility(View.GONE);
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pageClickListener != null) {
                        // The click reports the position and item captured when this page was
                        // built.
                        pageClickListener.onItemClick(position, item);
                    }
                }
            });
        } else {
            imgView.setVisibility(View.GONE);
        }

        container.addView(view);

        return view;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and re-instantiate every page after
        // notifyDataSetChanged, so the items from setData appear.
        return POSITION_NONE;
    }

    public void setData(List<Object> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }

        notifyDataSetChanged();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public float getPageWidth(int position) {
        return 1f;
    }

    public void setOnPageClickListener(OnPageClickListener listener) {
        this.pageClickListener = listener;
    }

    public interface OnPageClickListener {
        void onItemClick(int position, Object item);
    }
}

/*
 * Backs a grid of image cells whose items can be URL strings or PicInfo objects. In the editable
 * form the count adds one trailing empty cell for adding, capped by maxCount; the read-only
 * constructor fixes the count to the list size. getView binds each cell's EditImageViewForHomePage
 * with its position, editable flag and image, and hands every cell the same ImageActionHandler.
 */
package com.lantatia.emulian.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.PicInfo;
import com.lantatia.emulian.view.EditImageView;
import com.lantatia.emulian.view.EditImageViewForHomePage;

import java.util.List;

/**
 * @title 图片列表适配器
 */
public class ImageListAdapter<T> extends BaseAdapter {
    Context context;
    Fragment fragment;
    private LayoutInflater inflater;
    List<T> items;//字符串类型和PicInfo类型
    int selectedPosition;
    int maxCount = 0;
    private boolean editable = true;
    boolean showAdd = true;
    /**
     * One handler is shared by all cells, and each cell carries its own position from getView.
     */
    private EditImageView.OnActionListener actionListener = new ImageActionHandler(this);

    public ImageListAdapter(Context ctx, @NonNull List<T> items, int maxCount) {
        context = ctx;
        inflater = LayoutInflater.from(ctx);

        this.items = items;
        this.maxCount = maxCount;
    }

    public ImageListAdapter(Fragment fg, Context ctx, @NonNull List<T> items, int maxCount) {
        fragment = fg;
        context = ctx;
        inflater = LayoutInflater.from(ctx);

        this.items = items;
        this.maxCount = maxCount;
    }

    public ImageListAdapter(Context ctx, @NonNull List<T> items) {
        context = ctx;
        inflater = LayoutInflater.from(ctx);

        this.items = items;
        this.maxCount = this.items.size();
        // maxCount equals the size and editable is false, so no add cell appears.
        editable = false;
    }

    @Override
    public int getCount() {
        if (!editable) return items.size();

        // Example: maxCount 9 with 4 images gives 5 cells, the last one empty for adding; with 9
        // images it stays at 9 and no add cell shows.
        return Math.min(maxCount, items.size() + 1);
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position; getView reads items directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageHolder holder;
        if (convertView == null) {
            holder = new ImageHolder();
            convertView = inflater.inflate(R.layout.item_edit_iv_list_homepage, parent, false);
            holder.imageView = (EditImageViewForHomePage) convertView.findViewById(R.id.image_view);
            convertView.setTag(holder);
        } else {
            holder = (ImageHolder) convertView.getTag();
        }

        // Reset to visible first, because a recycled cell may have been hidden by an empty string.
        holder.imageView.setVisibility(View.VISIBLE);
        if (position < items.size()) {
            T t = items.get(position);
            holder.imageView.setPosition(position);
            holder.imageView.setEditable(editable);
            if (t instanceof String) {
                holder.imageView.setImage((String) t);
                // An empty string hides the cell while it is still counted; PicInfo items are
                // always shown.
                holder.imageView.setVisibility(((String) t).isEmpty() ? View.GONE : View.VISIBLE);
            } else if (t instanceof PicInfo) {
                holder.imageView.setImage(((PicInfo) t).url);
            }
        } else {
            holder.imageView.setPosition(position);
            // Positions past the end of the list get no image; this is the add cell.
            holder.imageView.setImage(null);
        }
        holder.imageView.setOnActionListener(this.actionListener);
        return convertView;
    }

    static class ImageHolder {
        EditImageViewForHomePage imageView;
    }

    /**
     * 最后一个是否是添加符号
     */
    public void setShowAdd(boolean showAdd) {
        this.showAdd = showAdd;
    }

    /**
     * 记录当前选中的item位置
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}

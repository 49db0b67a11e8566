/*
 * Backs a grid of image cells with a caller-supplied list holding either String paths or PicInfo
 * beans. In edit mode one extra empty cell, capped by maxCount, acts as the add button. A single
 * shared ImageGridActionListener reads items, maxCount, context, fragment, cameraEnabled and
 * requestCode from this adapter to open the picker, delete items and show the viewer. The
 * two-argument constructor builds a read-only grid sized to the list.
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
 * 处理EditImageView的Adapter
 */
public class ImageGridAdapter<T> extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * The list is held by reference, so deletions made by the action listener change the caller's
     * list too.
     */
    List<T> items;//此处需要使用泛型,因为有可能传递进来的是String类型,也可能传递进来的是PicInfo类型
    private boolean editable = true;//是否可编辑
    /**
     * Upper bound on cells shown in edit mode, the add cell included.
     */
    int maxCount = 0;
    Context context;//EditImageView的编辑和预览功能需要上下文
    boolean cameraEnabled = true;
    int requestCode;
    /**
     * Built during field initialisation, before any constructor body runs; every cell shares this
     * one instance.
     */
    private EditImageView.OnActionListener actionListener = new ImageGridActionListener(this);
    Fragment fragment;

    public ImageGridAdapter(Context context, @NonNull List<T> list, int maxCount) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        items = list;
        this.maxCount = maxCount;
    }

    /**
     * With a fragment set, the add action starts the picker from the fragment whenever the camera
     * is enabled.
     */
    public ImageGridAdapter(Fragment fragment, Context context, @NonNull List<T> list, int maxCount) {
        this.fragment = fragment;
        this.context = context;
        inflater = LayoutInflater.from(context);
        items = list;
        this.maxCount = maxCount;
    }

    public ImageGridAdapter(Context context, @NonNull List<T> list) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        items = list;
        // Read-only grid: the cap is fixed at the list's size at construction, and editing is off.
        this.maxCount = items.size();
        editable = false;
    }

    @Override
    public int getCount() {
        if (!editable)
            return items.size();
        // Edit mode shows the items plus one add cell, capped at maxCount. With maxCount 9, four
        // items give 5 cells and nine items give 9, leaving no add cell.
        return Math.min(maxCount, items.size() + 1);
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageGridViewHolder holder;
        View itemView;
        if (convertView == null) {
            holder = new ImageGridViewHolder();
            itemView = inflater.inflate(R.layout.item_edit_iv_list_homepage, parent, false);
            holder.imageView = (EditImageViewForHomePage) itemView.findViewById(R.id.image_view);
            itemView.setTag(holder);
        } else {
            itemView = convertView;
            holder = (ImageGridViewHolder) itemView.getTag();
        }
        // Visibility is reset because a recycled cell may have been hidden for an empty path
        // earlier.
        holder.imageView.setVisibility(View.VISIBLE);
        if (position < items.size()) {
            Object obj = items.get(position);
            holder.imageView.setPosition(position);
            holder.imageView.setEditable(editable);
            if (obj instanceof String) {
                holder.imageView.setImage((String) obj);
                // An empty String path hides the whole cell.
                holder.imageView.setVisibility(((String) obj).isEmpty() ? View.GONE : View.VISIBLE);
            } else if (obj instanceof PicInfo)
                holder.imageView.setImage(((PicInfo) obj).url);
        } else {
            // Positions past the last item are the add cell, drawn with a null image.
            holder.imageView.setImage(null);
        }
        holder.imageView.setOnActionListener(actionListener);
        return itemView;
    }

    public void setEditable(boolean edit) {
        editable = edit;
    }

    public void setCameraEnabled(boolean enabled) {
        cameraEnabled = enabled;
    }

    public void setRequestCode(int code) {
        requestCode = code;
    }

    static class ImageGridViewHolder {
        EditImageViewForHomePage imageView;
    }
}

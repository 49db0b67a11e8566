/*
 * Feeds a grid of image cells from the passed list of image paths. The list is used directly, so
 * removals made by the listener also change the caller's list. In edit mode the image cells are
 * followed by one add cell until maxCount is reached. The read-only constructor sets maxCount to
 * the list size and turns editing off, so no add cell appears. Every cell shares one
 * ImageEditListener, which reads and changes images, maxCount, requestCode, removableList and
 * context directly.
 */
package com.lantatia.emulian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baas.tbk884.R;
import com.lantatia.emulian.view.EditImageView;

import java.util.List;

/**
 * 图片列表
 */
public class EditImageAdapter extends BaseAdapter {
    //可编辑标志
    private boolean editable = true;

    private LayoutInflater inflater;

    //图片操作监听
    private EditImageView.OnActionListener imageActionListener = new ImageEditListener(this);

    List<String> images;    //图片list
    int maxCount = 0;       //最多可添加图片数量
    int requestCode = 0;    //打开图片选择器传递的requestCode

    //删除图片时同步删除该list中对应位置的数据
    List<String> removableList;

    Context context;

    public EditImageAdapter(Context context, List<String> images, int maxCount, int callCode) {
        this.context = context;

        inflater = LayoutInflater.from(context);
        this.images = images;
        this.maxCount = maxCount;
        this.requestCode = callCode;
    }

    public EditImageAdapter(Context context, List<String> images) {
        this.context = context;

        inflater = LayoutInflater.from(context);
        this.images = images;
        // In read-only mode maxCount equals the size, which makes the add-cell checks in getCount
        // and getView false.
        maxCount = this.images == null ? 0 : this.images.size();
        editable = false;
    }

    @Override
    public int getCount() {
        if (!editable) {
            return images == null ? 0 : images.size();
        } else {
            int count = images == null ? 1 : images.size() + 1;
            // Example with maxCount 9: 3 images give 4 cells (3 plus the add cell), 9 images give
            // 9 cells, and null images give 1 add cell.
            return (images == null || images.size() != maxCount) ? count : maxCount;
        }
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
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_edit_iv_list, parent, false);

            holder.imageView = (EditImageView) convertView.findViewById(R.id.image_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (!editable) {
            holder.imageView.setEditable(false);
        }
        // The last cell is the add cell only while the list is not full. It gets a null image, and
        // its position and editable flag are not set.
        if (position >= getCount() - 1 && (images == null || images.size() != maxCount)) {
            holder.imageView.setImage(null);
        } else {
            // Image cells record their position so the listener can map a click back to the index
            // in images.
            holder.imageView.setImage(images.get(position));
            holder.imageView.setPosition(position);
            holder.imageView.setEditable(editable);
        }

        holder.imageView.setOnActionListener(imageActionListener);
        return convertView;
    }

    public void setRemovableList(List<String> removableList) {
        this.removableList = removableList;
    }

    static class ViewHolder {
        EditImageView imageView;
    }
}

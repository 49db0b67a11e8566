/*
 * Turns a map of album names to photo lists into two index-aligned lists at construction, in the
 * map's iteration order. Because the lists are copies, later changes to the map are not seen. Each
 * bound row shows the first photo's uri as the cover, then the name and the photo count. getPhotos
 * and getDirName let the caller map a clicked position back to its album. Row clicks go through a
 * RowClickListener made when each holder is created.
 */
package com.lantatia.emulian.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.Photo;
import com.lantatia.emulian.utils.FrescoUtil;
import com.lantatia.emulian.view.RecyclerView.OnItemClickListener;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 相册（文件夹）列表：封面是第一张图片，后面是名称和张数。顺序与传入的 Map 相同。
 */
public class PhotoDirAdapter extends RecyclerView.Adapter<PhotoDirAdapter.PhotoDirViewHolder> {
    private Context context;
    private final List<String> names;
    private final List<List<Photo>> albums;
    private OnItemClickListener listener;

    public PhotoDirAdapter(Context context, Map<String, List<Photo>> albums) {
        this.context = context;
        // keySet() and values() of the same map are walked in the same order, so names.get(i)
        // names albums.get(i).
        this.names = new ArrayList<>(albums.keySet());
        this.albums = new ArrayList<>(albums.values());
    }

    /**
     * RowClickListener gets this value when a holder is created, so it must be set before rows are
     * created.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public List<Photo> getPhotos(int position) {
        return albums.get(position);
    }

    public String getDirName(int position) {
        return names.get(position);
    }

    @Override
    public PhotoDirViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PhotoDirViewHolder holder = new PhotoDirViewHolder(LayoutInflater.from(context).inflate(R.layout.item_photo_dir, parent, false));
        holder.itemView.setOnClickListener(new RowClickListener(listener, holder));
        return holder;
    }

    @Override
    public void onBindViewHolder(PhotoDirViewHolder holder, int position) {
        List<Photo> photos = albums.get(position);
        // A null photo list counts as 0 photos and gives a null cover url.
        int count = photos == null ? 0 : photos.size();
        FrescoUtil.setImageUrl(holder.coverView, count > 0 ? photos.get(0).uri : null);
        holder.nameView.setText(names.get(position));
        holder.countView.setText(context.getString(R.string.photo_dir_count, count));
    }

    @Override
    public int getItemCount() {
        // Counts from names, which has the same size as albums.
        return names.size();
    }

    static class PhotoDirViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView coverView;
        TextView nameView;
        TextView countView;

        PhotoDirViewHolder(View itemView) {
            super(itemView);
            coverView = (SimpleDraweeView) itemView.findViewById(R.id.cover_iv);
            nameView = (TextView) itemView.findViewById(R.id.name_tv);
            countView = (TextView) itemView.findViewById(R.id.count_tv);
        }
    }
}

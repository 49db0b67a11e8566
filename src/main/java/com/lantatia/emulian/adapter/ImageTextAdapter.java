/*
 * Shows a source's media as a vertical list of full-width images with captions, labelling the
 * first rows as a video section and a picture section. Each bind sizes the image to the screen
 * width while keeping its aspect ratio, loads it with Glide, and attaches an ImageClickListener.
 * That listener gets this adapter, so it can use its context and build the URL list for the
 * picture viewer through getImageList.
 */
package com.lantatia.emulian.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.SourceImage;
import com.lantatia.emulian.core.MainApplication;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class ImageTextAdapter extends RecyclerView.Adapter<ImageTextAdapter.ViewHolder> {

    Context context;
    private List<SourceImage> images;
    private LayoutInflater inflater;
    private int screenWidth;
    private int thumbWidth;
    private int reserveF;
    private int reserveE;

    public ImageTextAdapter(Context context, List<SourceImage> images) {
        this.context = context;
        this.images = images;
        inflater = LayoutInflater.from(context);
        screenWidth = MainApplication.screenWidth;
        thumbWidth = (int) (screenWidth * 0.75);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_image_text, parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * Collects each item's fileurl in list order for the picture viewer; returns null, not an
     * empty list, when there are no images.
     */
    final ArrayList<String> getImageList() {
        ArrayList<String> list = null;
        if (images != null && images.size() > 0) {
            list = new ArrayList<>();
            for (int i = 0; i < images.size(); i++) {
                list.add(images.get(i).fileurl);
            }
        }

        return list;
    }

    @Override
    public int getItemCount() {
        return images == null ? 0 : images.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SourceImage image = images.get(position);

        LinearLayout.LayoutParams rlp = (LinearLayout.LayoutParams) holder.image.getLayoutParams();
        rlp.width = MainApplication.screenWidth;
        // The height follows the image's aspect ratio at full screen width; a 540x720 image on a
        // 1080-pixel screen gives ratio 2.0 and height 1440. When the width is not positive the
        // ratio is not used and the cell is made square.
        float ratio = (float) MainApplication.screenWidth / image.width;
        rlp.height = image.width > 0 ? (int) (image.height * ratio) : rlp.width;
        // override asks Glide for exactly the pixel size just set on the layout.
        com.bumptech.glide.Glide.with(context).load(image.fileurl).override(rlp.width, rlp.height).into(holder.image);

        if (image.fileurl.contains(".mp4")) {
            holder.videoIcon.setVisibility(View.VISIBLE);
        } else {
            holder.videoIcon.setVisibility(View.GONE);
        }
        // The labels depend on whether the first item is a video. If it is, row 0 is labelled as
        // video, row 1 as pictures, and later rows hide the label; otherwise only row 0 shows the
        // pictures label, and the video icon is hidden on every row, overriding the check above.
        if (images.get(0).fileurl.contains(".mp4")) {
            holder.videoPicLayout.setVisibility(View.VISIBLE);
            if (position == 0) {
                holder.videoPicText.setText("视频展示");
                holder.videoIcon.setVisibility(View.VISIBLE);
            } else if (position == 1) {
                holder.videoPicText.setText("图片展示");
            } else {
                holder.videoPicLayout.setVisibility(View.GONE);
            }

        } else {
            holder.videoIcon.setVisibility(View.GONE);
            holder.videoPicLayout.setVisibility(View.VISIBLE);
            holder.videoPicText.setText("图片展示");
            if (position >= 1) {
                holder.videoPicLayout.setVisibility(View.GONE);
            }
        }
        holder.text.setText(image.content);
        holder.image.setOnClickListener(new ImageClickListener(ImageTextAdapter.this, position, image));
    }

    /**
     * Loads a square of the given size into the view, caching the original source on disk and
     * reporting through ImageLoadListener.
     */
    public static void loadImage(Context context, String imageUrl, final int size, final ImageView imageView) {
        com.bumptech.glide.Glide.with(context).load(imageUrl).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE)
                .listener(new ImageLoadListener(imageView)).override(size, size).into(imageView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView image;
        ImageView videoIcon;
        private TextView text;
        LinearLayout videoPicLayout;
        private TextView videoPicText;
        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.goods_iv);
            videoIcon = itemView.findViewById(R.id.goods_video_iv);
            text = itemView.findViewById(R.id.txt_tv);
            videoPicText = itemView.findViewById(R.id.video_pic_text_tv);
            videoPicLayout = itemView.findViewById(R.id.video_pic_text_ll);
        }
    }
}

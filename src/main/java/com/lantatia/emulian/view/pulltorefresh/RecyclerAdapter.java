/*
 * Feeds a RecyclerView with one description header row followed by one row per SourceImage in the
 * list. Row 0 shows the owner's and the official avatars and introductions from the
 * MetaSourceInfo. Each later row sizes its image to the screen width, keeping the image's aspect
 * ratio, loads it, and labels it as video, picture or promotion from the first entry's URL and the
 * row's position. Tapping row 1 when it is an .mp4 opens the video player. Other taps route ad
 * items through ActionRouter or open the picture viewer on all image URLs.
 */
package com.lantatia.emulian.view.pulltorefresh;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baas.tbk884.R;
import com.lantatia.emulian.action.ActionRouter;
import com.lantatia.emulian.activity.PictureViewActivity;
import com.lantatia.emulian.activity.SourceDetailActivity;
import com.lantatia.emulian.activity.video.VideoPlayerActivity;
import com.lantatia.emulian.bean.MetaSourceInfo;
import com.lantatia.emulian.bean.SourceImage;
import com.lantatia.emulian.bean.SourceShipperInfo;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.utils.FrescoUtil;
import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情图文列表的adapter
 */

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEAD = 0;
    /**
     * Number of header rows before the list entries; getItemCount adds it and onBindViewHolder
     * subtracts it to turn an adapter position into a list index.
     */
    private static final int HEAD_COUNT = 1;
    private static final int TYPE_CONTENT = 1;
    Context context;
    List<SourceImage> list;
    MetaSourceInfo info;

    public RecyclerAdapter(Context context, List<SourceImage> list, MetaSourceInfo info) {
        this.context = context;
        this.list = list;
        this.info = info;
    }

    /**
     * Copies each entry's fileurl in list order, so index i here matches list index i; returns
     * null rather than an empty list when the list is null or empty.
     */
    private ArrayList<String> getImageList() {
        ArrayList<String> data = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                data.add(list.get(i).fileurl);
            }
            return data;
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // A null list still shows the header alone; for example three images give four rows.
        if (list != null) {
            return list.size() + HEAD_COUNT;
        } else return HEAD_COUNT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        View itemView;
        if (type == TYPE_HEAD) {
            View headView = LayoutInflater.from(context).inflate(R.layout.layout_source_description, viewGroup, false);
            return new HeadHolder(headView);
        }
        itemView = LayoutInflater.from(context).inflate(R.layout.item_image_text, viewGroup, false);
        return new ContentHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof HeadHolder) {
            HeadHolder headHolder = (HeadHolder) viewHolder;
            // Each header field is set only when a value is present, so a missing value leaves
            // whatever the layout or an earlier bind put in that view; info itself must not be
            // null.
            if (info.owner != null) {
                FrescoUtil.setImageUrl(headHolder.mSalerAvatar, info.owner.thumb);
            }
            if (info.officialThumb != null) {
                FrescoUtil.setImageUrl(headHolder.mMulianAvatar, info.officialThumb);
            }
            if (!TextUtils.isEmpty(info.introduce)) {
                headHolder.mSalerDescriptionTv.setText(info.introduce);
            }
            if (!TextUtils.isEmpty(info.officialIntroduce)) {
                headHolder.mMulianDescriptionTv.setText(info.officialIntroduce);
            }
        } else if (viewHolder instanceof ContentHolder) {
            ContentHolder contentHolder = (ContentHolder) viewHolder;
            // Adapter position 1 maps to list index 0.
            final SourceImage imageBean = list.get(position - HEAD_COUNT);
            float layout_width = MainApplication.screenWidth;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentHolder.goodIv.getLayoutParams();
            layoutParams.width = (int) layout_width;
            // Worked example: a screen 1080 wide and an image 540 by 800 give scale 2 and height
            // 1600. When width is 0 the float division gives Infinity, but the check below then
            // falls back to a square of the screen width.
            float scale = layout_width / imageBean.width;
            layoutParams.height = imageBean.width > 0 ? (int) (imageBean.height * scale) : layoutParams.width;
            // Glide decodes at exactly the computed size, so the bitmap matches the resized view.
            Glide.with(context)
                    .load(imageBean.fileurl)
                    .override(layoutParams.width, layoutParams.height)
                    .into(contentHolder.goodIv);

            // Shows the play icon for any row whose URL contains ".mp4"; the label branches below
            // may still override it.
            if (imageBean.fileurl.contains(".mp4")) {
                contentHolder.goodsVideoIv.setVisibility(View.VISIBLE);
            } else {
                contentHolder.goodsVideoIv.setVisibility(View.GONE);
            }

            // The labels depend on the first list entry. When it is a video, row 1 is labelled as
            // video and row 2 starts the pictures. Rows after that hide the label unless adId is
            // "0", which shows the promotion label. Visibility is set on every path because
            // recycled holders keep the state of their last bind.
            if (list.get(0).fileurl.contains(".mp4")) {
                contentHolder.videoPicTextLl.setVisibility(View.VISIBLE);
                if (position == 1) {
                    contentHolder.videoPicTextTv.setText("视频展示");
                    contentHolder.goodsVideoIv.setVisibility(View.VISIBLE);
                } else if (position == 2) {
                    contentHolder.videoPicTextTv.setText("图片展示");
                } else {
                    contentHolder.videoPicTextLl.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(imageBean.adId) && imageBean.adId.equals("0")) {
                        contentHolder.videoPicTextTv.setText("宣传推广");
                        contentHolder.videoPicTextLl.setVisibility(View.VISIBLE);
                    }
                }

            } else {
                // When the first entry is not a video, this hides the play icon on every row,
                // overriding the .mp4 check above.
                contentHolder.goodsVideoIv.setVisibility(View.GONE);
                contentHolder.videoPicTextLl.setVisibility(View.VISIBLE);
                contentHolder.videoPicTextTv.setText("图片展示");
                // Here row 1 alone carries the picture label, since pictures start at the first
                // entry.
                if (position >= 2) {
                    contentHolder.videoPicTextLl.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(imageBean.adId) && imageBean.adId.equals("0")) {
                        contentHolder.videoPicTextTv.setText("宣传推广");
                        contentHolder.videoPicTextLl.setVisibility(View.VISIBLE);
                    }
                }
            }
            contentHolder.txtTv.setText(imageBean.content);
            contentHolder.goodIv.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Only row 1 with an .mp4 URL opens the player, and it passes fileurlVideo
                    // rather than fileurl as the path.
                    if (position == 1 && imageBean.fileurl.contains(".mp4")) {

                        final Intent intent = new Intent(context, VideoPlayerActivity.class);
                        intent.putExtra("path", imageBean.fileurlVideo);
                        // A null frame is treated as no video available. Otherwise the frame's
                        // shape picks the orientation: a square frame counts as landscape. The clip
                        // is fetched over the network, so this runs off the UI thread and the result
                        // is handled back on it.
                        new Thread(new Runnable() {
                            public void run() {
                                final Bitmap bitmap = SourceDetailActivity.extractVideoFrame(imageBean.fileurlVideo);
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    public void run() {
                                        if (bitmap == null) {
                                            Toast.makeText(context, "亲~不好意思暂无视频哟~", Toast.LENGTH_SHORT).show();
                                        } else {
                                            if (bitmap.getWidth() < bitmap.getHeight()) {
                                                intent.putExtra("type", "portrait");
                                            } else {
                                                intent.putExtra("type", "landscape");
                                            }
                                            context.startActivity(intent);
                                        }
                                    }
                                });
                            }
                        }).start();
                    } else {
                        // Any non-empty adId sends the tap to ActionRouter. Otherwise the viewer
                        // opens at position - 1, the row's index in getImageList; for example row
                        // 3 opens at index 2.
                        if (!TextUtils.isEmpty(imageBean.adId)) {
                            ActionRouter.routeAction(context,imageBean);
                        } else {
                            PictureViewActivity.start(context, position - 1, getImageList());
                        }


                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only row 0 is the header; every other position binds as content.
        if (position == 0) {
            return TYPE_HEAD;
        } else {
            return TYPE_CONTENT;
        }
    }

    /**
     * Looks up the item_image_text child views once per holder, so later binds reuse the
     * references.
     */
    private class ContentHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView goodIv;
        ImageView goodsVideoIv;
        private TextView txtTv;
        private TextView videoPicTextTv;
        LinearLayout videoPicTextLl;

        public ContentHolder(View itemView) {
            super(itemView);
            goodIv = (SimpleDraweeView) itemView.findViewById(R.id.goods_iv);
            goodsVideoIv = (ImageView) itemView.findViewById(R.id.goods_video_iv);
            txtTv = (TextView) itemView.findViewById(R.id.txt_tv);
            videoPicTextTv = (TextView) itemView.findViewById(R.id.video_pic_text_tv);
            videoPicTextLl = (LinearLayout) itemView.findViewById(R.id.video_pic_text_ll);
        }
    }

    /**
     * Holds the layout_source_description views that row 0 fills from the MetaSourceInfo.
     */
    private class HeadHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView mSalerAvatar;
        TextView mSalerDescriptionTv;
        TextView mMulianDescriptionTv;
        SimpleDraweeView mMulianAvatar;
        public HeadHolder(View itemView) {
            super(itemView);
            mSalerAvatar = (SimpleDraweeView) itemView.findViewById(R.id.saler_avatar);
            mSalerDescriptionTv = (TextView) itemView.findViewById(R.id.saler_description_tv);
            mMulianDescriptionTv = (TextView) itemView.findViewById(R.id.mulian_description_tv);
            mMulianAvatar = (SimpleDraweeView) itemView.findViewById(R.id.mulian_avatar);
        }
    }
}

/*
 * Lets the user pick one local video and hand it back to the caller. initData checks the storage
 * permission and either starts the loader or waits for onRequestPermissionsResult, which starts it
 * or closes the screen. The loader reads video paths from the media store, newest first, and
 * onLoadFinished passes them to PickerAdapter for a three-column grid. The adapter keeps the
 * single choice in its selected field, and the Done item is enabled only while that field is set.
 * returnResult wraps the choice in a list under EXTRA_VIDEOS and finishes with RESULT_OK.
 */
package com.lantatia.emulian.activity.video;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.baas.tbk884.R;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.utils.FrescoUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 从系统媒体库中选一个视频。选中的视频以 ArrayList&lt;Video&gt; 放在结果 Intent 的 EXTRA_VIDEOS 中返回。
 */
public class VideoPickerActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * The value is an ArrayList of Video that returnResult always fills with exactly one element.
     */
    public static final String EXTRA_VIDEOS = "videos";             // 返回的视频列表
    /**
     * Matched in onRequestPermissionsResult, so results of other permission requests are ignored.
     */
    private static final int REQUEST_STORAGE = 1;

    private RecyclerView recyclerView;
    private PickerAdapter adapter;

    /**
     * The caller reads the choice in onActivityResult with the same requestCode; leaving without
     * Done finishes with no EXTRA_VIDEOS.
     */
    public static void startForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, VideoPickerActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_video_picker);
    }

    @Override
    protected void findViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    }

    @Override
    protected void initViews() {
        setTitle("选择视频");
        // Three columns, which matches the screenWidth / 3 decode size in PickerAdapter.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new PickerAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // Both start points use loader id 0, and initLoader reuses an existing loader with
            // that id instead of querying again.
            getSupportLoaderManager().initLoader(0, null, this);
        } else {
            ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, REQUEST_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_STORAGE) {
            return;
        }
        // 没有存储权限就读不到视频，关闭界面
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            getSupportLoaderManager().initLoader(0, null, this);
        } else {
            // No setResult happens here, so the caller gets no videos.
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.photo_picker_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // toggleSelection calls supportInvalidateOptionsMenu, so this runs again after every check
        // change.
        menu.findItem(R.id.action_done).setEnabled(adapter.selected != null);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_done) {
            returnResult();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 按添加时间倒序查询系统媒体库中的视频
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Only the id and DATA columns are read; DATA holds the file path used in onLoadFinished.
        String[] cols = new String[] { MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA };
        // A null selection returns every video in the external store.
        return new CursorLoader(this, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, cols, null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        List<Video> videos = new ArrayList<>();
        // A null or empty cursor leaves the list empty and the grid blank.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                // A row whose path is null still becomes a Video, but canCheck hides its checkbox.
                videos.add(new Video(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA))));
            } while (cursor.moveToNext());
        }
        adapter.setVideos(videos);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    void showSnackbar(int msgId) {
        Snackbar.make(recyclerView, msgId, Snackbar.LENGTH_SHORT).show();
    }

    private void returnResult() {
        // Repeats the menu rule, so Done with nothing selected does nothing.
        if (adapter.selected == null) {
            return;
        }
        ArrayList<Video> videos = new ArrayList<>();
        // The one selected video is wrapped in a list to match the EXTRA_VIDEOS format.
        videos.add(adapter.selected);
        Intent intent = new Intent();
        intent.putExtra(EXTRA_VIDEOS, videos);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 视频网格，只能选中一个，选中另一个时取消前一个
     */
    class PickerAdapter extends RecyclerView.Adapter<PickerAdapter.ItemHolder> {

        final VideoPickerActivity activity = VideoPickerActivity.this;
        private final List<Video> videos = new ArrayList<>();
        private final View.OnClickListener clickListener = new VideoPickerItemClickListener(this);
        /**
         * Thumbnails are decoded at one third of the screen width, e.g. 1080 pixels gives 360 x
         * 360 per cell.
         */
        private final ResizeOptions resizeOptions = new ResizeOptions(MainApplication.screenWidth / 3, MainApplication.screenWidth / 3);
        /**
         * The chosen video, or null; it is compared by reference with the list entries.
         */
        Video selected;

        void setVideos(List<Video> list) {
            // The rows are copied into the adapter's own list, so the caller's list is not kept.
            videos.clear();
            videos.addAll(list);
            notifyDataSetChanged();
        }

        /**
         * 只有存在的 mp4 文件可以选：上传后的视频靠 ".mp4" 与图片区分
         */
        private boolean canCheck(Video video) {
            // For example "a.MP4" passes the lowercase test if the file exists, while "b.3gp" gets
            // no checkbox.
            return video.path != null && video.path.toLowerCase().endsWith(".mp4") && new File(video.path).exists();
        }

        /**
         * 勾选框被点击后的处理，勾选框的 tag 是视频的位置
         */
        void toggleSelection(CheckBox checkBox) {
            // The tag is the position stored in onBindViewHolder.
            Video video = videos.get((Integer) checkBox.getTag());
            if (checkBox.isChecked()) {
                // indexOf gives -1 when nothing was selected, so no row is refreshed.
                int old = videos.indexOf(selected);
                selected = video;
                if (old >= 0) {
                    // Rebinding the old row runs setChecked(video == selected), which now clears
                    // its checkbox.
                    notifyItemChanged(old);
                }
            } else if (video == selected) {
                // Unchecking a row that is not the selected one leaves the selection unchanged.
                selected = null;
            }
            activity.supportInvalidateOptionsMenu();
        }

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_img, parent, false));
        }

        @Override
        public void onBindViewHolder(ItemHolder holder, int position) {
            Video video = videos.get(position);
            boolean checkable = canCheck(video);
            FrescoUtil.loadResized("file://" + video.path, holder.image, resizeOptions);
            // The image carries whether its video can be picked, and the checkbox carries its
            // position; both use the same clickListener.
            holder.image.setTag(Boolean.valueOf(checkable));
            holder.image.setOnClickListener(clickListener);
            holder.checkBox.setTag(Integer.valueOf(position));
            holder.checkBox.setChecked(video == selected);
            holder.checkBox.setVisibility(checkable ? View.VISIBLE : View.GONE);
            holder.checkBox.setOnClickListener(clickListener);
        }

        @Override
        public int getItemCount() {
            return videos.size();
        }

        class ItemHolder extends RecyclerView.ViewHolder {
            SimpleDraweeView image;
            CheckBox checkBox;
            View cover;

            ItemHolder(View itemView) {
                super(itemView);
                image = (SimpleDraweeView) itemView.findViewById(R.id.image_view);
                checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);
                cover = itemView.findViewById(R.id.cover_view);
                // The check listener is attached once per holder, not on each bind.
                checkBox.setOnCheckedChangeListener(new VideoPickerCheckListener(this, PickerAdapter.this));
            }
        }
    }
}

/*
 * Extends the edit image cell so the play mark appears exactly when a cover image is set; because
 * setImage and setEditable both call refresh, the mark follows them. Its OnActionListener adds
 * nothing to the base listener.
 */
package com.lantatia.emulian.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 视频格子：显示视频封面，上面加播放标记
 */
public class EditImageViewForVideo extends EditImageView {

    public EditImageViewForVideo(Context context) {
        super(context);
    }

    public EditImageViewForVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditImageViewForVideo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    void refresh() {
        super.refresh();
        playView.setVisibility(getImage() != null && !getImage().isEmpty() ? VISIBLE : GONE);
    }

    /**
     * 视频格子的添加、删除和点击封面
     */
    public interface OnActionListener extends EditImageView.OnActionListener {
    }
}

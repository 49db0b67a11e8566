/*
 * Shows one image cell whose views (image, add mark, delete mark, and a play mark for subclasses)
 * are inflated from view_edit_image and switched by refresh according to whether an image is set
 * and whether the cell is editable. Taps on the cell and on the delete mark go to an
 * OnActionListener. setImage and setEditable each end in refresh, so the views follow every
 * change. Subclasses set the cell's shape through getHeightRatio and can extend refresh.
 */
package com.lantatia.emulian.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.utils.FrescoUtil;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 可编辑的图片格子。没有图片时显示“+”，点击添加；有图片时点击看大图，可编辑时右上角可删除。
 * 图片可以是网络地址、file:// 地址或本地文件路径。
 */
public class EditImageView extends FrameLayout {

    private final SimpleDraweeView imageView;
    private final TextView addView;
    private final TextView deleteView;
    /**
     * Package-visible so subclasses can toggle it; this class never changes its visibility.
     */
    final TextView playView;

    private String image;
    /**
     * Kept for callers; nothing in this class reads it.
     */
    private int position;
    private boolean editable = true;
    private OnActionListener onActionListener;

    public EditImageView(Context context) {
        this(context, null);
    }

    public EditImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_edit_image, this);
        imageView = (SimpleDraweeView) findViewById(R.id.edit_image_iv);
        addView = (TextView) findViewById(R.id.edit_image_add_tv);
        deleteView = (TextView) findViewById(R.id.edit_image_delete_tv);
        playView = (TextView) findViewById(R.id.edit_image_play_tv);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an image, a tap always opens it, editable or not; an empty cell that is not
                // editable ignores taps.
                if (onActionListener == null) return;
                if (hasImage()) {
                    onActionListener.onShowImg(EditImageView.this, image);
                } else if (editable) {
                    onActionListener.onAddClick(EditImageView.this);
                }
            }
        });
        deleteView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isEnabled()) return;
                // Cleared before the callback, so the listener already sees getImage() return
                // null.
                setImage(null);
                if (onActionListener != null) {
                    onActionListener.onDeleteClick(EditImageView.this);
                }
            }
        });
    }

    /**
     * 宽高比（高/宽），格子按宽度定高
     */
    protected float getHeightRatio() {
        return 1f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only an exact width fixes the height: a 300 px width gives 300 px with ratio 1 and 225
        // px with 0.75; otherwise the parent's height spec is kept.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            int height = (int) (MeasureSpec.getSize(widthMeasureSpec) * getHeightRatio());
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 设置图片，null 或空串表示没有图片
     */
    public void setImage(String image) {
        this.image = image;
        // Null and empty strings skip the loader, and refresh then hides the image view.
        if (hasImage()) {
            // A bare local path needs the file scheme for the image loader.
            FrescoUtil.setImageUrl(imageView, image.startsWith("/") ? "file://" + image : image);
        }
        refresh();
    }

    public String getImage() {
        return image;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        refresh();
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public void setOnActionListener(OnActionListener listener) {
        this.onActionListener = listener;
    }

    private boolean hasImage() {
        return !TextUtils.isEmpty(image);
    }

    /**
     * 按有无图片和是否可编辑切换“+”、图片和删除按钮
     */
    void refresh() {
        // Editable: with no image only "+" shows, and with an image the image shows with the
        // delete mark. Not editable: with no image nothing shows, and with an image the image
        // shows alone.
        boolean hasImage = hasImage();
        imageView.setVisibility(hasImage ? VISIBLE : GONE);
        addView.setVisibility(!hasImage && editable ? VISIBLE : GONE);
        deleteView.setVisibility(hasImage && editable ? VISIBLE : GONE);
    }

    public interface OnActionListener {
        /**
         * 点击“+”添加图片
         */
        void onAddClick(View v);

        /**
         * 点击删除，此时格子已清空
         */
        void onDeleteClick(View v);

        /**
         * 点击已有的图片
         */
        void onShowImg(View v, String url);
    }
}

/*
 * Crop settings carried as a Parcelable to the cropping screen. Callers set the aspect ratio,
 * maximum output size and crop-frame visibility through the with and set methods, while the other
 * options keep their field defaults; every value is read back through getters. writeToParcel and
 * the Parcel constructor must list the fields in the same order.
 */
package com.lantatia.emulian.bean;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 选图后裁剪的选项，交给裁剪页面使用。未设置的项用裁剪库的默认值。
 */
public class CropOption implements Parcelable {

    private float aspectRatioX;                 //裁剪框宽高比，0 表示不限
    private float aspectRatioY;
    private int maxSizeX;                       //结果图片的最大宽高，0 表示不限
    private int maxSizeY;
    private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    private boolean hideBottomControls;         //隐藏底部的操作栏
    private boolean showCropFrame = true;       //显示裁剪框
    private boolean circleDimmedLayer;          //圆形遮罩
    private int cropGridColumnCount = 2;        //网格列数
    private int cropGridRowCount = 2;           //网格行数

    public CropOption() {
    }

    /**
     * Sets both ratio parts together; withAspectRatio(1, 1) asks for a square frame, and leaving
     * both at 0 means no fixed ratio.
     */
    public void withAspectRatio(float x, float y) {
        this.aspectRatioX = x;
        this.aspectRatioY = y;
    }

    /**
     * Both limits are set together; a value of 0 keeps that dimension unlimited.
     */
    public void withMaxResultSize(int width, int height) {
        this.maxSizeX = width;
        this.maxSizeY = height;
    }

    public void setShowCropFrame(boolean showCropFrame) {
        this.showCropFrame = showCropFrame;
    }

    public float getAspectRatioX() {
        return aspectRatioX;
    }

    public float getAspectRatioY() {
        return aspectRatioY;
    }

    public int getMaxSizeX() {
        return maxSizeX;
    }

    public int getMaxSizeY() {
        return maxSizeY;
    }

    public Bitmap.CompressFormat getCompressFormat() {
        return compressFormat;
    }

    public boolean isHideBottomControls() {
        return hideBottomControls;
    }

    public boolean isShowCropFrame() {
        return showCropFrame;
    }

    public boolean isCircleDimmedLayer() {
        return circleDimmedLayer;
    }

    public int getCropGridColumnCount() {
        return cropGridColumnCount;
    }

    public int getCropGridRowCount() {
        return cropGridRowCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(this.aspectRatioX);
        dest.writeFloat(this.aspectRatioY);
        dest.writeInt(this.maxSizeX);
        dest.writeInt(this.maxSizeY);
        // The enum is stored as its constant name, for example "JPEG", and rebuilt with valueOf on
        // read.
        dest.writeString(this.compressFormat.name());
        // Each flag is written as one byte, 1 for true and 0 for false, and on read any nonzero
        // byte means true.
        dest.writeByte(this.hideBottomControls ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showCropFrame ? (byte) 1 : (byte) 0);
        dest.writeByte(this.circleDimmedLayer ? (byte) 1 : (byte) 0);
        dest.writeInt(this.cropGridColumnCount);
        dest.writeInt(this.cropGridRowCount);
    }

    /**
     * Reads in the exact order of writeToParcel: two floats, two ints, the format name, three flag
     * bytes, then two ints.
     */
    protected CropOption(Parcel in) {
        this.aspectRatioX = in.readFloat();
        this.aspectRatioY = in.readFloat();
        this.maxSizeX = in.readInt();
        this.maxSizeY = in.readInt();
        // valueOf throws IllegalArgumentException if the name matches no CompressFormat constant.
        this.compressFormat = Bitmap.CompressFormat.valueOf(in.readString());
        this.hideBottomControls = in.readByte() != 0;
        this.showCropFrame = in.readByte() != 0;
        this.circleDimmedLayer = in.readByte() != 0;
        this.cropGridColumnCount = in.readInt();
        this.cropGridRowCount = in.readInt();
    }

    public static final Creator<CropOption> CREATOR = new Creator<CropOption>() {
        @Override
        public CropOption createFromParcel(Parcel source) {
            return new CropOption(source);
        }

        @Override
        public CropOption[] newArray(int size) {
            return new CropOption[size];
        }
    };
}

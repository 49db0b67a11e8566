/*
 * Represents one picture or video block in a goods detail's rich content, and is parcelled so it
 * can move between screens. As an ActionTarget it supplies the jump type, argument and toolbar
 * flag used when a promotion block is tapped. writeToParcel and the Parcel constructor keep the
 * same field order, which the positional Parcel format requires.
 */
package com.lantatia.emulian.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.lantatia.emulian.action.ActionTarget;

/**
 * 货源详情图文中的一张图片或视频。adId 不为空时是插入的推广，点击按 typeid 和 value 跳转。
 */
public class SourceImage implements Parcelable, ActionTarget {

    public String type;             //"video" 为视频
    public String fileurl;          //图片地址；视频时为封面，地址含 ".mp4"
    public String fileurlVideo;     //视频地址
    public String content;          //配文
    public int width;               //图片宽度（像素）
    public int height;              //图片高度（像素）
    public String adId;             //推广编号，"0" 显示“宣传推广”标签
    public int typeid;              //推广的跳转类型
    public String value;            //推广的跳转参数
    public int isTitleBar;          //推广页面的标题栏：0 显示

    public SourceImage() {
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public int getTypeId() {
        return typeid;
    }

    /**
     * Returns true only when isTitleBar is 0, so a promotion page opens with its toolbar unless
     * the server sends another value.
     */
    @Override
    public boolean showToolbar() {
        return isTitleBar == 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The layout is four strings, two ints, a string, an int, a string and an int; the
        // constructor below must read exactly this sequence.
        dest.writeString(this.type);
        dest.writeString(this.fileurl);
        dest.writeString(this.fileurlVideo);
        dest.writeString(this.content);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeString(this.adId);
        dest.writeInt(this.typeid);
        dest.writeString(this.value);
        dest.writeInt(this.isTitleBar);
    }

    protected SourceImage(Parcel in) {
        this.type = in.readString();
        this.fileurl = in.readString();
        this.fileurlVideo = in.readString();
        this.content = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
        this.adId = in.readString();
        this.typeid = in.readInt();
        this.value = in.readString();
        this.isTitleBar = in.readInt();
    }

    public static final Parcelable.Creator<SourceImage> CREATOR = new Parcelable.Creator<SourceImage>() {
        @Override
        public SourceImage createFromParcel(Parcel source) {
            return new SourceImage(source);
        }

        @Override
        public SourceImage[] newArray(int size) {
            return new SourceImage[size];
        }
    };
}

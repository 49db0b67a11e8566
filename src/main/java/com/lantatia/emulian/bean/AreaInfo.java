/*
 * Describes one area and, through children, the areas under it, forming a tree that can be passed
 * as a Parcelable. The pinyin and sort letter are set from outside, used for sorting by name, and
 * travel with the parcel. The constructor and writeToParcel handle fields in the same order,
 * ending with the children.
 */
package com.lantatia.emulian.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 地区（城市）
 */
public class AreaInfo implements Parcelable {

    public int areaid;
    public String areaname;
    public List<AreaInfo> children; //下级地区：省下的市、市下的区县（收货地址地区列表）
    private String pinyin;          //地区名称的拼音
    private String sortLetter;      //按拼音排序时的首字母

    public AreaInfo() {
    }

    public String getSortLetter() {
        return sortLetter;
    }

    public void setSortLetter(String sortLetter) {
        this.sortLetter = sortLetter;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.areaid);
        dest.writeString(this.areaname);
        dest.writeString(this.pinyin);
        dest.writeString(this.sortLetter);
        // writeTypedList writes each child with its own writeToParcel, so the whole subtree goes
        // into the parcel. A null list is written as -1, and createTypedArrayList then gives null
        // back.
        dest.writeTypedList(this.children);
    }

    protected AreaInfo(Parcel in) {
        this.areaid = in.readInt();
        this.areaname = in.readString();
        this.pinyin = in.readString();
        this.sortLetter = in.readString();
        this.children = in.createTypedArrayList(CREATOR);
    }

    public static final Creator<AreaInfo> CREATOR = new Creator<AreaInfo>() {
        @Override
        public AreaInfo createFromParcel(Parcel source) {
            return new AreaInfo(source);
        }

        @Override
        public AreaInfo[] newArray(int size) {
            return new AreaInfo[size];
        }
    };
}

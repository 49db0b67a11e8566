/*
 * Parcelable pair of a place id and a name. Its writeToParcel and Parcel constructor mirror each
 * other, so it can be carried inside another Parcelable's data.
 */
package com.lantatia.emulian.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 木材产地。随发布货源的草稿（LocalSourceInfo）一起写入 Parcel。
 */
public class PlaceInfo implements Parcelable {

    public int proAreaId;           //产地编号
    public String proAreaName;      //产地名称

    public PlaceInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.proAreaId);
        dest.writeString(this.proAreaName);
    }

    /**
     * Reads follow the write order, id then name. Because this object is nested, any drift here
     * also corrupts the fields the outer object reads after it.
     */
    protected PlaceInfo(Parcel in) {
        this.proAreaId = in.readInt();
        this.proAreaName = in.readString();
    }

    public static final Parcelable.Creator<PlaceInfo> CREATOR = new Parcelable.Creator<PlaceInfo>() {
        @Override
        public PlaceInfo createFromParcel(Parcel source) {
            return new PlaceInfo(source);
        }

        @Override
        public PlaceInfo[] newArray(int size) {
            return new PlaceInfo[size];
        }
    };
}

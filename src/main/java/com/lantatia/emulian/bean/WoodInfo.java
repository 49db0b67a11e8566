/*
 * Holds one wood species and its selectable specs. It is parceled as id, name and a typed list of
 * SpecInfo; the reader follows the same order and needs SpecInfo.CREATOR to rebuild the elements.
 */
package com.lantatia.emulian.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 木材品种及其规格。随发布货源的草稿（LocalSourceInfo）一起写入 Parcel。
 */
public class WoodInfo implements Parcelable {

    public int mcatId;              //品种编号
    public String mcatname;         //品种名称
    public List<SpecInfo> spec;     //可选规格

    public WoodInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mcatId);
        dest.writeString(this.mcatname);
        dest.writeTypedList(this.spec);
    }

    protected WoodInfo(Parcel in) {
        this.mcatId = in.readInt();
        this.mcatname = in.readString();
        // A null spec list stays null after the round trip, so code that reads it must still check
        // before iterating.
        this.spec = in.createTypedArrayList(SpecInfo.CREATOR);
    }

    public static final Parcelable.Creator<WoodInfo> CREATOR = new Parcelable.Creator<WoodInfo>() {
        @Override
        public WoodInfo createFromParcel(Parcel source) {
            return new WoodInfo(source);
        }

        @Override
        public WoodInfo[] newArray(int size) {
            return new WoodInfo[size];
        }
    };
}

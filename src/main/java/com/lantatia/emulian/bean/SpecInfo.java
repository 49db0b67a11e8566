/*
 * Describes one length specification of a timber item with its price and unit, parcelled so it can
 * travel inside a WoodInfo. The Parcel layout is an int id followed by the length, price and unit
 * strings. The read order in the Parcel constructor must mirror it.
 */
package com.lantatia.emulian.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 木材的一种规格（长度）及其价格。随 WoodInfo 写入 Parcel。
 */
public class SpecInfo implements Parcelable {

    public int itemid;              //规格编号
    /**
     * Length and price are kept as text, so any arithmetic on them requires parsing first.
     */
    public String specLength;       //长度（米）
    public String price;            //单价（元）
    public String pUnit;            //价格单位

    public SpecInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.itemid);
        dest.writeString(this.specLength);
        dest.writeString(this.price);
        dest.writeString(this.pUnit);
    }

    protected SpecInfo(Parcel in) {
        this.itemid = in.readInt();
        this.specLength = in.readString();
        this.price = in.readString();
        this.pUnit = in.readString();
    }

    public static final Parcelable.Creator<SpecInfo> CREATOR = new Parcelable.Creator<SpecInfo>() {
        @Override
        public SpecInfo createFromParcel(Parcel source) {
            return new SpecInfo(source);
        }

        @Override
        public SpecInfo[] newArray(int size) {
            return new SpecInfo[size];
        }
    };
}

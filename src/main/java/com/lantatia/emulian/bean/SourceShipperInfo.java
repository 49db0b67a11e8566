/*
 * Holds the seller shown on the instant-purchase confirm screen and parcels its three strings so
 * it can travel in an Intent. Writing and reading both go thumb, company, trueName. They must stay
 * in that order because a Parcel is read by position.
 */
package com.lantatia.emulian.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 货源的发货人（卖家），随 Intent 传给立即采购确认页
 */
public class SourceShipperInfo implements Parcelable {

    public String thumb;            //头像
    public String company;          //公司名称
    public String trueName;         //没有公司名称时显示的姓名

    public SourceShipperInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.thumb);
        dest.writeString(this.company);
        dest.writeString(this.trueName);
    }

    protected SourceShipperInfo(Parcel in) {
        this.thumb = in.readString();
        this.company = in.readString();
        this.trueName = in.readString();
    }

    /**
     * Rebuilds instances through the protected Parcel constructor when the framework unparcels
     * them.
     */
    public static final Parcelable.Creator<SourceShipperInfo> CREATOR = new Parcelable.Creator<SourceShipperInfo>() {
        @Override
        public SourceShipperInfo createFromParcel(Parcel source) {
            return new SourceShipperInfo(source);
        }

        @Override
        public SourceShipperInfo[] newArray(int size) {
            return new SourceShipperInfo[size];
        }
    };
}

/*
 * Names one cashier payment channel by a code and a label. It is Parcelable so that channels can
 * travel in a Parcel, and writeToParcel and the Parcel constructor keep the same two-field order.
 */
package com.lantatia.emulian.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 收银台的一种支付渠道，例如 ("offline", "对公转账付款")
 */
public class PTypeInfo implements Parcelable {

    public String ptype;            //支付渠道：balance、bankcard、credit、offline
    public String displayName;      //显示名称

    /**
     * No validation is done, so any code string is accepted, including ones outside the four
     * listed.
     */
    public PTypeInfo(String ptype, String displayName) {
        this.ptype = ptype;
        this.displayName = displayName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ptype);
        dest.writeString(this.displayName);
    }

    protected PTypeInfo(Parcel in) {
        this.ptype = in.readString();
        this.displayName = in.readString();
    }

    public static final Parcelable.Creator<PTypeInfo> CREATOR = new Parcelable.Creator<PTypeInfo>() {
        @Override
        public PTypeInfo createFromParcel(Parcel source) {
            return new PTypeInfo(source);
        }

        @Override
        public PTypeInfo[] newArray(int size) {
            return new PTypeInfo[size];
        }
    };
}

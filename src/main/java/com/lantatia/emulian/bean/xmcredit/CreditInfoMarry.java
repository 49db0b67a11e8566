/*
 * Holds the marriage part of a credit application and parcels four strings in declaration order.
 * The class comment says an empty spouse means unmarried, but nothing here enforces or derives
 * that. Callers must check coupleName themselves.
 */
package com.lantatia.emulian.bean.xmcredit;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 信用申请资料中的婚姻信息：配偶为空表示未婚
 */
public class CreditInfoMarry implements Parcelable {

    public String coupleName;     //配偶姓名
    public String couplePhone;    //配偶电话
    public String couplePid;      //配偶身份证号
    /**
     * Held as text; under the noted convention any value other than YES, null included, means no
     * children.
     */
    public String hasChild;       //"YES" 表示有子女

    public CreditInfoMarry() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.coupleName);
        dest.writeString(this.couplePhone);
        dest.writeString(this.couplePid);
        dest.writeString(this.hasChild);
    }

    protected CreditInfoMarry(Parcel in) {
        this.coupleName = in.readString();
        this.couplePhone = in.readString();
        this.couplePid = in.readString();
        this.hasChild = in.readString();
    }

    public static final Parcelable.Creator<CreditInfoMarry> CREATOR = new Parcelable.Creator<CreditInfoMarry>() {
        @Override
        public CreditInfoMarry createFromParcel(Parcel source) {
            return new CreditInfoMarry(source);
        }

        @Override
        public CreditInfoMarry[] newArray(int size) {
            return new CreditInfoMarry[size];
        }
    };
}

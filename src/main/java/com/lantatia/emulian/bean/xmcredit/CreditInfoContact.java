/*
 * Holds one contact person of a credit application and parcels name, phone and relation as three
 * strings, which are read back in the same order.
 */
package com.lantatia.emulian.bean.xmcredit;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 信用申请资料中的联系人
 */
public class CreditInfoContact implements Parcelable {

    public String name;        //姓名
    public String phone;       //电话
    /**
     * Stored as a code string, not a display label; any mapping to display text happens outside
     * this class.
     */
    public String relation;    //与申请人的关系（代码）

    public CreditInfoContact() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.phone);
        dest.writeString(this.relation);
    }

    protected CreditInfoContact(Parcel in) {
        this.name = in.readString();
        this.phone = in.readString();
        this.relation = in.readString();
    }

    public static final Parcelable.Creator<CreditInfoContact> CREATOR = new Parcelable.Creator<CreditInfoContact>() {
        @Override
        public CreditInfoContact createFromParcel(Parcel source) {
            return new CreditInfoContact(source);
        }

        @Override
        public CreditInfoContact[] newArray(int size) {
            return new CreditInfoContact[size];
        }
    };
}

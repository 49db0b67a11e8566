/*
 * Holds the residence part of a credit application: a type, three region codes from province down
 * to district, and a free-text address. All five are parceled as strings in declaration order.
 */
package com.lantatia.emulian.bean.xmcredit;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 信用申请资料中的居住信息
 */
public class CreditInfoHouse implements Parcelable {

    public String resideType;    //居住类型
    /**
     * Province, city and district are separate fields, so changing the province leaves the city
     * and district as they were unless the caller clears them too.
     */
    public String residePro;     //省代码
    public String resideCity;    //市代码
    public String resideArea;    //区代码
    public String resideAddr;    //详细地址

    public CreditInfoHouse() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Five strings are written in field order, and the constructor reads them back in that
        // order.
        dest.writeString(this.resideType);
        dest.writeString(this.residePro);
        dest.writeString(this.resideCity);
        dest.writeString(this.resideArea);
        dest.writeString(this.resideAddr);
    }

    protected CreditInfoHouse(Parcel in) {
        this.resideType = in.readString();
        this.residePro = in.readString();
        this.resideCity = in.readString();
        this.resideArea = in.readString();
        this.resideAddr = in.readString();
    }

    public static final Parcelable.Creator<CreditInfoHouse> CREATOR = new Parcelable.Creator<CreditInfoHouse>() {
        @Override
        public CreditInfoHouse createFromParcel(Parcel source) {
            return new CreditInfoHouse(source);
        }

        @Override
        public CreditInfoHouse[] newArray(int size) {
            return new CreditInfoHouse[size];
        }
    };
}

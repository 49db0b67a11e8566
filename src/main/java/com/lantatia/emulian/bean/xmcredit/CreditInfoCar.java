/*
 * Holds the vehicle part of a credit application: one plate-number string that passes through a
 * Parcel unchanged and comes back as null if it was null.
 */
package com.lantatia.emulian.bean.xmcredit;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 信用申请资料中的车辆信息
 */
public class CreditInfoCar implements Parcelable {

    public String carNum;    //车牌号

    public CreditInfoCar() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The only value written, so the reader must read exactly one string.
        dest.writeString(this.carNum);
    }

    protected CreditInfoCar(Parcel in) {
        this.carNum = in.readString();
    }

    public static final Parcelable.Creator<CreditInfoCar> CREATOR = new Parcelable.Creator<CreditInfoCar>() {
        @Override
        public CreditInfoCar createFromParcel(Parcel source) {
            return new CreditInfoCar(source);
        }

        @Override
        public CreditInfoCar[] newArray(int size) {
            return new CreditInfoCar[size];
        }
    };
}

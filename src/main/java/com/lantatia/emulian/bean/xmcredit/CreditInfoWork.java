/*
 * Holds the employment part of a credit application and parcels its eight strings in declaration
 * order: company name, phone, three region codes, address, years worked and income. The Parcel
 * constructor reads the same sequence, and CREATOR exposes that constructor to Android.
 */
package com.lantatia.emulian.bean.xmcredit;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 信用申请资料中的工作信息
 */
public class CreditInfoWork implements Parcelable {

    public String comName;     //单位名称
    public String comPhone;    //单位电话
    public String comPro;      //单位所在省代码
    public String comCity;     //市代码
    public String comArea;     //区代码
    public String comLoc;      //单位详细地址
    public String workLife;    //工作年限
    /**
     * A string in yuan, unlike the fen-valued longs in the order and loan beans. It must be parsed
     * and multiplied by 100 before it can be compared with them; for example "5000" is 500000 fen.
     */
    public String income;      //月收入（元）

    public CreditInfoWork() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.comName);
        dest.writeString(this.comPhone);
        dest.writeString(this.comPro);
        dest.writeString(this.comCity);
        dest.writeString(this.comArea);
        dest.writeString(this.comLoc);
        dest.writeString(this.workLife);
        dest.writeString(this.income);
    }

    protected CreditInfoWork(Parcel in) {
        this.comName = in.readString();
        this.comPhone = in.readString();
        this.comPro = in.readString();
        this.comCity = in.readString();
        this.comArea = in.readString();
        this.comLoc = in.readString();
        this.workLife = in.readString();
        this.income = in.readString();
    }

    public static final Parcelable.Creator<CreditInfoWork> CREATOR = new Parcelable.Creator<CreditInfoWork>() {
        @Override
        public CreditInfoWork createFromParcel(Parcel source) {
            return new CreditInfoWork(source);
        }

        @Override
        public CreditInfoWork[] newArray(int size) {
            return new CreditInfoWork[size];
        }
    };
}

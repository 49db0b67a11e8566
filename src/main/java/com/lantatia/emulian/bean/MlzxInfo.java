/*
 * One product card, passed between components as a Parcelable. It holds text, a header image,
 * header lines and two page addresses, and writeToParcel and the Parcel constructor mirror each
 * other field for field.
 */
package com.lantatia.emulian.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 木联中心的一个产品卡片
 */
public class MlzxInfo implements Parcelable {

    public String productName;
    public String productIconUrl;           //卡片头部的背景图
    public List<String> productIconDetail;  //卡片头部的文字，按行
    public String productDesc;              //产品介绍
    public String applyAddress;             //申请页面地址
    public String myProductAddress;         //我的产品页面地址

    public MlzxInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes must match the reads in the Parcel constructor, or later
        // fields pick up the wrong values.
        dest.writeString(this.productName);
        dest.writeString(this.productIconUrl);
        dest.writeStringList(this.productIconDetail);
        dest.writeString(this.productDesc);
        dest.writeString(this.applyAddress);
        dest.writeString(this.myProductAddress);
    }

    protected MlzxInfo(Parcel in) {
        this.productName = in.readString();
        this.productIconUrl = in.readString();
        // A null string list is restored as null, not as an empty list.
        this.productIconDetail = in.createStringArrayList();
        this.productDesc = in.readString();
        this.applyAddress = in.readString();
        this.myProductAddress = in.readString();
    }

    public static final Creator<MlzxInfo> CREATOR = new Creator<MlzxInfo>() {
        @Override
        public MlzxInfo createFromParcel(Parcel source) {
            return new MlzxInfo(source);
        }

        @Override
        public MlzxInfo[] newArray(int size) {
            return new MlzxInfo[size];
        }
    };
}

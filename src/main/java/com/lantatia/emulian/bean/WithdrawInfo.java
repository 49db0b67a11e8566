/*
 * Holds a withdrawal result as ready-to-display strings and carries it through a Parcel as five
 * strings. writeToParcel and the Parcel constructor handle the strings in the same order, and
 * CREATOR hands that constructor to Android.
 */
package com.lantatia.emulian.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 提现结果
 */
public class WithdrawInfo implements Parcelable {

    public String amountDisplay;        //提现金额
    public String serviceFeeDisplay;    //手续费
    public String bankcardName;         //到账银行
    public String cardNoRear4;          //卡号后四位
    /**
     * Kept as a string, unlike the millisecond longs in the order beans, so it is shown as
     * received.
     */
    public String addTime;              //申请时间

    public WithdrawInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All fields are strings, so swapping two lines in only one of the two methods would not
        // fail. It would silently exchange the values, for example showing the fee as the amount.
        dest.writeString(this.amountDisplay);
        dest.writeString(this.serviceFeeDisplay);
        dest.writeString(this.bankcardName);
        dest.writeString(this.cardNoRear4);
        dest.writeString(this.addTime);
    }

    protected WithdrawInfo(Parcel in) {
        this.amountDisplay = in.readString();
        this.serviceFeeDisplay = in.readString();
        this.bankcardName = in.readString();
        this.cardNoRear4 = in.readString();
        this.addTime = in.readString();
    }

    public static final Parcelable.Creator<WithdrawInfo> CREATOR = new Parcelable.Creator<WithdrawInfo>() {
        @Override
        public WithdrawInfo createFromParcel(Parcel source) {
            return new WithdrawInfo(source);
        }

        @Override
        public WithdrawInfo[] newArray(int size) {
            return new WithdrawInfo[size];
        }
    };
}

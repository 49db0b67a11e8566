/*
 * Holds the debit-card and credit-card part of a credit application and moves it through a Parcel
 * as nine strings. writeToParcel and the Parcel constructor visit the debit-card fields first and
 * then the credit-card fields, in the same order. CREATOR exposes the constructor to Android.
 */
package com.lantatia.emulian.bean.xmcredit;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 信用申请资料中的银行卡信息：储蓄卡和信用卡
 */
public class CreditInfoBankcard implements Parcelable {

    public String bankName;          //储蓄卡银行代码
    public String bankcardNum;       //储蓄卡卡号
    public String bankPhone;         //储蓄卡预留手机号
    public String bankBranch;        //开户支行
    public String creditBankName;    //信用卡银行代码
    public String creditCardNum;     //信用卡卡号
    public String creditPhone;       //信用卡预留手机号
    /**
     * Kept as text, so any numeric check or conversion falls to the code that fills or reads it.
     */
    public String creditLimit;       //信用卡额度
    public String authDate;          //授权日期

    public CreditInfoBankcard() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every field has the same type, so an order mismatch between writer and reader would not
        // throw. It would silently put, say, the phone number into the card number field.
        dest.writeString(this.bankName);
        dest.writeString(this.bankcardNum);
        dest.writeString(this.bankPhone);
        dest.writeString(this.bankBranch);
        dest.writeString(this.creditBankName);
        dest.writeString(this.creditCardNum);
        dest.writeString(this.creditPhone);
        dest.writeString(this.creditLimit);
        dest.writeString(this.authDate);
    }

    protected CreditInfoBankcard(Parcel in) {
        this.bankName = in.readString();
        this.bankcardNum = in.readString();
        this.bankPhone = in.readString();
        this.bankBranch = in.readString();
        this.creditBankName = in.readString();
        this.creditCardNum = in.readString();
        this.creditPhone = in.readString();
        this.creditLimit = in.readString();
        this.authDate = in.readString();
    }

    /**
     * Android finds this field by its name when rebuilding the object, so it must stay public,
     * static and named CREATOR.
     */
    public static final Parcelable.Creator<CreditInfoBankcard> CREATOR = new Parcelable.Creator<CreditInfoBankcard>() {
        @Override
        public CreditInfoBankcard createFromParcel(Parcel source) {
            return new CreditInfoBankcard(source);
        }

        @Override
        public CreditInfoBankcard[] newArray(int size) {
            return new CreditInfoBankcard[size];
        }
    };
}

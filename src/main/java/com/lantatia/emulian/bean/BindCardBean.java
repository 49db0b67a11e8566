/*
 * Holds the card-binding form data and lets it cross Android Parcels: writeToParcel writes the
 * seven strings in field order, and the Parcel constructor reads them back in that same order.
 */
package com.lantatia.emulian.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 绑定银行卡时填写的信息，在填写页和短信验证页之间传递
 */
public class BindCardBean implements Parcelable {

    public String bankType;         //银行名称
    public String bankCode;         //银行编码
    public String bankBranch;       //开户支行
    public String truename;         //持卡人
    public String cardPersonId;     //持卡人身份证号
    /**
     * Full card number, unlike BankCard's cardNoHide, which has digits hidden.
     */
    public String cardNo;           //卡号
    public String bankMobile;       //银行预留手机号

    public BindCardBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.bankType);
        dest.writeString(this.bankCode);
        dest.writeString(this.bankBranch);
        dest.writeString(this.truename);
        dest.writeString(this.cardPersonId);
        dest.writeString(this.cardNo);
        dest.writeString(this.bankMobile);
    }

    /**
     * Read order must match write order exactly. All seven values are strings, so two swapped
     * lines would silently swap values instead of failing.
     */
    protected BindCardBean(Parcel in) {
        this.bankType = in.readString();
        this.bankCode = in.readString();
        this.bankBranch = in.readString();
        this.truename = in.readString();
        this.cardPersonId = in.readString();
        this.cardNo = in.readString();
        this.bankMobile = in.readString();
    }

    public static final Creator<BindCardBean> CREATOR = new Creator<BindCardBean>() {
        @Override
        public BindCardBean createFromParcel(Parcel source) {
            return new BindCardBean(source);
        }

        @Override
        public BindCardBean[] newArray(int size) {
            return new BindCardBean[size];
        }
    };
}

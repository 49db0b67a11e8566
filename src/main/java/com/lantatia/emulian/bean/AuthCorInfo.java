/*
 * Holds a corporate bank account's verification data on top of BaseAuthInfo as seven strings. In
 * the parcel these seven strings follow the base fields.
 */
package com.lantatia.emulian.bean;

import android.os.Parcel;

/**
 * 对公账户认证信息
 */
public class AuthCorInfo extends BaseAuthInfo {

    public String cAccountType;         //账户类型编码
    public String cAccount;             //账户名称
    public String cAccountNum;          //账号
    public String cAccBankCode;         //开户银行编码
    public String cAccBankName;         //开户银行
    public String cAccBankBranch;       //开户支行
    public String cAccMobile;           //预留手机号

    /**
     * Builds an empty record; its fields are filled in afterwards.
     */
    public AuthCorInfo() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields go first, then the seven strings. The Parcel constructor reads in exactly
        // this order, so a new field must be added at the same place in both.
        super.writeToParcel(dest, flags);
        dest.writeString(this.cAccountType);
        dest.writeString(this.cAccount);
        dest.writeString(this.cAccountNum);
        dest.writeString(this.cAccBankCode);
        dest.writeString(this.cAccBankName);
        dest.writeString(this.cAccBankBranch);
        dest.writeString(this.cAccMobile);
    }

    protected AuthCorInfo(Parcel in) {
        // Reads the base fields first, matching the super call in writeToParcel, so the account
        // strings that follow line up.
        super(in);
        this.cAccountType = in.readString();
        this.cAccount = in.readString();
        this.cAccountNum = in.readString();
        this.cAccBankCode = in.readString();
        this.cAccBankName = in.readString();
        this.cAccBankBranch = in.readString();
        this.cAccMobile = in.readString();
    }

    /**
     * Gives Android a creator that rebuilds an AuthCorInfo with all seven account fields, not only
     * the base ones.
     */
    public static final Creator<AuthCorInfo> CREATOR = new Creator<AuthCorInfo>() {
        @Override
        public AuthCorInfo createFromParcel(Parcel source) {
            return new AuthCorInfo(source);
        }

        @Override
        public AuthCorInfo[] newArray(int size) {
            return new AuthCorInfo[size];
        }
    };
}

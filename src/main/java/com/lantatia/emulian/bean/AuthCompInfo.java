/*
 * Adds a company name and its registration identifiers to the fields of BaseAuthInfo and extends
 * its parcel format. isUnify says which of the two codes applies.
 */
package com.lantatia.emulian.bean;

import android.os.Parcel;

/**
 * 公司认证信息
 */
public class AuthCompInfo extends BaseAuthInfo {

    public String company;              //公司名称
    public int isUnify;                 //0：统一社会信用代码，其他：注册号
    public String unifiedCreditCode;    //统一社会信用代码
    public String registerCode;         //注册号

    public AuthCompInfo() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields are written first; the Parcel constructor calls super(in) first, so both
        // sides keep this order.
        super.writeToParcel(dest, flags);
        dest.writeString(this.company);
        dest.writeInt(this.isUnify);
        dest.writeString(this.unifiedCreditCode);
        dest.writeString(this.registerCode);
    }

    protected AuthCompInfo(Parcel in) {
        super(in);
        this.company = in.readString();
        this.isUnify = in.readInt();
        this.unifiedCreditCode = in.readString();
        this.registerCode = in.readString();
    }

    /**
     * Gives Android a creator that rebuilds an AuthCompInfo, including the four company fields.
     */
    public static final Creator<AuthCompInfo> CREATOR = new Creator<AuthCompInfo>() {
        @Override
        public AuthCompInfo createFromParcel(Parcel source) {
            return new AuthCompInfo(source);
        }

        @Override
        public AuthCompInfo[] newArray(int size) {
            return new AuthCompInfo[size];
        }
    };
}

/*
 * Carries the real-name verification fields on top of BaseAuthInfo's common fields. writeToParcel
 * appends three strings after the parent's data, and the Parcel constructor reads them back in
 * that same order.
 */
package com.lantatia.emulian.bean;

import android.os.Parcel;

/**
 * 实名认证信息
 */
public class AuthTNInfo extends BaseAuthInfo {

    public String truename;             //真实姓名
    public String certificateType;      //证件类型
    public String certificateNum;       //证件号码

    public AuthTNInfo() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's fields go first, so super(in) in the Parcel constructor consumes exactly
        // them before the three strings here are read.
        super.writeToParcel(dest, flags);
        dest.writeString(this.truename);
        dest.writeString(this.certificateType);
        dest.writeString(this.certificateNum);
    }

    protected AuthTNInfo(Parcel in) {
        super(in);
        this.truename = in.readString();
        this.certificateType = in.readString();
        this.certificateNum = in.readString();
    }

    /**
     * A CREATOR of its own makes a parcel rebuild a full AuthTNInfo rather than only the
     * BaseAuthInfo part.
     */
    public static final Creator<AuthTNInfo> CREATOR = new Creator<AuthTNInfo>() {
        @Override
        public AuthTNInfo createFromParcel(Parcel source) {
            return new AuthTNInfo(source);
        }

        @Override
        public AuthTNInfo[] newArray(int size) {
            return new AuthTNInfo[size];
        }
    };
}

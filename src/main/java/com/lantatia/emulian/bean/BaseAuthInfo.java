/*
 * Common verification record shared by several verification types. Static helpers scan a list of
 * records for one type in a given status, and the Parcelable methods let subclasses such as
 * AuthTNInfo extend the parcel layout by writing their own fields after these.
 */
package com.lantatia.emulian.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 认证信息的公共部分。type 为 "truename"（实名）、"company"（公司）或 "corAccount"（对公账户），
 * status 为 1 未通过、2 审核中、3 已通过，其他值表示未认证。
 */
public class BaseAuthInfo implements Parcelable {

    /**
     * Only these two status codes have named checks; status 2 has no helper here.
     */
    private static final int STATUS_FAILED = 1;
    private static final int STATUS_APPROVED = 3;

    public String type;
    public int status;
    public String image1;
    public String image2;
    public String image3;
    public List<String> images;     //提交时的图片地址

    public BaseAuthInfo() {
    }

    /**
     * 列表中该类型的认证是否已通过。
     */
    public static boolean isAuthApproved(String type, List<BaseAuthInfo> authInfos) {
        return hasStatus(type, STATUS_APPROVED, authInfos);
    }

    /**
     * 列表中该类型的认证是否未通过。
     */
    public static boolean isAuthFAILED(String type, List<BaseAuthInfo> authInfos) {
        return hasStatus(type, STATUS_FAILED, authInfos);
    }

    /**
     * Returns true on the first record matching both type and status, and false for a null list,
     * an empty list or no match. Example: a "truename" record with status 3 makes
     * isAuthApproved("truename", list) true.
     */
    private static boolean hasStatus(String type, int status, List<BaseAuthInfo> authInfos) {
        if (authInfos == null) {
            return false;
        }
        for (BaseAuthInfo info : authInfos) {
            // Null entries are skipped. type is dereferenced only once an entry's status matches,
            // so a null type throws exactly then.
            if (info != null && info.status == status && type.equals(info.type)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeInt(this.status);
        dest.writeString(this.image1);
        dest.writeString(this.image2);
        dest.writeString(this.image3);
        dest.writeStringList(this.images);
    }

    /**
     * Protected so subclass constructors call it first; it consumes exactly the six values
     * writeToParcel writes, in the same order.
     */
    protected BaseAuthInfo(Parcel in) {
        this.type = in.readString();
        this.status = in.readInt();
        this.image1 = in.readString();
        this.image2 = in.readString();
        this.image3 = in.readString();
        this.images = in.createStringArrayList();
    }

    public static final Creator<BaseAuthInfo> CREATOR = new Creator<BaseAuthInfo>() {
        @Override
        public BaseAuthInfo createFromParcel(Parcel source) {
            return new BaseAuthInfo(source);
        }

        @Override
        public BaseAuthInfo[] newArray(int size) {
            return new BaseAuthInfo[size];
        }
    };
}

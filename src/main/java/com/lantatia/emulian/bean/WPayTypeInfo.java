/*
 * Describes one payment mode and its allowed channels. It moves through a Parcel as an int, a
 * string and a typed list of PTypeInfo, which the Parcel constructor reads back in that order.
 */
package com.lantatia.emulian.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 订单的付款方式：定金或全款，以及收银台可用的支付渠道。随货源详情（MetaSourceInfo）写入 Parcel。
 */
public class WPayTypeInfo implements Parcelable {

    public int wPayType;                //0 定金支付，1 全款支付
    public String displayName;          //显示名称
    public List<PTypeInfo> allowPtype;  //可用的支付渠道

    public WPayTypeInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.wPayType);
        dest.writeString(this.displayName);
        // writeTypedList stores a count, -1 for null, then each PTypeInfo without a class name,
        // which is why the reader has to supply PTypeInfo.CREATOR.
        dest.writeTypedList(this.allowPtype);
    }

    protected WPayTypeInfo(Parcel in) {
        this.wPayType = in.readInt();
        this.displayName = in.readString();
        // Must use the same element creator as the writer; a null list written above comes back as
        // null.
        this.allowPtype = in.createTypedArrayList(PTypeInfo.CREATOR);
    }

    public static final Parcelable.Creator<WPayTypeInfo> CREATOR = new Parcelable.Creator<WPayTypeInfo>() {
        @Override
        public WPayTypeInfo createFromParcel(Parcel source) {
            return new WPayTypeInfo(source);
        }

        @Override
        public WPayTypeInfo[] newArray(int size) {
            return new WPayTypeInfo[size];
        }
    };
}

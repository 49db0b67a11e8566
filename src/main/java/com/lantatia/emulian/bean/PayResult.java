/*
 * Holds the outcome of a payment and is Parcelable so it can be handed on in a Bundle or Intent.
 * The writes in writeToParcel and the reads in the Parcel constructor follow the same five-field
 * order: int, string, long, string, int.
 */
package com.lantatia.emulian.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 支付结果
 */
public class PayResult implements Parcelable {

    public int oid;                 //订单编号
    public String porderSeqId;      //支付单号
    public long amountTotal;        //支付金额（分）
    public String payerName;        //付款人
    public int loid;                //信用支付的贷款订单编号

    public PayResult() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.oid);
        dest.writeString(this.porderSeqId);
        // amountTotal is in cents and travels as a long. Writing it with any other width would
        // misalign every read after it.
        dest.writeLong(this.amountTotal);
        dest.writeString(this.payerName);
        dest.writeInt(this.loid);
    }

    protected PayResult(Parcel in) {
        this.oid = in.readInt();
        this.porderSeqId = in.readString();
        this.amountTotal = in.readLong();
        this.payerName = in.readString();
        this.loid = in.readInt();
    }

    public static final Parcelable.Creator<PayResult> CREATOR = new Parcelable.Creator<PayResult>() {
        @Override
        public PayResult createFromParcel(Parcel source) {
            return new PayResult(source);
        }

        @Override
        public PayResult[] newArray(int size) {
            return new PayResult[size];
        }
    };
}

/*
 * Represents one order from the order or after-sales list, parcelled so the detail screen receives
 * it through an Intent. Amounts for calculation are long fen values, while the Display-suffixed
 * strings and paymentAmount are text meant for showing. writeToParcel and the Parcel constructor
 * move all 26 fields in declaration order. The two must stay aligned because a Parcel is read by
 * position.
 */
package com.lantatia.emulian.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 订单列表（含售后列表）中的一个订单，随 Intent 传给订单详情页。金额单位：分。
 */
public class WOrder implements Parcelable {

    public int oid;                         //订单编号
    public String wgoodsOrderSeqId;         //订单号
    public int catId;
    public int wgoodsId;
    public String catName;                  //货品分类名称
    public String wgoodsSpec;               //规格
    public String imageUrl;                 //货品图片
    public String priceDisplay;             //显示的单价
    public String requireQuantityDisplay;   //显示的购买量
    public String paymentAmount;            //显示的实付金额
    /**
     * In fen, so an amount of 150000 is 1500.00 yuan; priceToPay and deposit use the same unit.
     */
    public long amount;                     //订单金额
    public long priceToPay;                 //待付金额
    public long deposit;                    //定金
    public String stockupNumber;            //备货数量
    /**
     * addTime is in milliseconds, unlike the second-based SPInfo.addtime, so it can be passed
     * straight to java.util.Date.
     */
    public long addTime;                    //下单时间（毫秒）
    public int wPayType;                    //0 定金支付，1 全款支付
    public int buyerOrderStatus;            //买家订单状态
    public int sellerOrderStatus;           //卖家订单状态
    public String orderStatusName;          //订单状态名称
    public int isRefund;                    //1 已申请退款
    public String asoId;                    //售后单编号
    /**
     * An asoStatus of 5 marks a finished after-sales case; asoId is text, unlike the int oid.
     */
    public int asoStatus;                   //售后状态，5 为已完成
    public String buyerName;
    public String buyerMobile;
    public String sellerName;
    public String sellerMobile;

    public WOrder() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in declaration order. A field added later must be written and read at
        // the same position; otherwise deposit, addTime and every field after the change would be
        // read from the wrong bytes.
        dest.writeInt(this.oid);
        dest.writeString(this.wgoodsOrderSeqId);
        dest.writeInt(this.catId);
        dest.writeInt(this.wgoodsId);
        dest.writeString(this.catName);
        dest.writeString(this.wgoodsSpec);
        dest.writeString(this.imageUrl);
        dest.writeString(this.priceDisplay);
        dest.writeString(this.requireQuantityDisplay);
        dest.writeString(this.paymentAmount);
        dest.writeLong(this.amount);
        dest.writeLong(this.priceToPay);
        dest.writeLong(this.deposit);
        dest.writeString(this.stockupNumber);
        dest.writeLong(this.addTime);
        dest.writeInt(this.wPayType);
        dest.writeInt(this.buyerOrderStatus);
        dest.writeInt(this.sellerOrderStatus);
        dest.writeString(this.orderStatusName);
        dest.writeInt(this.isRefund);
        dest.writeString(this.asoId);
        dest.writeInt(this.asoStatus);
        dest.writeString(this.buyerName);
        dest.writeString(this.buyerMobile);
        dest.writeString(this.sellerName);
        dest.writeString(this.sellerMobile);
    }

    /**
     * Each read uses the same type as its write; reading a long as an int here would misalign
     * everything after it.
     */
    protected WOrder(Parcel in) {
        this.oid = in.readInt();
        this.wgoodsOrderSeqId = in.readString();
        this.catId = in.readInt();
        this.wgoodsId = in.readInt();
        this.catName = in.readString();
        this.wgoodsSpec = in.readString();
        this.imageUrl = in.readString();
        this.priceDisplay = in.readString();
        this.requireQuantityDisplay = in.readString();
        this.paymentAmount = in.readString();
        this.amount = in.readLong();
        this.priceToPay = in.readLong();
        this.deposit = in.readLong();
        this.stockupNumber = in.readString();
        this.addTime = in.readLong();
        this.wPayType = in.readInt();
        this.buyerOrderStatus = in.readInt();
        this.sellerOrderStatus = in.readInt();
        this.orderStatusName = in.readString();
        this.isRefund = in.readInt();
        this.asoId = in.readString();
        this.asoStatus = in.readInt();
        this.buyerName = in.readString();
        this.buyerMobile = in.readString();
        this.sellerName = in.readString();
        this.sellerMobile = in.readString();
    }

    /**
     * Android looks up this static CREATOR to rebuild a WOrder from a Parcel or Bundle; newArray
     * supports unparcelling typed arrays.
     */
    public static final Parcelable.Creator<WOrder> CREATOR = new Parcelable.Creator<WOrder>() {
        @Override
        public WOrder createFromParcel(Parcel source) {
            return new WOrder(source);
        }

        @Override
        public WOrder[] newArray(int size) {
            return new WOrder[size];
        }
    };
}

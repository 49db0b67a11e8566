/*
 * Carries one order's details between Android components through a Parcel. writeToParcel writes
 * the scalar fields, then the paired key/value lists, then the image list, and last the nested
 * refund request. The Parcel constructor reads them back in exactly that order, so the two must
 * stay in lockstep or every later field is read from the wrong position. CREATOR is what Android
 * uses to rebuild the object, and it calls that constructor. The only logic is isOfflinePay, a
 * null-tolerant check on payType.
 */
package com.lantatia.emulian.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 订单详情。各组信息以名称列表（Key）和值列表（Value）成对给出，顺序一一对应。金额单位：分。
 */
public class WOrderInfo implements Parcelable {

    public int oid;                             //订单编号
    public String wgoodsOrderSeqId;             //订单号
    public int catId;
    public int wgoodsId;
    public String wgoodsTitle;
    public String imageUrl;                     //货品图片
    public long priceToPay;                     //待付金额
    public long addTime;                        //下单时间（毫秒）
    public int wPayType;                        //0 定金支付，1 全款支付
    public String payType;                      //付款渠道，"offline" 为线下转账
    public int buyerOrderStatus;                //买家订单状态
    public int sellerOrderStatus;               //卖家订单状态
    public String buyerOrderStatusName;
    public String sellerOrderStatusName;
    /**
     * Each Key list and its Value list are written and read next to each other, so index i of both
     * belongs together. Nothing here checks that their sizes match.
     */
    public List<String> wgoodsSpecInfoKey;      //规格
    public List<String> wgoodsSpecInfoValue;
    public List<String> amountInfoKey;          //金额，最后一项为合计
    public List<String> amountInfoValue;
    public List<String> expressInfoKey;         //物流
    public List<String> expressInfoValue;
    public List<String> otherInfoKey;           //其他
    public List<String> otherInfoValue;
    public List<String> sellerInfoKey;          //卖家
    public List<String> sellerInfoValue;
    public List<String> buyerInfoKey;           //买家
    public List<String> buyerInfoValue;
    public List<String> afterSaleInfoKey;       //售后，没有售后时为 null
    public List<String> afterSaleInfoValue;
    public List<String> expressImageArray;      //发货凭证图片
    /**
     * Written last with writeParcelable, so it may be null. It is read back with the nested
     * class's class loader.
     */
    public AfterSaleOrderBean afterSaleOrder;   //已提交的退款申请

    public WOrderInfo() {
    }

    /**
     * 是否为线下转账付款
     */
    public boolean isOfflinePay() {
        // Calling equals on the literal keeps this false rather than throwing when payType is
        // null.
        return "offline".equals(payType);
    }

    /**
     * 退款申请
     */
    public static class AfterSaleOrderBean implements Parcelable {

        /**
         * Unlike the rest of the order, this is a double in yuan, not a long in fen; for example
         * 12.5 here is 1250 in priceToPay's unit.
         */
        public double amount;           //退款金额（元）
        public String reason;           //退款原因
        public String note;             //说明

        public AfterSaleOrderBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes a double, then two strings; the Parcel constructor below must read the same
            // types in the same sequence.
            dest.writeDouble(this.amount);
            dest.writeString(this.reason);
            dest.writeString(this.note);
        }

        /**
         * Rebuilds the bean from a Parcel produced by writeToParcel; strings written as null come
         * back as null.
         */
        protected AfterSaleOrderBean(Parcel in) {
            this.amount = in.readDouble();
            this.reason = in.readString();
            this.note = in.readString();
        }

        /**
         * Lets readParcelable in WOrderInfo recreate this nested bean; newArray only allocates an
         * empty array.
         */
        public static final Parcelable.Creator<AfterSaleOrderBean> CREATOR = new Parcelable.Creator<AfterSaleOrderBean>() {
            @Override
            public AfterSaleOrderBean createFromParcel(Parcel source) {
                return new AfterSaleOrderBean(source);
            }

            @Override
            public AfterSaleOrderBean[] newArray(int size) {
                return new AfterSaleOrderBean[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format. Each read in the Parcel constructor must match it by
        // position and type, so a new field has to go into both methods at the same place.
        dest.writeInt(this.oid);
        dest.writeString(this.wgoodsOrderSeqId);
        dest.writeInt(this.catId);
        dest.writeInt(this.wgoodsId);
        dest.writeString(this.wgoodsTitle);
        dest.writeString(this.imageUrl);
        dest.writeLong(this.priceToPay);
        dest.writeLong(this.addTime);
        dest.writeInt(this.wPayType);
        dest.writeString(this.payType);
        dest.writeInt(this.buyerOrderStatus);
        dest.writeInt(this.sellerOrderStatus);
        dest.writeString(this.buyerOrderStatusName);
        dest.writeString(this.sellerOrderStatusName);
        // writeStringList records a length before the items, -1 for a null list, which is how
        // createStringArrayList returns null for a list that was null.
        dest.writeStringList(this.wgoodsSpecInfoKey);
        dest.writeStringList(this.wgoodsSpecInfoValue);
        dest.writeStringList(this.amountInfoKey);
        dest.writeStringList(this.amountInfoValue);
        dest.writeStringList(this.expressInfoKey);
        dest.writeStringList(this.expressInfoValue);
        dest.writeStringList(this.otherInfoKey);
        dest.writeStringList(this.otherInfoValue);
        dest.writeStringList(this.sellerInfoKey);
        dest.writeStringList(this.sellerInfoValue);
        dest.writeStringList(this.buyerInfoKey);
        dest.writeStringList(this.buyerInfoValue);
        dest.writeStringList(this.afterSaleInfoKey);
        dest.writeStringList(this.afterSaleInfoValue);
        dest.writeStringList(this.expressImageArray);
        // flags is passed on so the nested bean is written with the same context; a null
        // afterSaleOrder is written as a null marker.
        dest.writeParcelable(this.afterSaleOrder, flags);
    }

    /**
     * 与 writeToParcel 的顺序一致；写入时为 null 的列表读回来仍是 null。
     */
    protected WOrderInfo(Parcel in) {
        this.oid = in.readInt();
        this.wgoodsOrderSeqId = in.readString();
        this.catId = in.readInt();
        this.wgoodsId = in.readInt();
        this.wgoodsTitle = in.readString();
        this.imageUrl = in.readString();
        this.priceToPay = in.readLong();
        this.addTime = in.readLong();
        this.wPayType = in.readInt();
        this.payType = in.readString();
        this.buyerOrderStatus = in.readInt();
        this.sellerOrderStatus = in.readInt();
        this.buyerOrderStatusName = in.readString();
        this.sellerOrderStatusName = in.readString();
        this.wgoodsSpecInfoKey = in.createStringArrayList();
        this.wgoodsSpecInfoValue = in.createStringArrayList();
        this.amountInfoKey = in.createStringArrayList();
        this.amountInfoValue = in.createStringArrayList();
        this.expressInfoKey = in.createStringArrayList();
        this.expressInfoValue = in.createStringArrayList();
        this.otherInfoKey = in.createStringArrayList();
        this.otherInfoValue = in.createStringArrayList();
        this.sellerInfoKey = in.createStringArrayList();
        this.sellerInfoValue = in.createStringArrayList();
        this.buyerInfoKey = in.createStringArrayList();
        this.buyerInfoValue = in.createStringArrayList();
        this.afterSaleInfoKey = in.createStringArrayList();
        this.afterSaleInfoValue = in.createStringArrayList();
        this.expressImageArray = in.createStringArrayList();
        // Passing the nested class's loader lets readParcelable find AfterSaleOrderBean.CREATOR;
        // null is read back as null.
        this.afterSaleOrder = in.readParcelable(AfterSaleOrderBean.class.getClassLoader());
    }

    /**
     * Android looks up this public static field by the name CREATOR to unparcel a WOrderInfo.
     */
    public static final Parcelable.Creator<WOrderInfo> CREATOR = new Parcelable.Creator<WOrderInfo>() {
        @Override
        public WOrderInfo createFromParcel(Parcel source) {
            return new WOrderInfo(source);
        }

        @Override
        public WOrderInfo[] newArray(int size) {
            return new WOrderInfo[size];
        }
    };
}

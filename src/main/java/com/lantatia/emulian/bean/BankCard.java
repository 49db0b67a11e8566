/*
 * Bank card record that doubles as a bank-list entry. getByCode resolves a bank code against such
 * a list, and the Parcelable methods pass a card through Android Parcels, writing and reading its
 * six fields in one fixed order.
 */
package com.lantatia.emulian.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 银行卡；也用作支持的银行列表中的一项（此时只有 bankName、bankCode、bankIcon）
 */
public class BankCard implements Parcelable {

    public int bankcardId;          //银行卡编号
    public String bankName;         //银行名称
    public String bankCode;         //银行编码
    public String bankType;         //卡类型
    public String bankIcon;         //银行图标
    public String cardNoHide;       //隐藏部分数字的卡号

    public BankCard() {
    }

    /**
     * 在银行列表中找编码为 code 的银行，找不到或列表为空时返回 null。
     */
    public static BankCard getByCode(String code, List<BankCard> bankCards) {
        // A null code or list yields null rather than an exception; an empty list falls through
        // the loop to null as well.
        if (code == null || bankCards == null) {
            return null;
        }
        for (BankCard bankCard : bankCards) {
            // Calling equals on code means entries whose bankCode is null don't throw; if codes
            // repeat, the first match wins.
            if (code.equals(bankCard.bankCode)) {
                return bankCard;
            }
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.bankcardId);
        dest.writeString(this.bankName);
        dest.writeString(this.bankCode);
        dest.writeString(this.bankType);
        dest.writeString(this.bankIcon);
        dest.writeString(this.cardNoHide);
    }

    /**
     * Reads in exactly the order writeToParcel writes, so adding a field means changing both
     * methods.
     */
    protected BankCard(Parcel in) {
        this.bankcardId = in.readInt();
        this.bankName = in.readString();
        this.bankCode = in.readString();
        this.bankType = in.readString();
        this.bankIcon = in.readString();
        this.cardNoHide = in.readString();
    }

    public static final Creator<BankCard> CREATOR = new Creator<BankCard>() {
        @Override
        public BankCard createFromParcel(Parcel source) {
            return new BankCard(source);
        }

        @Override
        public BankCard[] newArray(int size) {
            return new BankCard[size];
        }
    };
}

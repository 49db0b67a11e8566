/*
 * Holds one credit account record (identity, limits, review state, the nested house, bank card,
 * car, marriage and work records, a contact list and several proof strings) and carries it between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor must handle the
 * fields in exactly the same order and with matching read and write types, because a Parcel is
 * read by position. A new field has to be inserted at the same place in both. CREATOR is the hook
 * the platform uses to rebuild instances. The no-argument constructor pre-fills the nested records
 * and two blank contacts, so a new account can be edited without null checks.
 */
package com.lantatia.emulian.bean.xmcredit;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 信用账户信息
 */
public class CreAccountInfo implements Parcelable {

    /**
     * 银行卡信用
     */
    public static final String CREDIT_BANK = "credit_bank";

    /**
     * 联系人信息
     */
    public static final String CREDIT_CONTACT = "credit_contact";

    /**
     * 家庭信息
     */
    public static final String CREDIT_FAMILY = "credit_family";

    /**
     * 用户基本信息
     */
    public static final String CREDIT_USER = "credit_user";

    /**
     * 资质证明
     */
    public static final String CREDIT_IMAGE = "credit_image";

    /**
     * 小微企业信息
     */
    public static final String CREDIT_COMPANY = "credit_company";

    public static final String TYPE_P = "P";
    public static final String TYPE_C = "C";

    public int xmcaccId;                //小蜜编号
    public String custType;             //账号类型
    public String custEmail;
    public String bizCode;              //企业编号
    public String custPhone;
    /**
     * Amounts are kept as strings rather than numbers, so they pass through the parcel unchanged
     * and any arithmetic needs parsing first.
     */
    public String avaiAmt;              //可用额度
    public String spendAmt;             //已用额度
    public double chargeRate;           //手续费率
    public int acStat;                  //账号状态
    public int isChecking;        //1：审核中，2：通过：，3：未通过
    public int infoCheckStatus;         //资料审核通过状态
    public String rejReason;            //审核拒绝原因
    public String xmRejReason;
    public long addTime;                //入库时间
    public long editTime;               //更新时间
    public CreditInfoHouse mbXMCreditInfoHouse;     //房产信息
    public CreditInfoBankcard mbXMCreditInfoBankcard;//储蓄卡
    public CreditInfoCar mbXMCreditInfoCar;         //汽车信息
    public CreditInfoMarry mbXMCreditInfoMarry;     //婚姻信息
    public CreditInfoWork mbXMCreditInfoWork;           //工作信息
    public int loanOrderNum;            //查询额度次数
    /**
     * Written with writeTypedList and read back with createTypedArrayList, so it always comes back
     * as an ArrayList. A null list is written as a null marker and restored as null, not as an
     * empty list.
     */
    public List<CreditInfoContact> contacts;             //联系人
    public String licenseProof;         //营业执照
    public String rightProof;           //授权书
    public String bankCardPositive;
    public String bankCardNegative;
    public String shopBackground;

    /**
     * Creates an empty instance of each nested record and exactly two blank contacts. Reading
     * contacts.get(0), contacts.get(1) or any nested record's fields on a new instance therefore
     * never hits null or an index error.
     */
    public CreAccountInfo() {
        mbXMCreditInfoHouse = new CreditInfoHouse();
        mbXMCreditInfoMarry = new CreditInfoMarry();
        mbXMCreditInfoBankcard = new CreditInfoBankcard();
        mbXMCreditInfoCar = new CreditInfoCar();
        mbXMCreditInfoWork = new CreditInfoWork();
        contacts = new ArrayList<CreditInfoContact>();
        contacts.add(new CreditInfoContact());
        contacts.add(new CreditInfoContact());
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format. Each value here must match the read at the same
        // position in the Parcel constructor; for example, chargeRate is the eighth value, written
        // with writeDouble and read with readDouble.
        dest.writeInt(this.xmcaccId);
        dest.writeString(this.custType);
        dest.writeString(this.custEmail);
        dest.writeString(this.bizCode);
        dest.writeString(this.custPhone);
        dest.writeString(this.avaiAmt);
        dest.writeString(this.spendAmt);
        dest.writeDouble(this.chargeRate);
        dest.writeInt(this.acStat);
        dest.writeInt(this.isChecking);
        dest.writeInt(this.infoCheckStatus);
        dest.writeString(this.rejReason);
        dest.writeString(this.xmRejReason);
        dest.writeLong(this.addTime);
        dest.writeLong(this.editTime);
        // Each nested record is written together with its class name. A null record is written as
        // a null marker and read back as null.
        dest.writeParcelable(this.mbXMCreditInfoHouse, flags);
        dest.writeParcelable(this.mbXMCreditInfoBankcard, flags);
        dest.writeParcelable(this.mbXMCreditInfoCar, flags);
        dest.writeParcelable(this.mbXMCreditInfoMarry, flags);
        dest.writeParcelable(this.mbXMCreditInfoWork, flags);
        dest.writeInt(this.loanOrderNum);
        dest.writeTypedList(this.contacts);
        dest.writeString(this.licenseProof);
        dest.writeString(this.rightProof);
        dest.writeString(this.bankCardPositive);
        dest.writeString(this.bankCardNegative);
        dest.writeString(this.shopBackground);
    }

    /**
     * Called by CREATOR; it reads the values back in the order writeToParcel wrote them.
     */
    protected CreAccountInfo(Parcel in) {
        this.xmcaccId = in.readInt();
        this.custType = in.readString();
        this.custEmail = in.readString();
        this.bizCode = in.readString();
        this.custPhone = in.readString();
        this.avaiAmt = in.readString();
        this.spendAmt = in.readString();
        this.chargeRate = in.readDouble();
        this.acStat = in.readInt();
        this.isChecking = in.readInt();
        this.infoCheckStatus = in.readInt();
        this.rejReason = in.readString();
        this.xmRejReason = in.readString();
        this.addTime = in.readLong();
        this.editTime = in.readLong();
        // Each nested type's own class loader is passed so readParcelable can resolve the class
        // name that writeParcelable stored.
        this.mbXMCreditInfoHouse = in.readParcelable(CreditInfoHouse.class.getClassLoader());
        this.mbXMCreditInfoBankcard = in.readParcelable(CreditInfoBankcard.class.getClassLoader());
        this.mbXMCreditInfoCar = in.readParcelable(CreditInfoCar.class.getClassLoader());
        this.mbXMCreditInfoMarry = in.readParcelable(CreditInfoMarry.class.getClassLoader());
        this.mbXMCreditInfoWork = in.readParcelable(CreditInfoWork.class.getClassLoader());
        this.loanOrderNum = in.readInt();
        // Needs CreditInfoContact.CREATOR because writeTypedList stores only each element's
        // fields, not its class name.
        this.contacts = in.createTypedArrayList(CreditInfoContact.CREATOR);
        this.licenseProof = in.readString();
        this.rightProof = in.readString();
        this.bankCardPositive = in.readString();
        this.bankCardNegative = in.readString();
        this.shopBackground = in.readString();
    }

    /**
     * Platform hook that rebuilds an instance from a Parcel and allocates arrays when a list of
     * accounts is unparceled.
     */
    public static final Parcelable.Creator<CreAccountInfo> CREATOR = new Parcelable.Creator<CreAccountInfo>() {
        @Override
        public CreAccountInfo createFromParcel(Parcel source) {
            return new CreAccountInfo(source);
        }

        @Override
        public CreAccountInfo[] newArray(int size) {
            return new CreAccountInfo[size];
        }
    };
}

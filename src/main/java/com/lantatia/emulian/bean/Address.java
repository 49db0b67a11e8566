/*
 * Holds one delivery address and carries it between screens as a Parcelable, under the Intent key
 * in TAG. writeToParcel and the Parcel constructor handle the same ten fields in the same order,
 * so the two must change together. CREATOR rebuilds the address from a parcel. getPhone gives the
 * mobile number and falls back to the landline.
 */
package com.lantatia.emulian.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * 收货地址
 */
public class Address implements Parcelable {

    /**
     * Intent 中传递地址时使用的 key
     */
    public static final String TAG = "address";

    public int itemid;              //地址编号
    public String username;
    public int areaid;              //地区编号
    public String areaname;
    public String pareaname;        //上级地区名称
    public String truename;         //联系人
    public String address;          //详细地址
    public String postcode;
    public String telephone;
    public String mobile;

    public Address() {
    }

    /**
     * 联系电话：优先手机号，没有时用固定电话。
     */
    public String getPhone() {
        // An empty or null mobile falls back to telephone, which may itself be null: with mobile
        // "" and telephone null, the result is null.
        return TextUtils.isEmpty(mobile) ? telephone : mobile;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor field for field, because a parcel is read
        // back strictly in sequence.
        dest.writeInt(this.itemid);
        dest.writeString(this.username);
        dest.writeInt(this.areaid);
        dest.writeString(this.areaname);
        dest.writeString(this.pareaname);
        dest.writeString(this.truename);
        dest.writeString(this.address);
        dest.writeString(this.postcode);
        dest.writeString(this.telephone);
        dest.writeString(this.mobile);
    }

    /**
     * CREATOR calls this to rebuild an address, reading fields in the order writeToParcel wrote
     * them.
     */
    protected Address(Parcel in) {
        this.itemid = in.readInt();
        this.username = in.readString();
        this.areaid = in.readInt();
        this.areaname = in.readString();
        this.pareaname = in.readString();
        this.truename = in.readString();
        this.address = in.readString();
        this.postcode = in.readString();
        this.telephone = in.readString();
        this.mobile = in.readString();
    }

    public static final Creator<Address> CREATOR = new Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel source) {
            return new Address(source);
        }

        @Override
        public Address[] newArray(int size) {
            // Returns an array of nulls of the requested size.
            return new Address[size];
        }
    };
}

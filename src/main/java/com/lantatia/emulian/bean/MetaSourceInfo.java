/*
 * Carries one goods listing from the detail screen to the order screen by packing it into an
 * Android Parcel. writeToParcel writes every field in a fixed sequence, and the protected Parcel
 * constructor reads them back in exactly that sequence. Adding, removing or reordering a field
 * means changing both places together. The nested owner, payment types and images are parceled
 * through their own Parcelable creators.
 */
package com.lantatia.emulian.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 货源详情，下单页从详情页接过来
 */
public class MetaSourceInfo implements Parcelable {

    public int wgoodsId;                        //货品编号
    public int userId;                          //卖家
    public User owner;                          //卖家信息
    public String catname;
    public String pcatname;
    public String price;                        //显示的价格
    public String priceVal;                     //单价（元）
    public String pUnit;                        //价格单位
    public double depositAmount;                //订金
    public List<WPayTypeInfo> allowWPayType;    //可用的付款方式
    public List<SourceImage> images;            //图片、视频
    public List<SourceImage> detailImages;      //详情图片
    public String titleIcon;                    //直营角标
    public int isFocus;                         //1：已收藏
    public List<String> meta_worderGrp_name;    //下单时显示的规格名称
    public List<String> meta_worderGrp_value;   //规格值
    public String introduce;                    //卖家的介绍
    public String officialThumb;                //平台头像
    public String officialIntroduce;            //平台的介绍

    public MetaSourceInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here is the wire format. The Parcel constructor reads the same order,
        // and any mismatch silently shifts every later value.
        dest.writeInt(this.wgoodsId);
        dest.writeInt(this.userId);
        // Written with its class name so that readParcelable can rebuild it; a null owner is
        // allowed and comes back null.
        dest.writeParcelable(this.owner, flags);
        dest.writeString(this.catname);
        dest.writeString(this.pcatname);
        dest.writeString(this.price);
        dest.writeString(this.priceVal);
        dest.writeString(this.pUnit);
        dest.writeDouble(this.depositAmount);
        // writeTypedList records the size and then each element through its own writeToParcel. A
        // null list is read back as null, not as an empty list.
        dest.writeTypedList(this.allowWPayType);
        dest.writeTypedList(this.images);
        dest.writeTypedList(this.detailImages);
        dest.writeString(this.titleIcon);
        dest.writeInt(this.isFocus);
        dest.writeStringList(this.meta_worderGrp_name);
        dest.writeStringList(this.meta_worderGrp_value);
        dest.writeString(this.introduce);
        dest.writeString(this.officialThumb);
        dest.writeString(this.officialIntroduce);
    }

    protected MetaSourceInfo(Parcel in) {
        this.wgoodsId = in.readInt();
        this.userId = in.readInt();
        // The User class loader is passed so that the nested class can be found while unparceling.
        this.owner = in.readParcelable(User.class.getClassLoader());
        this.catname = in.readString();
        this.pcatname = in.readString();
        this.price = in.readString();
        this.priceVal = in.readString();
        this.pUnit = in.readString();
        this.depositAmount = in.readDouble();
        this.allowWPayType = in.createTypedArrayList(WPayTypeInfo.CREATOR);
        this.images = in.createTypedArrayList(SourceImage.CREATOR);
        this.detailImages = in.createTypedArrayList(SourceImage.CREATOR);
        this.titleIcon = in.readString();
        this.isFocus = in.readInt();
        this.meta_worderGrp_name = in.createStringArrayList();
        this.meta_worderGrp_value = in.createStringArrayList();
        this.introduce = in.readString();
        this.officialThumb = in.readString();
        this.officialIntroduce = in.readString();
    }

    /**
     * Used by the framework to rebuild instances from a Parcel, for example when this object
     * travels in an Intent or Bundle.
     */
    public static final Creator<MetaSourceInfo> CREATOR = new Creator<MetaSourceInfo>() {
        @Override
        public MetaSourceInfo createFromParcel(Parcel source) {
            return new MetaSourceInfo(source);
        }

        @Override
        public MetaSourceInfo[] newArray(int size) {
            return new MetaSourceInfo[size];
        }
    };
}

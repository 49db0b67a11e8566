/*
 * Draft of a goods listing being published: category, wood kind, origin, price, stock, image ids,
 * size specs, packaging, processing and quality attributes. It is Parcelable, so writeToParcel and
 * the Parcel constructor serialise every field in one fixed order, nesting WoodInfo and PlaceInfo
 * as Parcelables. A field added later must be written and read at the same position in both
 * methods, or every later value shifts.
 */
package com.lantatia.emulian.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 发布货源时填写的信息，作为草稿存在本地，并在发布页的各个 Fragment 之间传递
 */
public class LocalSourceInfo implements Parcelable {

    public int catId;                   //品种编号
    public String catname;
    public int parentid;                //上级品种编号
    public String pcatname;
    /**
     * Set when the draft was restored rather than started fresh; it travels through the parcel as
     * one byte.
     */
    public boolean isCache;             //是否从草稿恢复
    public WoodInfo mWoodInfo;          //木材种类
    public PlaceInfo mPlaceInfo;        //产地
    /**
     * Kept as a string in cents, so a price of 12.50 is stored as "1250"; convert it before
     * showing.
     */
    public String price;                //价格（分）
    public String pUnit;                //价格单位
    public String unit;                 //计量单位
    public String stockNum;             //库存
    public String startSellNum;         //起售量
    public String introduce;            //货品介绍
    /**
     * Image id lists use the comma-joined form, for example "11,12", the same shape
     * ImageBean.getPidStr returns.
     */
    public String pidStr;               //主图编号，逗号分隔
    public String detailPidStr;         //详情图编号，逗号分隔
    public int areaId;                  //所在地区
    public String specType;             //是否混装
    public String mixStr;
    public String specTypeLength;       //长
    public String specTypeWidth;        //宽（分区间时为最小宽度）
    public String specTypeWidthMax;     //最大宽度
    public String specTypeHeight;       //高
    public String specTypeDiameter;     //径级
    public String specTypeDiameterMax;  //最大径级
    public String dimenWidth;           //宽度公差
    public String dimenHeight;          //高度公差
    /**
     * A numeric code and its display text are both kept, for packaging here and for processing
     * below, and both must be parcelled.
     */
    public int packageType;             //包装方式编码
    public String packageTypeStr;       //包装方式
    public String packWidth;            //包装宽
    public String packHeight;           //包装高
    public int processMethod;           //加工方式编码
    public String processMethodStr;     //加工方式
    /**
     * The quality attributes from here down are free strings, parcelled one after another in this
     * order.
     */
    public String peelingPercent;       //去皮率
    public String rotten;               //腐朽
    public String pocket;               //夹皮
    public String knot;                 //节子
    public String bend;                 //弯曲
    public String wormhole;             //虫眼
    public String blueStain;            //蓝变
    public String newAndOld;            //新旧
    public String bark;                 //树皮
    public String material;             //材质
    public String degree;               //等级
    public String brand;                //品牌
    public String useTimes;             //使用次数
    public String waterRatio;           //含水率

    public LocalSourceInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all 46 fields in declaration order: five ints, one flag byte, two nested Parcelables,
     * and strings for the rest.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.catId);
        dest.writeString(this.catname);
        dest.writeInt(this.parentid);
        dest.writeString(this.pcatname);
        // The boolean goes out as a single byte, 1 or 0, and on read any nonzero byte means true.
        dest.writeByte(this.isCache ? (byte) 1 : (byte) 0);
        // writeParcelable records the class name before the object and accepts null, so a draft
        // without a wood kind or origin still round-trips.
        dest.writeParcelable(this.mWoodInfo, flags);
        dest.writeParcelable(this.mPlaceInfo, flags);
        dest.writeString(this.price);
        dest.writeString(this.pUnit);
        dest.writeString(this.unit);
        dest.writeString(this.stockNum);
        dest.writeString(this.startSellNum);
        dest.writeString(this.introduce);
        dest.writeString(this.pidStr);
        dest.writeString(this.detailPidStr);
        dest.writeInt(this.areaId);
        dest.writeString(this.specType);
        dest.writeString(this.mixStr);
        dest.writeString(this.specTypeLength);
        dest.writeString(this.specTypeWidth);
        dest.writeString(this.specTypeWidthMax);
        dest.writeString(this.specTypeHeight);
        dest.writeString(this.specTypeDiameter);
        dest.writeString(this.specTypeDiameterMax);
        dest.writeString(this.dimenWidth);
        dest.writeString(this.dimenHeight);
        dest.writeInt(this.packageType);
        dest.writeString(this.packageTypeStr);
        dest.writeString(this.packWidth);
        dest.writeString(this.packHeight);
        dest.writeInt(this.processMethod);
        dest.writeString(this.processMethodStr);
        dest.writeString(this.peelingPercent);
        dest.writeString(this.rotten);
        dest.writeString(this.pocket);
        dest.writeString(this.knot);
        dest.writeString(this.bend);
        dest.writeString(this.wormhole);
        dest.writeString(this.blueStain);
        dest.writeString(this.newAndOld);
        dest.writeString(this.bark);
        dest.writeString(this.material);
        dest.writeString(this.degree);
        dest.writeString(this.brand);
        dest.writeString(this.useTimes);
        dest.writeString(this.waterRatio);
    }

    /**
     * Reads in the same order writeToParcel writes; a value read with the wrong type or at the
     * wrong position corrupts every field after it.
     */
    protected LocalSourceInfo(Parcel in) {
        this.catId = in.readInt();
        this.catname = in.readString();
        this.parentid = in.readInt();
        this.pcatname = in.readString();
        this.isCache = in.readByte() != 0;
        // Passing the class loaders of WoodInfo and PlaceInfo lets readParcelable find each nested
        // type's CREATOR.
        this.mWoodInfo = in.readParcelable(WoodInfo.class.getClassLoader());
        this.mPlaceInfo = in.readParcelable(PlaceInfo.class.getClassLoader());
        this.price = in.readString();
        this.pUnit = in.readString();
        this.unit = in.readString();
        this.stockNum = in.readString();
        this.startSellNum = in.readString();
        this.introduce = in.readString();
        this.pidStr = in.readString();
        this.detailPidStr = in.readString();
        this.areaId = in.readInt();
        this.specType = in.readString();
        this.mixStr = in.readString();
        this.specTypeLength = in.readString();
        this.specTypeWidth = in.readString();
        this.specTypeWidthMax = in.readString();
        this.specTypeHeight = in.readString();
        this.specTypeDiameter = in.readString();
        this.specTypeDiameterMax = in.readString();
        this.dimenWidth = in.readString();
        this.dimenHeight = in.readString();
        this.packageType = in.readInt();
        this.packageTypeStr = in.readString();
        this.packWidth = in.readString();
        this.packHeight = in.readString();
        this.processMethod = in.readInt();
        this.processMethodStr = in.readString();
        this.peelingPercent = in.readString();
        this.rotten = in.readString();
        this.pocket = in.readString();
        this.knot = in.readString();
        this.bend = in.readString();
        this.wormhole = in.readString();
        this.blueStain = in.readString();
        this.newAndOld = in.readString();
        this.bark = in.readString();
        this.material = in.readString();
        this.degree = in.readString();
        this.brand = in.readString();
        this.useTimes = in.readString();
        this.waterRatio = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel and to create
     * typed arrays.
     */
    public static final Creator<LocalSourceInfo> CREATOR = new Creator<LocalSourceInfo>() {
        @Override
        public LocalSourceInfo createFromParcel(Parcel source) {
            return new LocalSourceInfo(source);
        }

        @Override
        public LocalSourceInfo[] newArray(int size) {
            return new LocalSourceInfo[size];
        }
    };
}

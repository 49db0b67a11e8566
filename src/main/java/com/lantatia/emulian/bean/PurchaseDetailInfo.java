/*
 * Carries the purchase form between screens as a Parcelable and turns server values back into form
 * text. convert rewrites prices and sizes in place through divide, which uses BigDecimal so that
 * non-numeric values pass through unchanged. It also formats a millisecond delivery date as a
 * Chinese date string. writeToParcel and the Parcel constructor must keep the same field order,
 * with booleans traveling as single bytes.
 */
package com.lantatia.emulian.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 发布或修改采购时填写的采购详情。表单中的值都是输入框里的文本；服务器返回的详情按发布时提交的
 * 单位保存，显示前要经过 {@link #convert(PurchaseDetailInfo)}。
 */
public class PurchaseDetailInfo implements Parcelable {

    public int wpurchaseId;             //采购编号，新发布时为 0
    public int catId;                   //分类编号
    public String catName;
    public int pcatId;                  //上级分类编号
    public String pcatName;
    public int mcatId;                  //木材品种编号
    public String mcatName;
    public String purchaseQuantity;     //采购数量
    public String pUnit;                //单位
    public int deliveryAreaId;          //交货地编号
    public String deliveryAreaName;     //交货地名称
    public String deliveryDay;          //交货日期，例如 "2017年05月01日"
    public String floorPrice;           //最低价（元）
    public String peakPrice;            //最高价（元）
    public String specTypeLength;       //长度
    public String specTypeWidth;        //宽度（或最小宽度）
    public String specTypeWidthPeak;    //最大宽度
    public String specTypeHeight;       //高度
    public String floorDiameter;        //最小径级
    public String peakDiameter;         //最大径级
    public String useTimes;             //使用次数
    public String content;              //备注
    public boolean isNeedAutoOpen;      //保存后是否重新打开采购
    public boolean isSkipNewView;       //发布成功后是否不打开“我的货源”

    public PurchaseDetailInfo() {
    }

    /**
     * 把服务器返回的详情换成表单显示的值，是发布时 PurchaseApi 换算的逆过程：价格由分换成元，长度除以
     * 1000（分类 183005、183006 的长度除以 304.8，宽度和高度除以 25.4），毫秒时间的交货日期换成
     * "yyyy年MM月dd日"。不是数字的值保持原样。改的是传入的对象，返回的也是它。
     */
    public static PurchaseDetailInfo convert(PurchaseDetailInfo info) {
        // Prices arrive in cents; for example, "12050" becomes "120.5" and "10000" becomes "100".
        // Each call divides again, so running convert twice on the same object shrinks the values
        // a second time.
        info.floorPrice = divide(info.floorPrice, "100");
        info.peakPrice = divide(info.peakPrice, "100");
        // Categories 183005 and 183006 use their own divisors; for example, length "3048" gives
        // "10" and width "254" gives "10". specTypeWidthPeak and the diameters are not converted
        // in either branch.
        if (info.catId == 183005 || info.catId == 183006) {
            info.specTypeLength = divide(info.specTypeLength, "304.8");
            info.specTypeWidth = divide(info.specTypeWidth, "25.4");
            info.specTypeHeight = divide(info.specTypeHeight, "25.4");
        } else {
            // Other categories convert only the length; for example, "6000" gives "6".
            info.specTypeLength = divide(info.specTypeLength, "1000");
        }
        // The isDigitsOnly check guards parseLong, so a date already in text form is left as it
        // is.
        if (!TextUtils.isEmpty(info.deliveryDay) && TextUtils.isDigitsOnly(info.deliveryDay)) {
            // The formatter uses the device's default time zone, so the same millisecond value can
            // show a different calendar day in another zone.
            info.deliveryDay = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA)
                    .format(new Date(Long.parseLong(info.deliveryDay)));
        }
        return info;
    }

    /**
     * value 除以 divisor，保留两位小数并去掉末尾的 0，例如 "12050" 除以 "100" 得 "120.5"。
     * 空值或不是数字时原样返回。
     */
    private static String divide(String value, String divisor) {
        // Empty and null both return the input itself, so a null field stays null.
        if (TextUtils.isEmpty(value)) return value;
        try {
            // Scale 2 with HALF_UP rounds before trailing zeros are stripped; for example, "1"
            // divided by "3" gives "0.33". toPlainString keeps "100" from showing as "1E+2".
            return new BigDecimal(value.trim()).divide(new BigDecimal(divisor), 2, RoundingMode.HALF_UP)
                    .stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return value;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the wire format the Parcel constructor reads back, so both must
        // change together.
        dest.writeInt(this.wpurchaseId);
        dest.writeInt(this.catId);
        dest.writeString(this.catName);
        dest.writeInt(this.pcatId);
        dest.writeString(this.pcatName);
        dest.writeInt(this.mcatId);
        dest.writeString(this.mcatName);
        dest.writeString(this.purchaseQuantity);
        dest.writeString(this.pUnit);
        dest.writeInt(this.deliveryAreaId);
        dest.writeString(this.deliveryAreaName);
        dest.writeString(this.deliveryDay);
        dest.writeString(this.floorPrice);
        dest.writeString(this.peakPrice);
        dest.writeString(this.specTypeLength);
        dest.writeString(this.specTypeWidth);
        dest.writeString(this.specTypeWidthPeak);
        dest.writeString(this.specTypeHeight);
        dest.writeString(this.floorDiameter);
        dest.writeString(this.peakDiameter);
        dest.writeString(this.useTimes);
        dest.writeString(this.content);
        // Each boolean goes as one byte, 1 for true, and any nonzero byte is read back as true.
        dest.writeByte(this.isNeedAutoOpen ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isSkipNewView ? (byte) 1 : (byte) 0);
    }

    protected PurchaseDetailInfo(Parcel in) {
        this.wpurchaseId = in.readInt();
        this.catId = in.readInt();
        this.catName = in.readString();
        this.pcatId = in.readInt();
        this.pcatName = in.readString();
        this.mcatId = in.readInt();
        this.mcatName = in.readString();
        this.purchaseQuantity = in.readString();
        this.pUnit = in.readString();
        this.deliveryAreaId = in.readInt();
        this.deliveryAreaName = in.readString();
        this.deliveryDay = in.readString();
        this.floorPrice = in.readString();
        this.peakPrice = in.readString();
        this.specTypeLength = in.readString();
        this.specTypeWidth = in.readString();
        this.specTypeWidthPeak = in.readString();
        this.specTypeHeight = in.readString();
        this.floorDiameter = in.readString();
        this.peakDiameter = in.readString();
        this.useTimes = in.readString();
        this.content = in.readString();
        this.isNeedAutoOpen = in.readByte() != 0;
        this.isSkipNewView = in.readByte() != 0;
    }

    public static final Parcelable.Creator<PurchaseDetailInfo> CREATOR = new Parcelable.Creator<PurchaseDetailInfo>() {
        @Override
        public PurchaseDetailInfo createFromParcel(Parcel source) {
            return new PurchaseDetailInfo(source);
        }

        @Override
        public PurchaseDetailInfo[] newArray(int size) {
            return new PurchaseDetailInfo[size];
        }
    };
}

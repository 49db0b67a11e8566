/*
 * Carries one supply, purchase or product listing, and is parcelled so that detail screens can
 * receive it through an Intent. The display helpers turn raw server text into shown values.
 * getCurPrice and getCostPrice fall back when their fields are empty, getPriceStr builds a
 * price-with-unit label or a negotiable marker, and getKeywordList splits the keyword text.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order, because
 * a Parcel is read by position.
 */
package com.lantatia.emulian.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 供应或采购信息（也用于产品详情），随 Intent 传给详情页
 */
public class SPInfo implements Parcelable {

    /**
     * Intent 和 Bundle 中传递产品编号的 key
     */
    public static final String ID_PRODUCT = "id_product";

    public int itemid;              //信息编号
    public int catid;               //分类编号
    public int areaid;              //地区编号
    public String title;
    public String thumb;
    public List<String> images;     //产品图片
    public String introduce;        //简介
    public String keyword;          //关键词，以逗号或空格分隔
    public String company;
    public String mobile;
    public String linkurl;          //详情页地址
    public long addtime;            //发布时间（秒）
    public String price;            //价格
    public String costprice;        //原价
    public String unit;             //价格单位
    public String amount;           //采购数量
    public int is_focus;            //1 已关注
    public double sell_score;       //卖家评分
    public double buy_score;        //买家评分
    public int comment_total;       //评价总数
    public int comment_good;        //好评数
    public int comment_medium;      //中评数
    public int comment_bad;         //差评数
    public int s1;                  //加入购物车时选的规格
    public int s2;
    public int s3;

    public SPInfo() {
    }

    /**
     * Only the value 1 counts as followed; any other number means not followed.
     */
    public boolean isFocus() {
        return is_focus == 1;
    }

    /**
     * 当前价格；没有价格时为 "0"
     */
    public String getCurPrice() {
        // An empty or null price yields "0", so this method does not return null.
        return TextUtils.isEmpty(price) ? "0" : price;
    }

    /**
     * 原价；没有原价时与当前价格相同
     */
    public String getCostPrice() {
        // Falls back through getCurPrice, so with both fields empty the result is "0", and with
        // costprice empty and price "80" it is "80".
        return TextUtils.isEmpty(costprice) ? getCurPrice() : costprice;
    }

    /**
     * 列表中显示的价格，例如 "120元/立方"；没有价格时显示“面议”
     */
    public String getPriceStr() {
        // A price of "0" counts as missing as well, so both "0" and an empty price produce the
        // negotiable label.
        if (TextUtils.isEmpty(price) || "0".equals(price)) {
            return "面议";
        }
        // Without a unit the label ends at the currency character, e.g. price "50" gives "50元".
        return TextUtils.isEmpty(unit) ? price + "元" : price + "元/" + unit;
    }

    /**
     * 关键词拆成的列表，空的关键词不算在内
     */
    public List<String> getKeywordList() {
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(keyword)) {
            // The pattern splits on ASCII commas, full-width commas and runs of whitespace, so "a,
            // b c" gives three words. A leading separator produces an empty first element, which
            // the check below drops.
            for (String word : keyword.split("[,，\\s]+")) {
                if (!word.isEmpty()) {
                    list.add(word);
                }
            }
        }
        return list;
    }

    /**
     * 产品图片，没有图片时为空列表
     */
    public List<String> getImages() {
        // A new empty list is returned each time images is null, so anything added to it is not
        // kept on this object.
        return images == null ? new ArrayList<String>() : images;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here defines the Parcel layout. Adding a field means adding the write
        // here and the matching read at the same position in the Parcel constructor; otherwise
        // every later field is read shifted.
        dest.writeInt(this.itemid);
        dest.writeInt(this.catid);
        dest.writeInt(this.areaid);
        dest.writeString(this.title);
        dest.writeString(this.thumb);
        dest.writeStringList(this.images);
        dest.writeString(this.introduce);
        dest.writeString(this.keyword);
        dest.writeString(this.company);
        dest.writeString(this.mobile);
        dest.writeString(this.linkurl);
        dest.writeLong(this.addtime);
        dest.writeString(this.price);
        dest.writeString(this.costprice);
        dest.writeString(this.unit);
        dest.writeString(this.amount);
        dest.writeInt(this.is_focus);
        dest.writeDouble(this.sell_score);
        dest.writeDouble(this.buy_score);
        dest.writeInt(this.comment_total);
        dest.writeInt(this.comment_good);
        dest.writeInt(this.comment_medium);
        dest.writeInt(this.comment_bad);
        dest.writeInt(this.s1);
        dest.writeInt(this.s2);
        dest.writeInt(this.s3);
    }

    protected SPInfo(Parcel in) {
        this.itemid = in.readInt();
        this.catid = in.readInt();
        this.areaid = in.readInt();
        this.title = in.readString();
        this.thumb = in.readString();
        // createStringArrayList pairs with writeStringList above and restores a null images list
        // as null.
        this.images = in.createStringArrayList();
        this.introduce = in.readString();
        this.keyword = in.readString();
        this.company = in.readString();
        this.mobile = in.readString();
        this.linkurl = in.readString();
        this.addtime = in.readLong();
        this.price = in.readString();
        this.costprice = in.readString();
        this.unit = in.readString();
        this.amount = in.readString();
        this.is_focus = in.readInt();
        this.sell_score = in.readDouble();
        this.buy_score = in.readDouble();
        this.comment_total = in.readInt();
        this.comment_good = in.readInt();
        this.comment_medium = in.readInt();
        this.comment_bad = in.readInt();
        this.s1 = in.readInt();
        this.s2 = in.readInt();
        this.s3 = in.readInt();
    }

    /**
     * CREATOR is the static field that Android looks up to rebuild SPInfo instances from a Parcel.
     */
    public static final Parcelable.Creator<SPInfo> CREATOR = new Parcelable.Creator<SPInfo>() {
        @Override
        public SPInfo createFromParcel(Parcel source) {
            return new SPInfo(source);
        }

        @Override
        public SPInfo[] newArray(int size) {
            return new SPInfo[size];
        }
    };
}

/*
 * Holds the signed-in account and its company profile, with a userid of 0 marking the signed-out
 * state. Most flags arrive as server codes, and isBindQQ and isBindWeChat turn two of them into
 * booleans. The class is Parcelable so that it can travel inside other parcelled details.
 * writeToParcel and the Parcel constructor process the same 27 fields in one fixed order.
 */
package com.lantatia.emulian.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 当前登录的用户。登录和资料接口返回它，应用以 JSON 存在偏好设置中（AppPrefs.setUser）。
 * 未登录时 userid 为 0。货源详情中的卖家（MetaSourceInfo.owner）也是 User，随详情写入 Parcel。
 */
public class User implements Parcelable {

    public int userid;              //用户编号，0 表示未登录
    public String username;         //用户名
    /**
     * mb_token is parcelled like every other field, so a User rebuilt from a Parcel still has the
     * token to send.
     */
    public String mb_token;         //登录令牌，之后的请求都带上它
    public int regid;               //推送注册编号
    public String mobile;
    public String email;            //未绑定时是占位域名的邮箱
    public String nickname;
    public String truename;         //真实姓名
    public String thumb;            //头像
    public int gender;              //0 未知，1 男，2 女
    public String company;          //公司名称
    public String type;             //公司类型
    public String business;         //主营业务
    public String mode;             //经营模式
    public String regyear;          //成立年份
    public String introduce;        //公司简介
    public String address;
    public String telephone;
    public String fax;
    /**
     * These verification flags are strings, so checks must compare against the text "1" rather
     * than a number.
     */
    public String vtruename;        //实名认证："1" 已认证，"-1" 未认证
    public String vcompany;         //企业认证："1" 已认证，"-1" 未认证
    public String vbank;            //对公账户认证："1" 已认证，"-1" 未认证
    public String creditType;       //信用支付渠道："LJL" 或 "XM"，为空时没有
    public int isRelation;          //1 表示第三方账号已关联
    public int qqBind;              //1 表示已绑定 QQ
    public int wechatBind;          //1 表示已绑定微信
    public String edittime;         //资料修改时间，"0" 表示资料从未完善

    public User() {
    }

    /**
     * Only a qqBind of 1 counts as bound; 0 or any other code reads as unbound.
     */
    public boolean isBindQQ() {
        return qqBind == 1;
    }

    /**
     * Applies the same rule as isBindQQ, to wechatBind.
     */
    public boolean isBindWeChat() {
        return wechatBind == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in declaration order: ints for userid, regid, gender and the three
        // link flags, strings for the rest. Adding a field means inserting the write and the
        // matching read at the same position; otherwise every later field is read into the wrong
        // slot.
        dest.writeInt(this.userid);
        dest.writeString(this.username);
        dest.writeString(this.mb_token);
        dest.writeInt(this.regid);
        dest.writeString(this.mobile);
        dest.writeString(this.email);
        dest.writeString(this.nickname);
        dest.writeString(this.truename);
        dest.writeString(this.thumb);
        dest.writeInt(this.gender);
        dest.writeString(this.company);
        dest.writeString(this.type);
        dest.writeString(this.business);
        dest.writeString(this.mode);
        dest.writeString(this.regyear);
        dest.writeString(this.introduce);
        dest.writeString(this.address);
        dest.writeString(this.telephone);
        dest.writeString(this.fax);
        dest.writeString(this.vtruename);
        dest.writeString(this.vcompany);
        dest.writeString(this.vbank);
        dest.writeString(this.creditType);
        dest.writeInt(this.isRelation);
        dest.writeInt(this.qqBind);
        dest.writeInt(this.wechatBind);
        dest.writeString(this.edittime);
    }

    protected User(Parcel in) {
        // The reads mirror the writes above one for one; a missing or reordered read shifts all
        // later values.
        this.userid = in.readInt();
        this.username = in.readString();
        this.mb_token = in.readString();
        this.regid = in.readInt();
        this.mobile = in.readString();
        this.email = in.readString();
        this.nickname = in.readString();
        this.truename = in.readString();
        this.thumb = in.readString();
        this.gender = in.readInt();
        this.company = in.readString();
        this.type = in.readString();
        this.business = in.readString();
        this.mode = in.readString();
        this.regyear = in.readString();
        this.introduce = in.readString();
        this.address = in.readString();
        this.telephone = in.readString();
        this.fax = in.readString();
        this.vtruename = in.readString();
        this.vcompany = in.readString();
        this.vbank = in.readString();
        this.creditType = in.readString();
        this.isRelation = in.readInt();
        this.qqBind = in.readInt();
        this.wechatBind = in.readInt();
        this.edittime = in.readString();
    }

    /**
     * Parcel and Bundle use this to rebuild User objects; newArray supports unparcelling typed
     * arrays of users.
     */
    public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
        @Override
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}

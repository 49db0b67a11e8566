package com.lantatia.emulian.bean;

/**
 * 第三方平台（QQ、微信、微博）授权得到的用户信息
 */
public class RemoteUser {

    public String loginSite;        //"qq"、"weixin" 或 "sina"
    public String openid;
    public String unionid;          //只有微信有
    public String nickname;
    public String avatar;           //头像地址
    public int gender;              //1 男，2 女
}

package com.lantatia.emulian.bean;

/**
 * 分享内容。网页通过 JS 传来时，isShareMenu 为 true 表示只在右上角显示分享按钮。
 */
public class ShareInfo {

    public String title;            //标题
    public String content;          //描述
    public String desc;             //描述（原生页面自己拼的分享用这个字段）
    public String link;             //链接
    public String image;            //图片地址
    public boolean isShareMenu;     //true：显示右上角分享按钮；false：直接弹出分享窗口
    public String shareMedia;       //指定的分享平台，为空时由用户选择
}

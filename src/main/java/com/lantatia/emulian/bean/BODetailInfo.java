/*
 * Holds the full content of one business-opportunity post: text, category, province-and-city
 * regions, images with display and watermark settings, contact phone, and the current user's like
 * and collection flags.
 */
package com.lantatia.emulian.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商机信息详情，发布和编辑时使用
 */
public class BODetailInfo implements Serializable {

    public String title;
    public String content;                  //信息内容
    public BOCategoryInfo type;             //信息分类
    public List<LocationBean> location;     //地区：省、市
    public List<ImgBean> img;               //图片
    public String showType;                 //图片样式：three_pic、one_pic 或 no_pic
    public String img_mark_type;            //图片水印类型：NONE、DEFAULT 或 TEXT
    public String img_mark_content;         //文字水印内容
    public String phone;                    //发布者电话
    public String like;                     //点赞数
    public int is_like;                     //1：我已点赞
    public int is_collection;               //1：我已收藏

    /**
     * 信息中的一张图片，带宽高
     */
    public class ImgBean extends PicInfo {

        /**
         * Image width and height, stored beside the URL that the constructor hands to PicInfo.
         */
        public int width;
        public int height;

        /**
         * Both arguments go straight to the PicInfo constructor; width and height stay 0 until
         * they are set.
         */
        public ImgBean(String url, boolean needUpLoad7ny) {
            super(url, needUpLoad7ny);
        }
    }

    /**
     * 信息所在的地区
     */
    public class LocationBean implements Serializable {

        public String name;     //地区名称
        public String mark;     //地区编码
    }
}

/*
 * One entry of the user's saved items, shared by three list kinds. Goods, purchases and suppliers
 * each fill their own group of fields, and the reader picks the group by the list it shows. Only
 * the goods name is derived, from the two private category names.
 */
package com.lantatia.emulian.bean;

import java.util.List;

/**
 * 我的收藏中的一项：货源、采购或供应商，按列表的种类读取相应的字段
 */
public class MyCollectInfo {

    //货源
    public int wgoodsId;
    public int catId;
    private String catname;
    private String pcatname;
    public String thumb;                        //缩略图（视频时为视频地址；供应商时为头像）
    public String type;                         //"video" 表示视频
    public String videoicon;
    public String price;
    public String iconUrl;                      //不为空时表示货源已失效
    public List<String> meta_listGrp_name;      //规格名称
    public List<String> meta_listGrp_value;     //规格值

    //采购
    public int wpurchaseId;
    public String wprchaseName;                 //采购名称
    public String purposePrice;                 //意向价格
    public String statusIcon;                   //不为空时表示采购已失效
    public String content;                      //备注
    public List<String> wpurchaseInfoKey;
    public List<String> wpurchaseInfoValue;

    //供应商
    public int userid;
    public String truename;
    public String company;
    public String telephone;
    public int vtruename;                       //1：已实名认证
    public int vcompany;                        //1：已公司认证
    public int vbank;                           //1：已对公账户认证

    /**
     * 货源名称：上级品种 + 品种。
     */
    public String getGoodsName() {
        // This is plain concatenation, so a missing name shows as the text "null". For example,
        // pcatname "Pine" and catname "Log" give "Pine Log".
        return pcatname + " " + catname;
    }
}

package com.lantatia.emulian.bean;

/**
 * 交易订单（旧版订单）
 */
public class Order {

    public int itemid;
    public String title;
    public String thumb;
    public String amount;               //数量
    public String seller;               //供应方
    public String buyer;                //采购方
    public String buyer_detail;         //采购需求
    public int payment_publish;         //付款方式
    public int payment_settle;          //结算方式
    public int price_offer;             //报价
    public int price_settle;            //结算价
    public String seller_price_img;     //报价单图片
    public int payment_status;          //付款状态
    public int express_buyer;           //1：买家负责运输
    public int express_seller;          //1：卖家负责运输
    public int express_price;           //运费
    public String express_name;         //联系人
    public String express_mobile;       //联系电话
    public String express_buyer_name;   //买家负责运输时的联系人
    public String express_buyer_mobile; //买家负责运输时的联系电话
    public long stockup_add_time;       //备货开始时间（秒）
    public int stockup_status;          //备货状态（StockupStatus）
    public String stockup_img;          //备货图片
    public String send_img;             //发货凭证图片
    public int buyer_star;              //买家评分
}

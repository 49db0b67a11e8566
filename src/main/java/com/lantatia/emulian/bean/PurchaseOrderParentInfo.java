/*
 * Flattens the purchase list into rows for display. A seller row (itemType 1) comes first, then
 * its goods rows (itemType 2), and the two are linked by a shared itemId. The last goods row of a
 * seller carries that seller's totals in count and amount. The getters and setChecked expose the
 * type, group and check state for list handling.
 */
package com.lantatia.emulian.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 采购单列表中的一行：itemType 1 是卖家（分组）行，2 是该卖家的一件货品。同一卖家的分组行和货品行
 * itemId 相同。列表随 Intent 传给确认页，所以是 Serializable。价格单位：分。
 */
public class PurchaseOrderParentInfo implements Serializable {

    public int itemType;                    //1 卖家行，2 货品行
    public int itemId;                      //分组编号
    public boolean isChecked;               //是否选中
    public boolean isLastChild;             //是否为该卖家的最后一件货品
    public int id_seller;                   //卖家编号
    public String name_seller;              //卖家名称
    public String thumb_seller;             //卖家头像
    public int id_cart_wgoods;              //采购单中货品的编号
    public int catId;
    public int wgoodsId;
    public String wgoodsTitle;
    public String wgoodsThumb;
    public String wgoodsIcon;               //货品标题前的图标
    /**
     * wgoodsPrice is in fen while amount is in yuan, so a unit price of 12000 stands for 120 yuan
     * and must be divided by 100 before it is compared with amount.
     */
    public long wgoodsPrice;                //单价
    public String wgoodsPriceDisplay;       //显示的价格
    public String wgoodsUnit;               //价格单位
    public double wgoodsQuantity;           //采购数量
    public List<String> wgoods_spec_key;    //规格名称
    public List<String> wgoods_spec_value;  //规格值，与名称一一对应
    public String remark;                   //给卖家的备注
    public double count;                    //该卖家货品的合计数量（最后一件货品上）
    public double amount;                   //该卖家货品的合计金额（元，最后一件货品上）

    public int getItemType() {
        return itemType;
    }

    public int getItemId() {
        return itemId;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}

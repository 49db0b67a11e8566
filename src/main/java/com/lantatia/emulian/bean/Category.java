/*
 * Two-level category tree node used by an expandable list through IExpandListBean: getText
 * supplies catname and getChildList the child list. getCategory looks up a category by id across
 * both levels.
 */
package com.lantatia.emulian.bean;

import com.lantatia.emulian.view.expandlist.IExpandListBean;

import java.util.List;

/**
 * 品种分类，两级：主分类的 child 是它的子分类
 */
public class Category implements IExpandListBean {

    public int catid;
    public String catname;
    public int parentid;                //上级分类编号
    public List<Category> child;        //子分类
    public String alias;                //别名
    public String icon;
    public String image;
    public List<String> hotlist;        //热门品种
    public String trade_total;          //交易量
    public String supply_num;           //供应量
    public String purchase_num;         //采购量
    private boolean supplyTradeUp;      //供应量是否上涨
    private boolean purchaseTradeUp;    //采购量是否上涨
    private String pinyin;
    private String sortLetter;

    /**
     * 在主分类及其子分类中找编号为 catId 的分类（先找主分类），找不到时返回 null。
     */
    public static Category getCategory(int catId, List<Category> categories) {
        // Checks all top-level entries before any children, so a top-level id wins over a child
        // with the same id; a null list or no match gives null.
        if (categories == null) {
            return null;
        }
        for (Category category : categories) {
            if (category.catid == catId) {
                return category;
            }
        }
        // Only one level below the top is searched and grandchildren are not visited. Example: id
        // 12 listed under parent 3 is found on this second pass.
        for (Category category : categories) {
            if (category.child == null) {
                continue;
            }
            for (Category sub : category.child) {
                if (sub.catid == catId) {
                    return sub;
                }
            }
        }
        return null;
    }

    public String getAlias() {
        return alias;
    }

    public boolean isSupplyTradeUp() {
        return supplyTradeUp;
    }

    public boolean isPurchaseTradeUp() {
        return purchaseTradeUp;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getSortLetter() {
        return sortLetter;
    }

    @Override
    public String getText() {
        return catname;
    }

    @Override
    public List<Category> getChildList() {
        return child;
    }
}

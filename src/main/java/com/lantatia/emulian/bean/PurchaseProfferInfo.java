package com.lantatia.emulian.bean;

/**
 * 我的采购报价列表中的一项。列表只按条数显示，不读取任何字段。
 */
public class PurchaseProfferInfo {
}

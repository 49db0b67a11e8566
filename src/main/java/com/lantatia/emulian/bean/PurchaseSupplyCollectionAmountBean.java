/*
 * Wraps count statistics for purchases, supplies and collections; each DataBean exposes one
 * read-only count through getValue.
 */
package com.lantatia.emulian.bean;

/**
 * 采购、供应和收藏数量的统计
 */
public class PurchaseSupplyCollectionAmountBean {

    /**
     * 统计列表中的一项
     */
    public static class DataBean {

        private int value;          //数量

        public int getValue() {
            return value;
        }
    }
}

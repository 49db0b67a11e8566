/*
 * Flat name-and-code pair; unlike BOMerchantLocationInfo it has no children, so it cannot form a
 * tree.
 */
package com.lantatia.emulian.bean;

import java.io.Serializable;

/**
 * 提交商家信息时的一级地区（名称和编码）
 */
public class BOMerchantUpdLocationInfo implements Serializable {

    public String name;
    public String mark;

    public BOMerchantUpdLocationInfo(String name, String mark) {
        this.name = name;
        this.mark = mark;
    }
}

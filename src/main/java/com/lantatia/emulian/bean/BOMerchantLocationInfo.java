/*
 * Recursive region tree: each node's children list holds the next administrative level down.
 */
package com.lantatia.emulian.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商家地区：省、市、区三级，children 为下一级
 */
public class BOMerchantLocationInfo implements Serializable {

    public String name;                             //地区名称
    public String mark;                             //行政区划编码
    public List<BOMerchantLocationInfo> children;   //下级地区

    /**
     * Exposes name under getText, the same accessor name Category uses for its display text.
     */
    public String getText() {
        return name;
    }
}

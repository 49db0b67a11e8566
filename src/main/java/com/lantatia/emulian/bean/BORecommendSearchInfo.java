/*
 * Search condition pair; the constructor takes keywords first, then the name of the field to
 * search in.
 */
package com.lantatia.emulian.bean;

/**
 * 商机信息的搜索条件：search_field 是搜索的字段（如 "infoTitle"），keywords 是关键字
 */
public class BORecommendSearchInfo {

    public String keywords;
    public String search_field;

    public BORecommendSearchInfo(String keywords, String search_field) {
        this.keywords = keywords;
        this.search_field = search_field;
    }
}

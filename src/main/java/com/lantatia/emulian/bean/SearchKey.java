/*
 * Holds one popular search term as received from the server.
 */
package com.lantatia.emulian.bean;

/**
 * 热门搜索词
 */
public class SearchKey {

    public String keyword;
}

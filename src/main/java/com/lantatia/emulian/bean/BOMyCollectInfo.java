package com.lantatia.emulian.bean;

/**
 * 我收藏的商机信息，字段与 BOInfo 相同
 */
public class BOMyCollectInfo extends BOInfo {
}

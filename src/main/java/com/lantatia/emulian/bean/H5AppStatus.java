package com.lantatia.emulian.bean;

/**
 * 网页通过 JS 接口报告的页面状态。目前收到后不做处理。
 */
public class H5AppStatus {
}

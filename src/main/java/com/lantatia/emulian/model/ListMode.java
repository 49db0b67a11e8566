package com.lantatia.emulian.model;

/**
 * 供求列表模式
 */
public enum ListMode {
    SEARCH, // 搜索
    FOCUS   // 自选（关注），不显示关注按钮
}

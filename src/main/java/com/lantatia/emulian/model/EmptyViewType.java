package com.lantatia.emulian.model;

/**
 * 列表无数据时空页面的类型，LoadingView 按类型显示对应的提示
 */
public enum EmptyViewType {
    EMPTY,                   // 默认：暂无数据
    SEARCH,                  // 搜索无结果
    ORDER,                   // 订单
    MY_PURCHASE,             // 我的采购
    MY_SUPPLY_,              // 我的货源
    SOURCE_LIST,             // 市场货源
    PURCHASE_LIST,           // 采购列表
    NEWS,                    // 资讯
    TRANSACTION_LIST,        // 交易明细
    BO_LIST_INFO,            // 商机列表
    BO_SEARCH_INFO,          // 商机搜索
    BO_DETAIL_INFO,          // 商机详情
    BO_MY_PUBLISH,           // 我发布的商机
    BO_MERCHANT_LIST,        // 商户列表
    BO_SEARCH_MERCHANT_LIST  // 商户搜索
}

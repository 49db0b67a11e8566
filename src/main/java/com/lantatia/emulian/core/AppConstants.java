package com.lantatia.emulian.core;

/**
 * 应用常量：H5 页面地址等
 */
public class AppConstants {
    /**
     * H5 页面所在的主机，取自 ApiEndpoints.mBaseUrl（只有主机，无结尾斜杠），下面的路径都以 "/" 开头。
     * 和 HttpRequests.baseUrl 一样在类加载时取值，所以要换主机须在首次用到本类之前改 ApiEndpoints.mBaseUrl。
     */
    public static String h5BaseUrl = ApiEndpoints.mBaseUrl;

    /**
     * 以 "/" 结尾的地址后面直接拼 id：woodGoodsUrl + 店铺号，USER_PAGE_URL + 用户 id，
     * woodBizinfoListUrl + 商户的用户 id。店铺号是 URL 的最后一段。
     */
    public static String woodGoodsUrl = h5BaseUrl + "/newApp/wgoods/";
    public static String USER_PAGE_URL = h5BaseUrl + "/newApp/NewMyPage/";
    public static String woodBizinfoListUrl = h5BaseUrl + "/newApp/bizinfo/";

    public static String rateListUrl = h5BaseUrl + "/newApp/rate/list.html";//汇率
    public static String erlianhaoteUrl = h5BaseUrl + "/newApp/price/erlianhaote.html";//今日价格
    public static String tradeProtocolUrl = h5BaseUrl + "/newApp/protocol/trade.html";//交易协议
    public static String paymentProtocolUrl = h5BaseUrl + "/newApp/protocol/payment.html";//支付协议
    public static String authenticateProtocolUrl = h5BaseUrl + "/newApp/protocol/authenticate.html";//认证协议
    public static String authenOrPermissionUrl = h5BaseUrl + "/newApp/help/authenOrPermission.html";//认证与权限说明
    public static String ordinaryOrderUrl = h5BaseUrl + "/newApp/help/ordinaryOrder.html";//普通订单说明
    public static String quicklyOrderUrl = h5BaseUrl + "/newApp/help/quicklyOrder.html";//快速下单说明
    public static String logisticHelpUrl = h5BaseUrl + "/newApp/help/logistic.html";//物流帮助
    public static String assetTwoUrl = h5BaseUrl + "/newApp/about.html";//关于我们
    public static String DEMAND_ORDER_RULE_URL = h5BaseUrl + "/newApp/demandOrder/rule.html";//需求单规则
    public static String INVITE_FRIENDS_URL = h5BaseUrl + "/newApp/invite.html";//邀请好友

    /**
     * 发送短信验证码时的 mb_debug 参数，0 为正式发送
     */
    public static int defaultFlagThree = 0;
}

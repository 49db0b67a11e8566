/*
 * Keeps the app's server hosts and request paths as public static strings, and lets one system
 * property send every host field to a single server when the class initializes. Host fields carry
 * a scheme and a domain, and some also carry a path. Path fields are mostly relative strings
 * shaped like 'segment/name.service' with no leading slash, while a few begin with '/V3.3/web/' or
 * a single '/'. No field is final, so the static block can replace the hosts once at load, and
 * other code may still reassign any field afterwards. Several path fields hold identical strings,
 * yet each is a separate variable.
 */
package com.lantatia.emulian.core;

/**
 * API接口地址管理
 */
public class ApiEndpoints {
    /**
     * Default host with no trailing slash. When the server property is set, this field and
     * mMirrorBaseUrl both become exactly the property value.
     */
    public static String mBaseUrl = "https://m.marketplace.example";
    /**
     * Mirror counterpart of mBaseUrl. After an override the two hold the same string, so code that
     * picks between them reaches the same server either way.
     */
    public static String mMirrorBaseUrl = "https://m.mirror.marketplace.example";
    /**
     * Unlike the bare hosts above, this ends with '/web/g/', trailing slash included. A relative
     * path from the list below can be appended with no separator: adding 'lst/product.service'
     * gives a URL ending in '/web/g/lst/product.service'.
     */
    public static String webGBaseUrl = "https://rest.tradecenter.example/web/g/";
    /**
     * These path pieces begin with a slash and the static block never touches them, so they keep
     * their values whatever the server property says. Appended to a host without a trailing slash,
     * such as mBaseUrl, they form a single '/' boundary.
     */
    public static String accountPath = "/account";
    public static String applyPath = "/apply";
    public static String orderCancelPath = "/ordercancel";
    public static String enterpriseQueryPath = "/enterprisequery";
    public static String registerQueryPath = "/registerquery";
    /**
     * The three rests hosts differ only in their subdomain by default. When the property is set,
     * all three collapse to the same server value.
     */
    public static String restsBaseUrl = "https://rests.tradecenter.example";//生产
    public static String devRestsBaseUrl = "https://rests.dev.tradecenter.example";//开发
    public static String mirrorRestsBaseUrl = "https://rests.mirror.tradecenter.example";
    /**
     * Ends with '?poid=', so any string appended to it becomes the value of the poid query
     * parameter. The default uses plain http, while the override takes its scheme from the
     * property value.
     */
    public static String paySuccessUrlPrefix = "http://wap.tradecenter.example/paySuccess.html?poid=";
    /**
     * Carries the path '/business/service' after its host. The override keeps that path and swaps
     * only the host part.
     */
    public static String devLjlpayBusinessBaseUrl = "https://dev.ljlpay.com/business/service";
    /**
     * Carries '/service/v2' by default, but the override sets it to the bare property value with
     * no path appended.
     */
    public static String ljlDataBaseUrl = "https://www.ljldata.com/service/v2";
    /**
     * Same '/web/g/' shape and trailing slash as webGBaseUrl, and the override gives it the
     * identical string.
     */
    public static String mirrorWebGBaseUrl = "https://rest.mirror.tradecenter.example/web/g/";
    public static String httpScheme = "http://";
    public static String httpSchemeCopy = "http://";

    /**
     * Relative paths from here on have no leading slash and no host. The override never rewrites
     * them, so only the host fields decide which server they reach. This field holds the same
     * string as lstNumWOrder further down.
     */
    public static String lstNumWOrderV2 = "lstnum/worder.service";
    public static String cashAccount = "cash/account.service";
    public static String oneOrder = "one/order.service";
    public static String onePayCert = "one/paycert.service";
    public static String listProduct = "lst/product.service";
    public static String oSendOrder = "osend/order.service";
    public static String oneLogBack = "one/logback.service";
    public static String listHelp = "lst/help.service";
    public static String oneAds = "one/ads.service";
    public static String bindAuth = "bind/auth.service";
    public static String updateCoupon = "upd/coupon.service";
    public static String listLOrder = "lst/lorder.service";
    public static String addInfoCollection = "add/infoCollection.service";
    public static String wSupplyWGoods = "wsupply/wgoods.service";
    public static String addInfoMessageDetail = "add/infoMessageDetail.service";
    public static String oneFocus = "one/focus.service";
    public static String addPoffer = "add/poffer.service";
    public static String listAddress = "lst/address.service";
    public static String addInfoLeaveMessage = "add/infoLeaveMessage.service";
    public static String listNode = "lst/node.service";
    public static String oStockupOrder = "ostockup/order.service";
    public static String listWOrder = "lst/worder.service";
    /**
     * Same path as listAds; the V2 in the name does not change the string.
     */
    public static String listAdsV2 = "lst/ads.service";
    public static String listWOnSale = "lst/wonsale.service";
    public static String oPaymentOrder = "opayment/order.service";
    public static String deleteWPurchase = "del/wpurchase.service";
    public static String sendPackWOrder = "sendpack/worder.service";
    public static String oneAccount = "one/account.service";
    public static String confirmWOrder = "confirm/worder.service";
    public static String listAreas = "lst/areas.service";
    public static String addSupply = "add/supply.service";
    public static String addFocus = "add/focus.service";
    public static String oneAsOrder = "one/asorder.service";
    public static String updatePasswdAuth = "updpasswd/auth.service";
    public static String updateAsOrder = "upd/asorder.service";
    public static String onePurchase = "one/purchase.service";
    public static String listAds = "lst/ads.service";
    /**
     * Same path as whoTgWGoods; each is its own variable, so reassigning one leaves the other
     * unchanged.
     */
    public static String whoTgWGoodsV2 = "whotg/wgoods.service";
    public static String wSupplyWSupply = "wsupply/wsupply.service";
    public static String numFFocus = "numf/focus.service";
    public static String addWOrder = "add/worder.service";
    public static String listSearch = "lst/search.service";
    public static String listTrieFilter = "lst/triefilter.service";
    public static String listPrices = "lst/prices.service";
    public static String addUpload = "add/upload.service";
    /**
     * Same path as uRecommendWGoods; the two are separate variables with equal text.
     */
    public static String uRecommendWGoodsV2 = "urecommend/wgoods.service";
    public static String oneCharge = "one/charge.service";
    public static String addWPaOrder = "add/wpaorder.service";
    public static String addInfoReadLog = "add/infoReadLog.service";
    public static String oOfferOrder = "ooffer/order.service";
    public static String listWGoods = "lst/wgoods.service";
    public static String wNewestWGoods = "wnewest/wgoods.service";
    public static String deleteInfoDetail = "del/infoDetail.service";
    public static String oneChat = "one/chat.service";
    public static String addAsOrder = "add/asorder.service";
    public static String setDefaultAddress = "setdefault/address.service";
    public static String oneWPurchase = "one/wpurchase.service";
    public static String listPoffer = "lst/poffer.service";
    public static String addLRepayment = "add/lrepayment.service";
    public static String deleteAsOrder = "del/asorder.service";
    public static String prequeryLRepayment = "prequery/lrepayment.service";
    public static String updatePush = "upd/push.service";
    public static String whoTgWGoods = "whotg/wgoods.service";
    public static String addWGoods = "add/wgoods.service";
    public static String wRecommendWGoods = "wrecommend/wgoods.service";
    public static String orefundOrder = "orefund/order.service";
    public static String listServiceStation = "lst/servicestation.service";
    public static String addUploadN = "nadd/upload.service";
    public static String listMessage = "lst/message.service";
    public static String oneMapCategory = "one/mapCategory.service";
    /**
     * Same path as updateWGoods and updateWGoodsV3. Reassigning one of the three at runtime leaves
     * the other two as they are.
     */
    public static String updateWGoodsV2 = "upd/wgoods.service";
    public static String wNearbyWGoods = "wnearby/wgoods.service";
    public static String wpDetailWPurchase = "wpdetail/wpurchase.service";
    public static String listInfoRecommend = "lst/infoRecommend.service";
    public static String addInfoPhone = "add/infoPhone.service";
    public static String uRecommendWGoods = "urecommend/wgoods.service";
    public static String oneValidate = "one/validate.service";
    public static String cancelWOrder = "cancel/worder.service";
    public static String listBankCard = "lst/bankcard.service";
    public static String listSupply = "lst/supply.service";
    public static String oneCompany = "one/company.service";
    public static String listInfoCategory = "lst/infoCategory.service";
    public static String wpaUserNumWpaOrder = "wpausernum/wpaorder.service";
    public static String oneCart = "one/cart.service";
    public static String listCoupon = "lst/coupon.service";
    public static String oneNews = "one/news.service";
    public static String reUploadImageCreditAccount = "reUploadimage/creditaccount.service";
    public static String lstNumWOrder = "lstnum/worder.service";
    public static String oneAppUpdate = "one/appUpdate.service";
    public static String oneInfoAnalysis = "one/infoAnalysis.service";
    /**
     * Same path as oneCharge; the V2 suffix does not alter the string.
     */
    public static String oneChargeV2 = "one/charge.service";
    public static String homePrices = "home/prices.service";
    public static String addInfoDetail = "add/infoDetail.service";
    public static String oneWSnapshot = "one/wsnapshot.service";
    public static String addCreditAccount = "add/creditaccount.service";
    public static String addWPurchase = "add/wpurchase.service";
    public static String listInfoRecommendLocation = "lst/infoRecommendLocation.service";
    public static String updateRedPoint = "upd/redpoint.service";
    public static String oneWConditions = "one/wconditions.service";
    public static String updateButton = "upd/button.service";
    public static String codeListAreas = "codelst/areas.service";
    public static String searchStationCode = "search/stationcode.service";
    /**
     * Same path as addCharge; both start with the same 'add/charge.service' text.
     */
    public static String addChargeV2 = "add/charge.service";
    public static String oneMessageCount = "one/messagecount.service";
    public static String listInfoMessage = "lst/infoMessage.service";
    public static String smsAuth = "sms/auth.service";
    public static String listOrderType = "lst/ordertype.service";
    public static String cancelValidate = "cancel/validate.service";
    public static String hotQSearch = "hotq/search.service";
    /**
     * Starts with a slash and its own '/V3.3/web/' prefix, unlike the relative paths. Joining it
     * to a base that already ends in '/', such as webGBaseUrl, yields a double slash. Joining it
     * to a bare host such as mBaseUrl yields a single one.
     */
    public static String porderAdd = "/V3.3/web/porder/add.service";
    public static String hotCCategory = "hotc/category.service";
    public static String oneWGoods = "one/wgoods.service";
    public static String statisticsMerchant = "statistics/merchant.service";
    public static String updateInfoCollection = "upd/infoCollection.service";
    public static String refuseRefundAsOrder = "refuserefund/asorder.service";
    public static String oneInfoMessageCount = "one/infoMessageCount.service";
    public static String updateWSubscribe = "upd/wsubscribe.service";
    public static String wpMyListWPurchase = "wpmylst/wpurchase.service";
    /**
     * One of the trkOrder and trkMethod paths that share the '/V3.3/web/' prefix and leading
     * slash. They follow the same joining rule as porderAdd.
     */
    public static String trkOrderAdd = "/V3.3/web/trkOrder/add.service";
    public static String confirmRefundAsOrder = "confirmrefund/asorder.service";
    public static String dealTypeWOrder = "dealtype/worder.service";
    public static String payBalancePOrder = "paybalance/porder.service";
    public static String listWConditions = "lst/wconditions.service";
    public static String ccheckCreditInfo = "ccheck/creditinfo.service";
    public static String issetPayWdAccount = "issetpaywd/account.service";
    public static String oneInfoMessageDetail = "one/infoMessageDetail.service";
    public static String oneMerchant = "one/merchant.service";
    public static String oneMlPark = "one/mlpark.service";
    public static String stockupWOrder = "stockup/worder.service";
    public static String oneWOrder = "one/worder.service";
    public static String listInfoRecommendWords = "lst/infoRecommendWords.service";
    public static String ljlpayBusinessService = "payinfo/ljlpay.service";
    public static String listChat = "lst/chat.service";
    public static String listWCategory = "lst/wcategory.service";
    public static String listMlzxProduct = "lst/mlzxproduct.service";
    public static String trkMethodList = "/V3.3/web/trkMethod/lst.service";
    public static String updateWGoodsV3 = "upd/wgoods.service";
    public static String updateCartWGoods = "upd/cartwgoods.service";
    public static String oneProduct = "one/product.service";
    public static String oCommentOrder = "ocomment/order.service";
    public static String depositeListWOrder = "depositelst/worder.service";
    public static String trkOrderList = "/V3.3/web/trkOrder/lst.service";
    public static String trkOrderOne = "/V3.3/web/trkOrder/one.service";
    public static String addLOrder = "add/lorder.service";
    public static String listMapMerchantTitle = "lst/mapMerchantTitle.service";
    public static String listArea = "lst/area.service";
    public static String listInfoSearch = "lst/infoSearch.service";
    public static String addAddress = "add/address.service";
    public static String deleteCart = "del/cart.service";
    public static String addCart = "add/cart.service";
    public static String listMapArea = "lst/mapArea.service";
    public static String listCart = "lst/cart.service";
    public static String shippingTypeWOrder = "shippingtype/worder.service";
    public static String confirmCardBankCard = "confirmcard/bankcard.service";
    public static String listMapMerchantPublish = "lst/mapMerchantPublish.service";
    public static String listNotice = "lst/notice.service";
    public static String oneLOrder = "one/lorder.service";
    public static String oneMessage = "one/message.service";
    public static String wpNewestWPurchase = "wpnewest/wpurchase.service";
    /**
     * Same path as deleteAsOrder; the two strings are equal but stored separately.
     */
    public static String deleteAsOrderV2 = "del/asorder.service";
    public static String deleteWOrder = "del/worder.service";
    public static String listWOrderWGoods = "lst/worderwgoods.service";
    public static String listNews = "lst/news.service";
    public static String listHomeBtn = "lst/homebtn.service";
    public static String oneUserMerchantStatus = "one/userMerchantStatus.service";
    public static String updateAddress = "upd/address.service";
    public static String oneMapMerchant = "one/mapMerchant.service";
    public static String oneMapMerchantClaim = "one/mapMerchantClaim.service";
    public static String userListWGoods = "userlst/wgoods.service";
    public static String addWRequirement = "add/wrequirment.service";
    public static String trkOrderCancelTop = "/V3.3/web/trkOrder/cancelTop.service";
    public static String updateWGoods = "upd/wgoods.service";
    public static String addCartWGoods = "add/cartwgoods.service";
    public static String trkMethodOne = "/V3.3/web/trkMethod/one.service";
    public static String oneMapMerchantDetail = "one/mapMerchantDetail.service";
    public static String updatePayWdAccountV2 = "updpaywd/account.service";
    public static String oneInfoModelAnalysis = "one/infoModelAnalysis.service";
    public static String remoteAuth = "remote/auth.service";
    public static String updateChat = "upd/chat.service";
    public static String listFocus = "lst/focus.service";
    public static String updateMerchant = "upd/merchant.service";
    public static String addOrderMerchant = "add/order.service";
    public static String listMapMerchant = "lst/mapMerchant.service";
    public static String listLedger = "lst/ledger.service";
    public static String oneInfoDetail = "one/infoDetail.service";
    public static String listInfoMessageDetail = "lst/infoMessageDetail.service";
    public static String oneInfoLike = "one/infoLike.service";
    public static String updateWOrder = "upd/worder.service";
    public static String trkOrderTop = "/V3.3/web/trkOrder/top.service";
    public static String listCurrency = "lst/currency.service";
    public static String addNoticeLog = "add/noticelog.service";
    public static String listPurchase = "lst/purchase.service";
    public static String oneInfoCountPublish = "one/infoCountPublish.service";
    public static String trkOrderDel = "/V3.3/web/trkOrder/del.service";
    public static String listInfoIndex = "lst/infoIndex.service";
    public static String oneAddress = "one/address.service";
    public static String oneCreditAccount = "one/creditaccount.service";
    public static String listBackground = "lst/background.service";
    public static String listCategory = "lst/category.service";
    public static String updateWOrderWGoods = "upd/worderwgoods.service";
    public static String localAuth = "local/auth.service";
    public static String bgPicsMerchant = "bgpics/merchant.service";
    public static String reasonListWOrder = "reasonlst/worder.service";
    public static String listWPurchase = "lst/wpurchase.service";
    public static String updateWPurchase = "upd/wpurchase.service";
    /**
     * Same path as myListWGoods; the V2 suffix changes only the field name.
     */
    public static String myListWGoodsV2 = "mylst/wgoods.service";
    public static String addStartupLog = "add/startuplog.service";
    public static String listWProducingArea = "lst/wproducingarea.service";
    public static String listWUnit = "lst/wunit.service";
    public static String doorGodAuth = "doorgod/auth.service";
    public static String myListWGoods = "mylst/wgoods.service";
    public static String addAuth = "add/auth.service";
    public static String untreatedNumWpSupply = "untreatednum/wpsupply.service";
    public static String listWpConditions = "lst/wpconditions.service";
    public static String sendSms = "send/sms.service";
    public static String detailMerchant = "detail/merchant.service";
    public static String oneImgVerification = "one/imgverification.service";
    public static String listWPaOrder = "lst/wpaorder.service";
    public static String updateAuth = "upd/auth.service";
    public static String suggestSearch = "suggest/search.service";
    public static String addValidate = "add/validate.service";
    public static String wDetailWGoods = "wdetail/wgoods.service";
    public static String listValidate = "lst/validate.service";
    public static String listStatistics = "lst/statistics.service";
    public static String deleteWGoods = "del/wgoods.service";
    public static String deleteFocus = "del/focus.service";
    public static String updateInfoDetail = "upd/infoDetail.service";
    public static String addCharge = "add/charge.service";
    public static String cHomeCategory = "chome/category.service";
    public static String listInfoCollection = "lst/infoCollection.service";
    public static String listContact = "lst/contact.service";
    public static String addPurchase = "add/purchase.service";
    public static String nearbySupply = "nearby/supply.service";
    public static String allPaySendPackWOrder = "allpaysendpack/worder.service";
    public static String listCharge = "lst/charge.service";
    /**
     * Same path as confirmWOrder; equal text in two independent fields.
     */
    public static String confirmWOrderV2 = "confirm/worder.service";
    public static String addMapMerchantDetail = "add/mapMerchantDetail.service";
    public static String deleteAddress = "del/address.service";
    public static String updateMapMerchantDetail = "upd/mapMerchantDetail.service";
    public static String ljlpayAppInfo = "ljlappinfo/ljlpay.service";
    public static String addBankCard = "add/bankcard.service";
    public static String deleteCartWGoods = "del/cartwgoods.service";
    public static String hotArea = "hot/area.service";
    public static String updateInfoCategory = "upd/infoCategory.service";
    public static String deleteBankCard = "del/bankcard.service";
    public static String bankListBankCard = "banklst/bankcard.service";
    public static String preOrdersCartWGoods = "preorders/cartwgoods.service";
    public static String listRedPoint = "lst/redpoint.service";
    public static String addPOrder = "add/porder.service";
    public static String fastAddWOrder = "fastadd/worder.service";
    public static String listOrder = "lst/order.service";
    public static String listForexRate = "lst/forexrate.service";
    public static String payBankCardPOrder = "paybankcard/porder.service";
    public static String onePOrder = "one/porder.service";
    public static String payOfflinePOrder = "payoffline/porder.service";
    public static String listButton = "lst/button.service";
    public static String inCartWGoods = "incart/wgoods.service";
    public static String listAdsense = "lst/adsense.service";
    public static String listCompanyBankCard = "lst/compybankcard.service";
    public static String listWPort = "lst/wport.service";
    public static String gainMerchant = "gain/merchant.service";
    public static String listMessageCount = "lst/messagecount.service";
    public static String oCancelOrder = "ocancel/order.service";

    /**
     * The setting "emulian.server" (a system property, e.g. http://127.0.0.1:8080) points every
     * host above at that one server, before any class copies a base URL.
     */
    static {
        // Read once, during class initialization, so setting the property after ApiEndpoints has
        // loaded changes nothing here. Returns null when the property is absent.
        String server = System.getProperty("emulian.server");
        // An absent property and an empty one both leave every default untouched. Any non-empty
        // text is used as given, with no trimming and no check for a trailing slash.
        if (server != null && !server.isEmpty()) {
            // Chained assignment: the value goes to mMirrorBaseUrl first, and that result goes to
            // mBaseUrl, so the two hold the same string.
            mBaseUrl = mMirrorBaseUrl = server;
            restsBaseUrl = devRestsBaseUrl = mirrorRestsBaseUrl = server;
            // Rebuilds the suffix the defaults carry. With the property set to S, both fields
            // become S + '/web/g/', keeping the trailing slash that lets relative paths follow
            // with no separator. If S itself ends in '/', the result contains '//web/g/'.
            webGBaseUrl = mirrorWebGBaseUrl = server + "/web/g/";
            paySuccessUrlPrefix = server + "/paySuccess.html?poid=";
            // The '/business/service' suffix is rebuilt on top of S, so with S as the property
            // this field becomes S + '/business/service'.
            devLjlpayBusinessBaseUrl = server + "/business/service";
            ljlDataBaseUrl = server;
        }
    }
}

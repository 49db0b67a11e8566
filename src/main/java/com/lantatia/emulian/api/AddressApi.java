/*
 * Builds the request parameters for the shipping-address calls and passes each set to
 * HttpRequests.getPath, together with an endpoint from ApiEndpoints and the caller's callback. No
 * method keeps state or returns a value, so results arrive only through the callback. Every method
 * except getAddressOptions adds the fixed "mid" value "16". saveAddress and updateAddress copy the
 * same seven Address fields; updateAddress also sends the bean's itemid as "aid".
 */
package com.lantatia.emulian.api;

import android.content.Context;

import com.lantatia.emulian.bean.Address;
import com.lantatia.emulian.core.ApiEndpoints;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.net.RequestParams;

/**
 * 送货地址及相关API类
 */
public class AddressApi {

    /**
     * 保存收货地址
     *
     * @param context
     * @param address  收货地址参数集
     * @param callback
     */
    public static void saveAddress(Context context, Address address, HttpRequests.Callback callback) {
        // The Address fields are copied as they stand, with no null or empty check here, so any
        // form validation has to happen before this call.
        RequestParams params = new RequestParams();
        params.put("mid", "16");
        params.put("username", address.username);
        params.put("areaid", address.areaid);
        params.put("truename", address.truename);
        params.put("address", address.address);
        params.put("postcode", address.postcode);
        params.put("telephone", address.telephone);
        params.put("mobile", address.mobile);
        HttpRequests.getPath(context, ApiEndpoints.addAddress, params, callback);
    }

    /**
     * 更新收货地址
     *
     * @param context
     * @param address  收货地址参数集
     * @param callback
     */
    public static void updateAddress(Context context, Address address, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("mid", "16");
        // The record is identified by the bean's itemid under the key "aid". deleteAddress and
        // getAddress use the same key but take the id as a plain int.
        params.put("aid", address.itemid);
        params.put("username", address.username);
        params.put("areaid", address.areaid);
        params.put("truename", address.truename);
        params.put("address", address.address);
        params.put("postcode", address.postcode);
        params.put("telephone", address.telephone);
        params.put("mobile", address.mobile);
        HttpRequests.getPath(context, ApiEndpoints.updateAddress, params, callback);
    }

    /**
     * 删除收货地址
     *
     * @param context
     * @param aid      收货地址id
     * @param callback
     */
    public static void deleteAddress(Context context, int aid, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("mid", "16");
        // aid is an int here, so the caller must already hold the numeric id of the address
        // record.
        params.put("aid", aid);
        HttpRequests.getPath(context, ApiEndpoints.deleteAddress, params, callback);
    }

    /**
     * 获取单个收货地址
     *
     * @param context
     * @param aid      收货地址id
     * @param callback
     */
    public static void getAddress(Context context, int aid, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("mid", "16");
        params.put("aid", aid);
        HttpRequests.getPath(context, ApiEndpoints.oneAddress, params, callback);
    }

    /**
     * 获取收货地址列表
     *
     * @param context
     * @param username
     * @param page
     * @param pageSize
     * @param callback
     */
    public static void listAddresses(Context context, String username, int page, int pageSize,
            HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("mid", "16");
        params.put("username", username);
        params.put("page", page);
        // The page-size key is the lower-case "pagesize", unlike the camel-case "pageSize" used in
        // BusinessApi. Keep that spelling when changing this call.
        params.put("pagesize", pageSize);
        HttpRequests.getPath(context, ApiEndpoints.listAddress, params, callback);
    }

    /**
     * 获取选择收货地址的中国地区
     *
     * @param context
     * @param callback
     */
    public static void getAddressOptions(Context context, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        // An empty parameter set is sent: this is the only call in the class with no "mid" and no
        // user data.
        HttpRequests.getPath(context, ApiEndpoints.listAreas, params, callback);
    }

    /**
     * 将收货地址设置为默认地址
     *
     * @param context
     * @param addrId
     * @param username
     * @param callback
     */
    public static void setDefaultAddress(Context context, int addrId, String username,
            HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("addrId", addrId);
        params.put("username", username);
        // Only this call sends a version "v" of "3.0", and it names the id "addrId" rather than
        // "aid". The keys have to match what this endpoint reads.
        params.put("v", "3.0");
        params.put("mid", "16");
        HttpRequests.getPath(context, ApiEndpoints.setDefaultAddress, params, callback);
    }

}

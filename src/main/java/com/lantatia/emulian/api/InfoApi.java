/*
 * Static wrappers that fetch lookup data: producing areas, category and type lists, field
 * conditions and units. Each builds a RequestParams and hands it to HttpRequests.getPath along
 * with the caller's callback. Nothing is kept between calls.
 */
package com.lantatia.emulian.api;

import android.content.Context;

import com.lantatia.emulian.core.ApiEndpoints;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.net.RequestParams;

/**
 * Each method issues one GET. Only getFieldDetail and listUnits add a parameter.
 */
public class InfoApi {

    public static void listProducingAreas(Context context, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        HttpRequests.getPath(context, ApiEndpoints.listWProducingArea, params, callback);
    }

    public static void getCategoryTree(Context context, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        // The category tree is read from the listWPort endpoint, while getProductTypes below reads
        // listWCategory, so the method names do not match the endpoint names.
        HttpRequests.getPath(context, ApiEndpoints.listWPort, params, callback);
    }

    public static void getProductTypes(Context context, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        HttpRequests.getPath(context, ApiEndpoints.listWCategory, params, callback);
    }

    public static void getFieldDetail(String field, Context context, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("field", field);
        // The field name is the only input, so one call returns the conditions for a single field.
        HttpRequests.getPath(context, ApiEndpoints.oneWConditions, params, callback);
    }

    public static void listUnits(Context context, int catId, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        // Units are filtered by the category id, so the list depends on which catId the caller
        // passes.
        params.put("catId", catId);
        HttpRequests.getPath(context, ApiEndpoints.listWUnit, params, callback);
    }
}

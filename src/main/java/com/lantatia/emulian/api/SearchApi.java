/*
 * Wraps the search endpoints: full search, keyword suggestions and hot words. Each builds
 * RequestParams and calls HttpRequests.getPath with the caller's callback.
 */
package com.lantatia.emulian.api;

import android.content.Context;

import com.lantatia.emulian.core.ApiEndpoints;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.net.RequestParams;

public class SearchApi {

    public static void searchInfo(Context context, int moduleId, String keyword, int page, int pageSize, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("mid", moduleId);
        // The module id picks info_type: 4 gives company, 5 supply, 6 purchase and 16 product. Any
        // other id sends a null info_type, while mid still carries the id.
        params.put("info_type", moduleId == 4 ? "company" :
                moduleId == 5 ? "supply" : moduleId == 6 ? "purchase" : moduleId == 16 ? "product" : null);
        params.put("keyword", keyword);
        params.put("page", page);
        params.put("pagesize", pageSize);
        // A logged-out user sends an empty userid, and a logged-in one sends the current user's id
        // as a string. Both area filters are fixed at 0.
        params.put("userid", MainApplication.isLoggedIn() ? MainApplication.getCurrentUser().userid + "" : "");
        params.put("areaid", 0);
        params.put("query_areaid", 0);

        HttpRequests.getPath(context, ApiEndpoints.listSearch, params, callback);
    }

    public static void searchSuggestions(Context context, String keyword, String type, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("info_type", type);
        params.put("keyword", keyword);
        // Suggestions and hot words send a fixed v of "3.4". The hot-word request carries nothing
        // else.
        params.put("v", "3.4");
        HttpRequests.getPath(context, ApiEndpoints.suggestSearch, params, callback);
    }

    public static void getSearchHotWords(Context context, int moduleId, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("v", "3.4");
        HttpRequests.getPath(context, ApiEndpoints.hotQSearch, params, callback);
    }
}

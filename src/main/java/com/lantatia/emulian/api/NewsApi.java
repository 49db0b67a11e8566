/*
 * Sends requests for news details, news lists and news comments. Details and lists go to endpoint
 * paths through HttpRequests.postPath and carry the MID_NEWS module id. Comment calls use
 * HttpRequests.post without a path and pick the server operation through an "action" parameter.
 */
package com.lantatia.emulian.api;

import android.content.Context;

import com.lantatia.emulian.core.ApiEndpoints;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.net.RequestParams;

public class NewsApi {

    /**
     * Module id sent as "mid" by getNewsDetail and getNewsList only, not by the comment calls.
     */
    private static final String MID_NEWS = "21";

    /**
     * 新闻详情
     */
    public static void getNewsDetail(Context context, int id, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("mid", MID_NEWS);
        // The id is turned into a string by concatenation, while getNewsList passes its ints to
        // RequestParams unchanged.
        params.put("id", "" + id);
        HttpRequests.postPath(context, ApiEndpoints.oneNews, params, callback);
    }

    /**
     * 新闻列表
     */
    public static void getNewsList(Context context, int id_sort, int page, int pageSize, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("mid", MID_NEWS);
        params.put("id_sort", id_sort);
        params.put("page", page);
        params.put("pagesize", pageSize);
        HttpRequests.postPath(context, ApiEndpoints.listNews, params, callback);
    }

    /**
     * 新闻评论列表
     */
    public static void getNewsComments(Context context, int id_post, int pageIndex, int pageSize, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        // No endpoint path is given, so the action value alone selects the comment list operation.
        params.put("action", "newsCommentList");
        params.put("id_post", String.valueOf(id_post));
        params.put("page_index", String.valueOf(pageIndex));
        params.put("page_size", String.valueOf(pageSize));
        HttpRequests.post(context, params, callback);
    }

    /**
     * 提交新闻评论
     */
    public static void postNewsComment(Context context, int id, String name, String content, String mail, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("action", "addNewsComment");
        // Unlike getNewsComments, the post id goes in as an int, and name, comment and mail go
        // through as given.
        params.put("id_post", id);
        params.put("name", name);
        params.put("comment", content);
        params.put("mail", mail);
        HttpRequests.post(context, params, callback);
    }
}

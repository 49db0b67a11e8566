/*
 * Shows categories as a grid of checkable items. setSubscribeList builds one SubscribeInfo per
 * category, marked from the ids saved in AppPrefs, and gives a new SubscribeAdapter the shared
 * checkedCatIds list. The OK button first saves checkedCatIds locally, then sends them to the
 * server as a comma-joined string. The parsed reply, or null on failure, goes to
 * OnCompleteListener. The local save happens whether or not the server call succeeds.
 */
package com.lantatia.emulian.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.baas.tbk884.R;
import com.lantatia.emulian.adapter.SubscribeAdapter;
import com.lantatia.emulian.api.WoodGoodsApi;
import com.lantatia.emulian.bean.Category;
import com.lantatia.emulian.bean.SubscribeInfo;
import com.lantatia.emulian.core.AppPrefs;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 市场列表的订阅菜单：从品种中选择关注的品种，确定后保存到本地并提交服务器，
 * 再把服务器返回的订阅品种交给 OnCompleteListener
 */
public class MarketSubscribeView extends LinearLayout {

    private final GridView gridView;
    /**
     * Both lists are kept for the life of the view and refilled in place; the current adapter
     * holds these same objects.
     */
    private final List<SubscribeInfo> subscribeList = new ArrayList<>();
    private final List<Integer> checkedCatIds = new ArrayList<>();
    private OnCompleteListener onCompleteListener;

    public MarketSubscribeView(Context context) {
        this(context, null);
    }

    public MarketSubscribeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundResource(R.color.white);
        LayoutInflater.from(context).inflate(R.layout.view_market_subscribe, this);
        gridView = (GridView) findViewById(R.id.market_subscribe_gv);
        findViewById(R.id.market_subscribe_ok_tv).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        this.onCompleteListener = listener;
    }

    /**
     * 用品种列表生成选项，已订阅（本地保存过）的品种为选中状态
     */
    public void setSubscribeList(List<Category> categories) {
        // If nothing is saved (null), every category starts unchecked.
        List<Integer> saved = AppPrefs.getSubscribeCatIds();
        subscribeList.clear();
        // Cleared so ids checked in an earlier list do not carry over.
        checkedCatIds.clear();
        if (categories != null) {
            for (Category category : categories) {
                SubscribeInfo info = new SubscribeInfo();
                info.catid = category.catid;
                info.catname = category.catname;
                // Example: with saved ids [2, 5], only the categories with catid 2 or 5 start
                // checked.
                info.is_subscribe = saved != null && saved.contains(category.catid);
                subscribeList.add(info);
            }
        }
        // Binding a checked row records its id in checkedCatIds through the adapter's listener.
        gridView.setAdapter(new SubscribeAdapter(getContext(), subscribeList, checkedCatIds));
    }

    private void submit() {
        // A separate copy is saved, apart from the list the adapter keeps changing.
        AppPrefs.setSubscribeCatIds(new ArrayList<>(checkedCatIds));
        StringBuilder ids = new StringBuilder();
        // Ids [3, 7] become "3,7". With nothing checked, an empty string is sent.
        for (Integer id : checkedCatIds) {
            if (ids.length() > 0) ids.append(",");
            ids.append(id);
        }
        WoodGoodsApi.updateSubscription(getContext(), ids.toString(), new HttpRequests.Callback() {
            @Override
            public void onSuccess(String response) {
                List<Category> categories = GsonHolder.getGson().fromJson(response, new TypeToken<List<Category>>() {
                }.getType());
                // An empty reply also parses to null, so the listener then gets null, the same as
                // on failure.
                complete(categories);
            }

            @Override
            public void onFail(String msg) {
                complete(null);
            }
        });
    }

    private void complete(List<Category> categories) {
        if (onCompleteListener != null) {
            onCompleteListener.onComplete(categories);
        }
    }

    public interface OnCompleteListener {
        /**
         * @param categoryList 订阅的品种，提交失败时为 null
         */
        void onComplete(List<Category> categoryList);
    }
}

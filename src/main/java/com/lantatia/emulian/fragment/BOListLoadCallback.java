/*
 * Handles the BO list response for HomeBOListFragment. On success it parses the JSON into BOInfo
 * items, adds them to the adapter, advances mIndex, installs an "all loaded" footer, then either
 * shows the no-data state or hides the loading view. On failure it removes the footer and shows
 * the network error state.
 */
package com.lantatia.emulian.fragment;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.BOInfo;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.model.EmptyViewType;
import com.lantatia.emulian.utils.DeviceUtils;
import com.lantatia.emulian.utils.GsonHolder;
import com.lantatia.emulian.utils.ListUtils;

import java.util.List;

import org.json.JSONException;

class BOListLoadCallback implements HttpRequests.Callback {

    final HomeBOListFragment fragment;
    final boolean append;

    BOListLoadCallback(HomeBOListFragment fragment, boolean append) {
        this.fragment = fragment;
        this.append = append;
    }

    @Override
    public void onFail(String err) {
        fragment.adapter.setFooterView(null);
        fragment.loadingView.netErr();
    }

    @Override
    public void onSuccess(String str) throws JSONException {
        // The token keeps the generic List<BOInfo> type that Gson needs; a raw List class would
        // yield untyped maps.
        List<BOInfo> list = GsonHolder.getGson().fromJson(str, new BOInfoListToken(this).getType());

        // mIndex advances on every successful response, even one that returns no items.
        fragment.mIndex++;
        fragment.adapter.addAll(list);
        // 添加底部文本显示
        LinearLayout l = new LinearLayout(fragment.context);
        // The footer is a full-width white block padded 15 dp on each side, holding a 1 px divider
        // and a centred 50 dp text.
        l.setPadding(DeviceUtils.dpToPx(fragment.context, 15), 0, DeviceUtils.dpToPx(fragment.context, 15), 0);
        l.setBackgroundResource(R.color.white);
        l.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        l.setOrientation(LinearLayout.VERTICAL);
        View v = new View(fragment.context);
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        v.setBackgroundResource(R.color.divider_color2);
        l.addView(v);
        TextView textView = new TextView(fragment.context);
        textView.setText("已加载全部");
        textView.setTextColor(fragment.context.getResources().getColor(R.color.title_color));
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.dpToPx(fragment.context, 50)));
        textView.setGravity(Gravity.CENTER);
        l.addView(textView);
        fragment.adapter.setFooterView(l);

        // The footer is built first and removed again here, so with the flag set and an empty
        // adapter only the no-data view remains.
        if (append && ListUtils.isEmpty(fragment.adapter.getAllData())) {
            fragment.loadingView.noData(EmptyViewType.BO_LIST_INFO);
            fragment.adapter.setFooterView(null);
        } else {
            fragment.loadingView.hide();
        }
    }
}

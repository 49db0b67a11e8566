/*
 * Shows a search box above a list of logistic stations loaded from the server. Each edit of the
 * box trims the text and starts a new search, and the constructor runs one empty-keyword search so
 * the list is filled when the view opens. A reply counts only if it answers the latest keyword. It
 * is parsed with Gson into the stations list that backs the adapter, and the adapter is then
 * notified. A tap on a row hands that station to the listener's onSelected, and the cancel text
 * calls onCancel; with no listener set, both taps do nothing.
 */
package com.lantatia.emulian.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.api.PostApi;
import com.lantatia.emulian.bean.logistic.LogisticStationInfo;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 物流站点选择：输入关键字在服务器搜索站点，点选一个站点或取消
 */
public class LogisticStationView extends LinearLayout {

    /**
     * The adapter reads this same list object, so search results are written into it in place and
     * then announced with notifyDataSetChanged.
     */
    private final List<LogisticStationInfo> stations = new ArrayList<>();
    private final ArrayAdapter<LogisticStationInfo> adapter;
    private OnStationActionListener onStationActionListener;
    /**
     * Keyword of the latest search; replies to older searches are dropped.
     */
    private String keyword = "";

    public LogisticStationView(Context context) {
        this(context, null);
    }

    public LogisticStationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundResource(R.color.white);
        LayoutInflater.from(context).inflate(R.layout.view_logistic_station, this);
        EditText searchEt = (EditText) findViewById(R.id.logistic_station_search_et);
        ListView listView = (ListView) findViewById(R.id.logistic_station_lv);

        adapter = new ArrayAdapter<LogisticStationInfo>(context, android.R.layout.simple_list_item_1, stations) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                LogisticStationInfo info = getItem(position);
                // Each row shows the station name, two spaces, then the station code; a station
                // named "A" with code "01" shows as "A  01". This replaces the text the
                // ArrayAdapter itself would set.
                view.setText(info.stationName + "  " + info.stationCode);
                return view;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onStationActionListener != null) {
                    // The adapter draws from stations, so the clicked position picks the same
                    // entry the row displays.
                    onStationActionListener.onSelected(stations.get(position));
                }
            }
        });
        findViewById(R.id.logistic_station_cancel_tv).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onStationActionListener != null) {
                    onStationActionListener.onCancel();
                }
            }
        });
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every text change sends a request. After trimming, "ab " and "ab" search the
                // same keyword.
                search(s.toString().trim());
            }
        });
        // Whatever the server returns for an empty keyword is what the list shows before the user
        // types.
        search("");
    }

    public void setOnStationActionListener(OnStationActionListener listener) {
        this.onStationActionListener = listener;
    }

    private void search(final String text) {
        // The keyword is recorded before the request is sent, so a reply to any earlier search
        // already sees the newer keyword.
        keyword = text;
        PostApi.searchStations(getContext(), text, new HttpRequests.Callback() {
            @Override
            public void onSuccess(String response) {
                // Example: typing "a" and then "ab" sends two requests. If the reply for "a"
                // arrives last, "a" does not equal "ab", so that reply is ignored and the list
                // keeps the "ab" results.
                if (!text.equals(keyword)) return;
                List<LogisticStationInfo> result = GsonHolder.getGson().fromJson(response,
                        new TypeToken<List<LogisticStationInfo>>() {
                        }.getType());
                // Old results are cleared even when the reply parses to null, which leaves an
                // empty list.
                stations.clear();
                if (result != null) {
                    stations.addAll(result);
                }
                adapter.notifyDataSetChanged();
            }

            // A failed search leaves the list as the last accepted reply left it.
            @Override
            public void onFail(String msg) {
            }
        });
    }

    public interface OnStationActionListener {
        void onCancel();

        void onSelected(LogisticStationInfo info);
    }
}

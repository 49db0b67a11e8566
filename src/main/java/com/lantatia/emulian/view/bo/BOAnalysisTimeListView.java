/*
 * Shows a list of time options in a ListView and passes the option the user taps to an outside
 * listener. setData copies the given list into this view's own list, builds a new
 * BOAnalysisTimeAdapter over it, and relays the adapter's selection callback. The relay reads the
 * listener field only when an item is tapped, so setOnSelectListener works whether it is called
 * before or after setData.
 */
package com.lantatia.emulian.view.bo;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.baas.tbk884.R;
import com.lantatia.emulian.adapter.BOAnalysisTimeAdapter;
import com.lantatia.emulian.bean.BOAnalysisTimeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 数据分析时间选择列表
 **/
public class BOAnalysisTimeListView extends LinearLayout {

    /**
     * Used to build the adapter in setData. It is set only after init has run, which is why init
     * takes the context as a parameter instead of reading this field.
     */
    private Context mContext;
    private ListView listView;
    private OnSelectListener onSelectListener;
    private List<BOAnalysisTimeInfo> mData;

    public BOAnalysisTimeListView(Context context) {
        this(context, null);
    }

    public BOAnalysisTimeListView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public BOAnalysisTimeListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        this.mContext = context;
    }

    private void init(Context mContext) {
        LayoutInflater.from(mContext).inflate(R.layout.layout_bo_analysis_time_list_view, this);
        listView = findViewById(R.id.bo_analysis_time_list_view);
    }

    /**
     * Each call creates a new adapter, so the previous adapter's state does not carry over. The
     * passed list must not be null, because addAll would throw on it.
     */
    public void setData(List<BOAnalysisTimeInfo> data) {
        if (mData == null) {
            mData = new ArrayList<>();
        }
        // Copies the caller's entries instead of keeping the caller's list, so later changes the
        // caller makes to that list do not reach the adapter.
        mData.clear();
        mData.addAll(data);
        BOAnalysisTimeAdapter mAdapter = new BOAnalysisTimeAdapter(mContext, mData);
        listView.setAdapter(mAdapter);
        listView.setDividerHeight(0);
        mAdapter.notifyDataSetChanged();
        mAdapter.setOnItemSelectedListener(new BOAnalysisTimeAdapter.OnItemSelectedListener() {
            @Override
            public void onSelected(BOAnalysisTimeInfo timeInfo) {
                if (onSelectListener != null) {
                    onSelectListener.onSelected(timeInfo);
                }
            }
        });
    }

    public void setOnSelectListener(OnSelectListener listener) {
        onSelectListener = listener;
    }

    public interface OnSelectListener {
        void onSelected(BOAnalysisTimeInfo timeInfo);
    }
}

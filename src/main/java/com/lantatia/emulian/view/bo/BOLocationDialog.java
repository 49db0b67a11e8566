/*
 * Lets the user pick a merchant region in up to three levels (province, city, area), each level
 * shown as a tab over a ListView page, and shows this inside a dialog at the bottom of the screen.
 * The top-level list comes from AppPrefs, or from BusinessApi when none is stored; a fetched list
 * is saved back to AppPrefs. Each tap either ends the choice, which dismisses the dialog and
 * reports the picked levels to the listener, or renames the current tab and appends a '请选择' tab
 * for the next level. The Dialog exists only after show() has been called.
 */
package com.lantatia.emulian.view.bo;

import android.app.Dialog;
import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.baas.tbk884.R;
import com.lantatia.emulian.api.BusinessApi;
import com.lantatia.emulian.adapter.MerchantLocationAdapter;
import com.lantatia.emulian.bean.BOMerchantLocationInfo;
import com.lantatia.emulian.core.AppPrefs;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;
import com.lantatia.emulian.view.LoadingView;
import com.lantatia.emulian.view.NoScrollViewPager;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * @Description 商户列表中选择区域弹窗
 **/
public class BOLocationDialog extends LinearLayout {

    private ArrayList<String> tabs;
    private Dialog dialog;
    /**
     * Indexes picked on page 0 and page 1. instantiateItem reads them to choose the child lists
     * for pages 1 and 2.
     */
    private int first_position;
    private int second_position;
    private List<BOMerchantLocationInfo> mAreaList;
    /**
     * Children of the latest pick. refreshList pushes this list into the next page's adapter when
     * that page already exists.
     */
    private List<BOMerchantLocationInfo> mChildren;
    /**
     * Offscreen limit for the pager. With at most three pages, a limit of 2 keeps every created
     * page alive.
     */
    public static int MAX_COLUMN = 2;
    private NoScrollViewPager mViewPager;
    private MyPagerAdapter mPagerAdapter;
    private TabLayout tabLayout;
    private Context mContext;
    private OnSelectLocationListener onSelectCityListener;
    private LoadingView loadingView;

    public BOLocationDialog(Context context) {
        this(context, null);
    }

    public BOLocationDialog(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BOLocationDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        LayoutInflater.from(context).inflate(R.layout.dialog_city_address, this);
        loadingView = findViewById(R.id.loading_view);
        LinearLayout layout = findViewById(R.id.city_layout);
        tabLayout = findViewById(R.id.tab_layout);
        mViewPager = findViewById(R.id.view_pager);
        findViewById(R.id.close_dialog).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        loadingView.setRetryListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                initData();
            }
        });
        // Sets the content panel to half the screen height, for example 960 px on a 1920 px tall
        // display.
        layout.getLayoutParams().height = screenHeight / 2;
        initData();
    }

    /**
     * Uses the stored list when it has entries. Otherwise it shows the loading state and requests
     * the AREA list. The loading view's retry button runs this method again.
     */
    private void initData() {
        mAreaList = AppPrefs.getBoMapAreaList();
        if (mAreaList != null && mAreaList.size() > 0) {
            initView();
        } else {
            loadingView.loading();
            BusinessApi.getMarkList(mContext, "AREA", "1", new HttpRequests.Callback() {
                @Override
                public void onFail(String errMsg) {
                    // Shows the network error only when no list is held.
                    if (mAreaList == null || mAreaList.size() <= 0) {
                        loadingView.netErr();
                    }
                }

                @Override
                public void onSuccess(String result) throws JSONException {
                    // Parses the response body into a list of locations that can nest children up
                    // to two levels deep.
                    List<BOMerchantLocationInfo> mList = GsonHolder.getGson().fromJson(result, new TypeToken<List<BOMerchantLocationInfo>>() {
                    }.getType());
                    if (mList != null && mList.size() > 0) {
                        AppPrefs.setBoMapAreaList(mList);
                        // A list that is already held is refilled in place, so the page-0 adapter
                        // that shares it sees the new entries. Otherwise the fetched list is used
                        // directly and the loading view is hidden.
                        if (mAreaList != null && mAreaList.size() > 0) {
                            mAreaList.clear();
                            mAreaList.addAll(mList);
                        } else {
                            mAreaList = mList;
                            loadingView.hide();
                        }
                        initView();
                    }
                    // An empty or null parse result, with nothing held, ends in the error state.
                    if (mAreaList == null || mAreaList.size() <= 0) {
                        loadingView.netErr();
                    }
                }
            });
        }
    }

    /**
     * Wraps this view in a CityDialog-styled Dialog that is full width, sized to its content and
     * pinned to the bottom of the screen. show() calls this on first use.
     */
    private void initDialog() {
        dialog = new Dialog(mContext, R.style.CityDialog);
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(lp);
        dialog.setContentView(this);
    }

    /**
     * Resets the tabs to a single '请选择' tab and attaches a new pager adapter, so the pager shows
     * only the top-level list. Calling this again discards earlier picks.
     */
    private void initView() {
        tabs = new ArrayList<>();
        tabs.add("请选择");
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        mPagerAdapter = new MyPagerAdapter();
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setOffscreenPageLimit(MAX_COLUMN);
        tabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * Takes the pager's child view at this index as the page and replaces its entries with
     * mChildren. If the pager has no child there yet, nothing changes, and the page is later built
     * in instantiateItem from first_position and second_position.
     */
    private void refreshList(final int position) {
        ListView mListView = (ListView) mViewPager.getChildAt(position);
        if (mListView != null) {
            MerchantLocationAdapter mAdapter = (MerchantLocationAdapter) mListView.getAdapter();
            mAdapter.setLocations(mChildren);
            mListView.setSelection(0);
        }
    }

    /**
     * Builds one ListView per tab. The three selected fields remember the pick on each level so
     * that the final callback can report all of them.
     */
    class MyPagerAdapter extends PagerAdapter {
        private List<BOMerchantLocationInfo> mList;
        private BOMerchantLocationInfo seletedProvinceInfo;
        private BOMerchantLocationInfo seletedCityInfo;
        private BOMerchantLocationInfo seletedAreaInfo;

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // The page count follows the tabs list, so changing tabs and then calling
            // notifyDataSetChanged grows or shrinks the pager.
            return tabs.size();
        }

        /**
         * 返回PositionNONE 则 在PagerAdapter中调用 notifyDataSetChanged方法后会刷新view
         */
        @Override
        public int getItemPosition(Object object) {
            // The base class keeps already-built page views across notifyDataSetChanged. For that
            // reason refreshList updates an existing next page directly.
            return super.getItemPosition(object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabs.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final ListView mListView = new ListView(mContext);
            mViewPager.setTag(position);
            final List<BOMerchantLocationInfo> mItemList;
            // Page 0 shares mAreaList itself, while pages 1 and 2 copy children of earlier picks.
            // For example, picking the third province sets first_position to 2, so page 1 then
            // lists mAreaList.get(2).children.
            if (position == 0) {
                mItemList = mAreaList;
            } else if (position == 1) {
                mItemList = new ArrayList<>();
                mItemList.addAll(mAreaList.get(first_position).children);
            } else {
                mItemList = new ArrayList<>();
                mItemList.addAll(mAreaList.get(first_position).children.get(second_position).children);
            }
            final MerchantLocationAdapter mAdapter = new MerchantLocationAdapter(mContext, mItemList, false);
            mListView.setAdapter(mAdapter);
            mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);//显示选中状态
            mListView.setDivider(null);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    mAdapter.setSelectedPosition(i);//显示选中状态
                    // A pick on page 0 first trims the tabs back to one. With three tabs, j=1
                    // removes index 2 and j=2 removes index 1, which leaves only tab 0.
                    if (position == 0) {
                        seletedProvinceInfo = mAreaList.get(i);
                        List<BOMerchantLocationInfo> mData = mAreaList.get(i).children;
                        int count = getCount();
                        for (int j = position + 1; j < count; j++) {
                            tabs.remove(count - j);
                        }
                        tabs.set(0, mItemList.get(i).name);
                        // A province with no children ends the choice here, and only the province
                        // is reported.
                        if (mData == null || mData.size() <= 0) {
                            notifyDataSetChanged();
                            dialog.dismiss();
                            if (onSelectCityListener != null) {
                                onSelectCityListener.selectLocation(seletedProvinceInfo, null, null);
                            }
                            return;
                        }
                        first_position = i;
                        mChildren = mData;
                    }
                    // With three tabs, j=2 removes index 1. The old third title moves into index 1
                    // and is then overwritten with the city name, which leaves two tabs.
                    if (position == 1) {
                        seletedCityInfo = mItemList.get(i);
                        List<BOMerchantLocationInfo> mData = mItemList.get(i).children;
                        int count = getCount();
                        for (int j = position + 1; j < count; j++) {
                            tabs.remove(count - j);
                        }
                        tabs.set(1, mItemList.get(i).name);
                        if (mData == null || mData.size() <= 0) {
                            notifyDataSetChanged();
                            dialog.dismiss();
                            if (onSelectCityListener != null) {
                                onSelectCityListener.selectLocation(seletedProvinceInfo, seletedCityInfo, null);
                            }
                            return;
                        }
                        second_position = i;
                        mChildren = mData;
                    }
                    // The last level always ends the choice. With at most three tabs, the removal
                    // loop starts at 3 and does not run.
                    if (position == 2) {
                        seletedAreaInfo = mItemList.get(i);
                        for (int j = position + 1; j < getCount(); j++) {
                            tabs.remove(j);
                        }
                        tabs.set(2, mItemList.get(i).name);
                        notifyDataSetChanged();
                        dialog.dismiss();
                        if (onSelectCityListener != null) {
                            onSelectCityListener.selectLocation(seletedProvinceInfo, seletedCityInfo, seletedAreaInfo);
                        }
                        return;
                    }
                    // This is reached only from pages 0 and 1 after a pick that has children. The
                    // trim above left position+1 tabs, and the insert below makes that position+2,
                    // so the removal loop after it finds nothing to remove.
                    refreshList(position + 1);
                    tabs.set(position, mItemList.get(i).name);
                    tabs.add(position + 1, "请选择");
                    for (int j = position + 2; j < getCount(); j++) {
                        tabs.remove(j);
                    }
                    // Makes the pager read the new tab count and titles before it moves to the
                    // page for the next level.
                    notifyDataSetChanged();
                    mViewPager.setCurrentItem(position + 1);
                }
            });
            container.addView(mListView);
            return mListView;
        }
    }

    public void setOnSelectLocationListener(OnSelectLocationListener onSelectCityListener) {
        this.onSelectCityListener = onSelectCityListener;
    }

    /**
     * The dialog is created on the first call and reused after that, so tabs and picks from the
     * previous opening are still shown.
     */
    public void show() {
        if (dialog == null) {
            initDialog();
        }
        dialog.show();
    }

    /**
     * Levels that were not reached are passed as null. A province without children gives only
     * provinceInfo, and a city without children gives the province and the city.
     */
    public interface OnSelectLocationListener {
        void selectLocation(BOMerchantLocationInfo provinceInfo,
                            BOMerchantLocationInfo cityInfo, BOMerchantLocationInfo areaInfo);
    }
}

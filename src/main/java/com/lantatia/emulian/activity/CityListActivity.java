/*
 * Area picker that shows every area in a sticky-header list sorted by pinyin initial, with a
 * letter side bar, a search box in the toolbar and a header grid of hot areas. Both lists come
 * from AreaCache when a copy is stored; otherwise they are requested through SystemApi, and
 * callback classes fill them. A tap either saves the area to AreaCache or returns it to the
 * caller, depending on the start-type extra. The code needs this call order: initToolbar sets
 * searchEt and cityTv, then initViews builds the lists and adapters, and only then can initData
 * add items to them.
 */
package com.lantatia.emulian.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.adapter.AreaAdapter;
import com.lantatia.emulian.adapter.CitySortAdapter;
import com.lantatia.emulian.api.SystemApi;
import com.lantatia.emulian.bean.AreaInfo;
import com.lantatia.emulian.core.AreaCache;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.view.LoadingView;
import com.lantatia.emulian.view.NoScrollGridView;
import com.lantatia.emulian.view.sidebar.CharacterParser;
import com.lantatia.emulian.view.sidebar.LetterSideBar;
import com.lantatia.emulian.view.sidebar.PinyinComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * 地区选取界面
 */
public class CityListActivity extends BaseActivity implements
		StickyListHeadersListView.OnHeaderClickListener,
		AdapterView.OnItemClickListener {
	/** 城市列表 */
	StickyListHeadersListView listView;
	/** 热门城市 */
	private NoScrollGridView hotCityGrid;
	/** 字母索引栏 */
	private LetterSideBar sideBar;
	/**
	 * Taken from the toolbar in initToolbar; setupList sets its hint and attaches the search
	 * watcher.
	 */
	EditText searchEt;
	/** 当前城市显示 */
	private TextView cityTv;
	/** 选中地区 */
	public static final String KEY_SELECT_CITY = "select_city";
	/** 启动类型 */
	public static final String KEY_START_TYPE = "start_type";
	/** 保存至缓存 */
	public static final int TYPE_SAVE_CITY = 101;
	/** 返回选择结果 */
	public static final int TYPE_RESULT = 102;

	/** 当前界面启动目的 */
	private int startType;

	/**
	 * These are the same list objects that the adapters were given, so initData and the callbacks
	 * change them in place and then call notifyDataSetChanged.
	 */
	List<AreaInfo> cityList, hotCityList;
	List<AreaInfo> tempCityList = new ArrayList<AreaInfo>();
	CitySortAdapter cityAdapter;
	AreaAdapter hotCityAdapter;
	/** 汉字转换成拼音的类 */
	private CharacterParser characterParser;
	/** 提示data loading */
	LoadingView loadingView;

	@Override
	protected void findViews() {
		listView = (StickyListHeadersListView) findViewById(R.id.sticky_header_list_view);
		sideBar = (LetterSideBar) findViewById(R.id.letter_sidebar);
		loadingView = (LoadingView) findViewById(R.id.loading_view);
	}

	@Override
	protected void initData() {
		// Is -1 when the extra is missing; selectCity then matches neither case, so a tap does
		// nothing.
		startType = getIntent().getIntExtra(KEY_START_TYPE, -1);
		List<AreaInfo> local = AreaCache.loadAreaList(this);
		if (local != null) { // 已经从网络拉取过一次，并保存在本地
			// Sorting comes first so that every item has its pinyin and sort letter before the
			// adapter shows it.
			sortCities(local);
			cityList.addAll(local);
			cityAdapter.notifyDataSetChanged();
		} else { // 否则从网络拉取
			loadCities();
		}
		List<AreaInfo> localHot = AreaCache.loadHotAreaList(this);
		if (localHot != null) {
			hotCityList.addAll(localHot);
			hotCityAdapter.notifyDataSetChanged();
		} else {
			loadHotCities();
		}
	}

	@Override
	protected void initToolbar() {
		super.initToolbar();
		searchEt = (EditText) mToolbar.findViewById(R.id.search_et);
		cityTv = (TextView) mToolbar.findViewById(R.id.city_tv);
	}

	@Override
	protected void initViews() {
		// 头部热门城市列表
		setupHeader();
		setupList();

		// Lets the loading view's retry action start the request again through the click listener.
		loadingView.setRetryListener(new CityListClickListener(this));
	}

	/** StickyListHeaders中的方法 */
	@Override
	public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition,
			long headerId, boolean currentlySticky) {
		// no content
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Rows added through addHeaderView report id -1, so a tap on the hot-area header is
		// ignored here; the grid handles its own taps.
		if (id == -1) {// 头部
			return;
		}
		AreaInfo select;
		// The id is cast to an index into cityAdapter, which assumes the adapter's item ids equal
		// item positions, not counting the header.
		select = cityAdapter.getItem((int) id);
		selectCity(select);
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_city_list);
	}

	/** 设置列表adapter */
	private void setupList() {
		characterParser = CharacterParser.getInstance();

		cityList = new ArrayList<AreaInfo>();

		cityAdapter = new CitySortAdapter(this, cityList);
		listView.setAdapter(cityAdapter);
		listView.setOnItemClickListener(this);
		listView.setOnHeaderClickListener(this);

		// 侧边栏选中字母
		sideBar.setOnTouchingLetterChangedListener(new CityLetterChangedListener(this));
		// 右侧选中的字母
		sideBar.setTextView((TextView) findViewById(R.id.cs_selected_letter_tv));

		searchEt.setHint(R.string.search_area_hint);
		searchEt.addTextChangedListener(new CityListSearchWatcher(this));
	}

	/** 设置头部热门城市列表 */
	private void setupHeader() {
		// Inflated with no parent; the list attaches it when addHeaderView is called.
		View headerView = LayoutInflater.from(this).inflate(R.layout.layout_city_list_header,
				null);
		hotCityGrid = (NoScrollGridView) headerView.findViewById(R.id.hot_city_gv);
		hotCityList = new ArrayList<AreaInfo>();
		hotCityAdapter = new AreaAdapter(this, hotCityList);
		hotCityGrid.setAdapter(hotCityAdapter);
		hotCityGrid.setOnItemClickListener(new CityListItemClickListener(this));
		// 设置城市header,这里主要用于刚进入界面初始化
		AreaInfo select = AreaCache.loadAreaInfo(mContext);
		cityTv.setText(select.areaname);
		// setupHeader runs before setupList, so the header is added before setAdapter, as older
		// ListView versions require.
		listView.addHeaderView(headerView);
	}
	
	/** 获取全部城市 */
	final void loadCities() {
		// Shows the loading state until CityListCallback reports back.
		loadingView.loading();
		SystemApi.listAreas(mContext, new CityListCallback(this));
	}

	/** 获取热门城市 */
	private void loadHotCities() {
		SystemApi.listHotAreas(mContext, new CityListCallback2(this));
	}
   
	/** 首次设置地址，需要先将地址缓存 */
	public static void start(Context fm) {
		Intent in = new Intent(fm, CityListActivity.class);
		in.putExtra(CityListActivity.KEY_START_TYPE, TYPE_SAVE_CITY);
		fm.startActivity(in);
	}

	/** 用在activity类中选择地区里 */
	public static void startFromActivity(Activity activity, int startType, int requestCode) {
		Intent intent = new Intent(activity, CityListActivity.class);
		intent.putExtra(CityListActivity.KEY_START_TYPE, startType);
		activity.startActivityForResult(intent, requestCode);
	}

	/** 用在Fragment用在子类中选择地区 */
	public static void startFromFragment(Fragment fragment, int startType, int requestCode) {
		Intent intent = new Intent(fragment.getActivity(), CityListActivity.class);
		intent.putExtra(CityListActivity.KEY_START_TYPE, startType);
		fragment.startActivityForResult(intent, requestCode);
	}

	/** 选择地区 */
	void selectCity(AreaInfo select) {
		// In save mode the area is stored and the screen closes; in result mode it goes back as a
		// Serializable or Parcelable extra under KEY_SELECT_CITY with RESULT_OK.
		switch (startType) {
		case TYPE_SAVE_CITY:
			AreaCache.saveAreaInfo(this, select);
			finish();
			break;
		case TYPE_RESULT:
			Intent in = new Intent();
			in.putExtra(KEY_SELECT_CITY, select);
			setResult(RESULT_OK, in);
			finish();
			break;
		}
	}

	/** 将城市根据字母排序 */
	void sortCities(List<AreaInfo> list) {
		// Each pinyin must be non-empty, or substring(0, 1) throws. For example, pinyin "beijing"
		// gives sort letter "B", while pinyin that starts with a digit gives "#".
		for (AreaInfo c : list) {
			/** 汉字转换成拼音 */
			String pinyin = characterParser.getSelling(c.areaname);
			c.setPinyin(pinyin);
			/** 取首字母 */
			String sortString = pinyin.substring(0, 1).toUpperCase();
			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				c.setSortLetter(sortString.toUpperCase());
			} else {
				c.setSortLetter("#");
			}
		}
		// 根据a-z进行排序源数据
		Collections.sort(list, new PinyinComparator());
	}
}

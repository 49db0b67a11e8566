/*
 * Search screen. The user picks one of four category types from a drop-down popup, types a keyword
 * and searches, which fills the box, puts the keyword at the head of a saved history trimmed to
 * eight entries and opens ProductListActivity with the keyword and chosen type. Hot words are
 * requested fifty at a time and shown sixteen per page by rotateHotKeys. A text watcher and
 * onResume request suggestions, and their results fill resultList. The lists and adapters left
 * package-visible are shared with the listener and callback classes that hold this activity.
 */
package com.lantatia.emulian.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.adapter.HistoryRecordAdapter;
import com.lantatia.emulian.adapter.HotSearchAdapter;
import com.lantatia.emulian.adapter.SearchHistoryAdapter;
import com.lantatia.emulian.api.SearchApi;
import com.lantatia.emulian.bean.SearchKey;
import com.lantatia.emulian.core.AppPrefs;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.utils.DeviceUtils;
import com.lantatia.emulian.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索界面
 */
public class SearchActivity extends BaseActivity {
	/**
	 * With 50 words fetched and 16 shown per rotation, three rotations cover 48 words and the
	 * fourth wraps round to the start.
	 */
	private static final int pageSize = 50; // 获取热词数量
	private static final int hotSize = 16;  // 每次显示的热词数量
	private static final String crudeType = "crude";
	private static final String timberType = "timber";
	private static final String manmadeType = "manmade";
	private static final String landscapeType = "landscape";

	private TextView cancelView;
	private EditText searchEdit;
	private TextView searchTypeView;
	private ImageView searchBtn;
	private TextView clearBtn;
	private NoScrollGridView notesGrid;
	ListView resultList;
	private NoScrollGridView hotGrid;
	LinearLayout hotLayout, historyLayout;

	List<SearchKey> hotKeys;
	private List<SearchKey> hotShown;
	List<String> historyData, resultData;
	BaseAdapter resultAdapter;
	private HistoryRecordAdapter historyAdapter;
	private BaseAdapter hotAdapter;

	private String currentType;
	/**
	 * Grows across rotations and is reduced modulo the list size only when indexing, so each page
	 * continues where the last one stopped.
	 */
	private int hotOffset = 0;

	private PopupWindow typePopup;

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_search2);
	}

	@Override
	protected void findViews() {
		historyLayout = (LinearLayout) findViewById(R.id.history_layout);
		cancelView = (TextView) findViewById(R.id.tv_cancel);
		searchEdit = (EditText) findViewById(R.id.edit_text);
		searchTypeView = (TextView) findViewById(R.id.search_type_tv);
		searchBtn = (ImageView) findViewById(R.id.search_btn);
		clearBtn = (TextView) findViewById(R.id.btn_clear);
		notesGrid = (NoScrollGridView) findViewById(R.id.lv_notes);
		resultList = (ListView) findViewById(R.id.lv_result);
		hotGrid = (NoScrollGridView) findViewById(R.id.lv_hot);
		hotLayout = (LinearLayout) findViewById(R.id.hot_layout);
	}

	@Override
	protected void initData() {
		loadHotKeys();
	}

	@Override
	protected void initViews() {
		initListeners();
		loadHistory();
		setupResultList();

		// Results and hot words start hidden; the hot layout appears only when rotateHotKeys has
		// keys to show.
		resultList.setVisibility(View.GONE);
		hotLayout.setVisibility(View.GONE);

		clearBtn.setOnClickListener(this);
		cancelView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
			case R.id.change_btn:
				rotateHotKeys();
				break;

			case R.id.btn_clear:
				// The list is cleared in place, so historyAdapter, which is built on this same
				// list, sees the change. The empty list is then persisted.
				historyData.clear();
				AppPrefs.setSearchHistory(historyData);
				updateHistoryView();
				break;

			case R.id.crude_btn:
				selectType(crudeType);
				break;

			case R.id.timber_btn:
				selectType(timberType);
				break;

			case R.id.manmade_btn:
				selectType(manmadeType);
				break;

			case R.id.landscape_btn:
				selectType(landscapeType);
				break;

			case R.id.search_btn:
				String keyword = searchEdit.getText().toString().trim();

				if (!TextUtils.isEmpty(keyword)) {
					search(keyword);
				} else {
					toast("请输入搜索条件");
				}
				break;

			case R.id.search_type_tv:
				if (typePopup == null) {
					typePopup = createTypePopup();
				}
				// The popup is built on first use and reused, and it is shifted 40dp to the left
				// of the type label.
				typePopup.showAsDropDown(v, -DeviceUtils.dpToPx(this, 40), 0);
				break;

			case R.id.tv_cancel:
				searchEdit.setText("");
				resultData.clear();
				resultAdapter.notifyDataSetChanged();
				resultList.setVisibility(View.GONE);
				updateHistoryView();
				break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Returning re-runs suggestions for any text still in the box and rereads the stored
		// history, rebuilding its adapter.
		loadSuggestions(searchEdit.getText().toString().trim());
		loadHistory();
	}

	private void loadHotKeys() {
		SearchApi.getSearchHotWords(this, pageSize, new SearchCallback(this));
	}

	private void selectType(String type) {
		currentType = type;

		// An unknown type still becomes currentType but leaves the label unchanged; an open popup
		// is closed either way.
		switch (type) {
			case crudeType:
				searchTypeView.setText(R.string.search_crude);
				break;

			case timberType:
				searchTypeView.setText(R.string.search_timber);
				break;

			case manmadeType:
				searchTypeView.setText(R.string.search_manmade);
				break;

			case landscapeType:
				searchTypeView.setText(R.string.search_landscape);
				break;
		}

		if (typePopup != null) {
			typePopup.dismiss();
		}
	}

	private PopupWindow createTypePopup() {
		View v = LayoutInflater.from(mContext).inflate(R.layout.layout_search_type_popup_view, null);
		v.findViewById(R.id.crude_btn).setOnClickListener(this);
		v.findViewById(R.id.timber_btn).setOnClickListener(this);
		v.findViewById(R.id.manmade_btn).setOnClickListener(this);
		v.findViewById(R.id.landscape_btn).setOnClickListener(this);

		PopupWindow popup = new PopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popup.setTouchable(true);
		popup.setTouchInterceptor(new SearchTouchListener(this));
		popup.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));

		return popup;
	}

	private void initListeners() {
		searchEdit.addTextChangedListener(new SearchTextWatcher4(this));

		// crude is the default, so currentType is set before any suggestion or search reads it.
		selectType("crude");
		searchTypeView.setOnClickListener(this);
		searchBtn.setOnClickListener(this);
	}

	private void loadHistory() {
		historyData = AppPrefs.getSearchHistory();
		// A missing stored history becomes an empty list, so later add and clear calls always have
		// a list.
		if (historyData == null) {
			historyData = new ArrayList<>();
		}

		if (historyData.size() == 0) {
			clearBtn.setVisibility(View.GONE);
			historyLayout.setVisibility(View.GONE);
		} else {
			clearBtn.setVisibility(View.VISIBLE);
			historyLayout.setVisibility(View.VISIBLE);
		}

		historyAdapter = new HistoryRecordAdapter(this, historyData);
		notesGrid.setAdapter(historyAdapter);
		notesGrid.setOnItemClickListener(new SearchHistoryItemClickListener(this));
	}

	/**
	 * 加载自动提示
	 *
	 * @param keyword 关键字
	 */
	final void loadSuggestions(String keyword) {
		// Empty text sends no request; results go to SearchResultCallback, filtered by the current
		// type.
		if (TextUtils.isEmpty(keyword)) return;
		SearchApi.searchSuggestions(mContext, keyword, currentType, new SearchResultCallback(this));
	}

	/**
	 * 执行携带关键字进行搜索
	 *
	 * @param keyword 关键字
	 */
	public void search(String keyword) {
		// The box is filled first, then the keyword is saved to history, then the product list is
		// opened.
		if (keyword.length() == 0) return;

		//填充输入框并将光标置于输入框尾部
		fillKeyword(keyword);
		saveHistory(keyword);
		openProductList(keyword);
	}

	private void setupResultList() {
		resultData = new ArrayList<>();
		resultAdapter = new SearchHistoryAdapter(mContext, resultData, 2);
		resultList.setAdapter(resultAdapter);
		resultList.setOnItemClickListener(new SearchRecordItemClickListener(this));
	}

	private void updateHistoryView() {
		if (historyData.size() == 0) {
			clearBtn.setVisibility(View.GONE);
			historyLayout.setVisibility(View.GONE);
		} else {
			clearBtn.setVisibility(View.VISIBLE);
			historyLayout.setVisibility(View.VISIBLE);
		}
		historyAdapter.notifyDataSetChanged();
	}

	final void saveHistory(String keyword) {
		// Any earlier copy of the keyword is removed, so it appears only once, at the head.
		for (int i = 0; i < historyData.size(); i++) {
			if (historyData.get(i).equals(keyword)) {
				historyData.remove(i);
			}
		}

		historyData.add(0, keyword);

		int size = historyData.size();

		// One entry is added per call, so one extra entry is trimmed; e.g. eight saved plus a new
		// keyword gives nine, and index 8, the oldest, is removed.
		if (size > 8) {
			for (int i = 8; i < historyData.size(); i++) {
				historyData.remove(i);
			}
		}

		AppPrefs.setSearchHistory(historyData);
	}

	final void rotateHotKeys() {
		List<SearchKey> oldKeys = hotKeys;

		// Nothing is shown until hotKeys has been filled.
		if (oldKeys == null || oldKeys.size() == 0)
			return;

		// The adapter and its backing list are created on the first rotation; later rotations
		// refill the same list.
		if (hotAdapter == null) {
			hotShown = new ArrayList<>();
			hotAdapter = new HotSearchAdapter(this, hotShown);
			hotGrid.setAdapter(hotAdapter);
		}

		hotLayout.setVisibility(View.VISIBLE);
		hotShown.clear();

		for (int i = 0; i < hotSize; i++) {
			// E.g. with 50 keys the fourth rotation shows keys 48 and 49, then 0 to 13; with fewer
			// than sixteen keys, some repeat within one page.
			hotShown.add(oldKeys.get(hotOffset++ % oldKeys.size()));
		}

		hotAdapter.notifyDataSetChanged();
	}

	final void openProductList(String keyword) {
		ProductListActivity.start(mContext, keyword, currentType);
	}

	final void fillKeyword(String keyword) {
		searchEdit.setText(keyword);
		// Puts the cursor after the last character.
		searchEdit.setSelection(keyword.length());
	}
}

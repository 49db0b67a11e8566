/*
 * Drill-down area list read from a local SQLite database: loadAreas refills the shared cityList
 * with provinces, cities or districts and refreshes CityAdapter. The first load is the province
 * level with no parent code. Each call opens its own database through CityDBManager and closes it
 * afterwards, so no connection is kept between loads. Any error ends the screen after a toast.
 */
package com.lantatia.emulian.activity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListView;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.adapter.CityAdapter;
import com.lantatia.emulian.bean.City;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.utils.CityDBManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 地区选择界面
 */
public class CitySelectActivity extends BaseActivity{
	private ListView listView;
	/*
	 * 显示当前选择地址的文本框
	 */
	TextView addrTv;
	List<City> cityList;
	private CityDBManager dbManager;
	private SQLiteDatabase database;
	private CityAdapter cityAdapter;
	/** 默认显示省份 */
	int level = 1;
	/**
	 * Each level picks one table: 1 is province, 2 is city, 3 is district; the city and district
	 * tables are filtered by pcode.
	 */
	private static final int LEVEL_PROVINCE = 1, LEVEL_CITY = 2, LEVEL_DISTRICT = 3;
	/** 当前选择的省份 */
	String selectedName;
	/** 当前选择的城市 */
	String selectedCode;

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_city_select);
	}

	@Override
	protected void findViews() {
		addrTv = (TextView) findViewById(R.id.addr_tv);
		listView = (ListView) findViewById(R.id.listView);
	}

	@Override
	protected void initData() {
		cityList = new ArrayList<City>();
		cityAdapter = new CityAdapter(mContext, cityList);
		listView.setAdapter(cityAdapter);
		listView.setOnItemClickListener(new CitySelectItemListener(this));
		// The empty parent code is never used at this level, because the province query binds no
		// arguments.
		loadAreas(level, "");
	}

	@Override
	protected void initViews() {
	}

	/**
	 * 通过查询数据库加载城市
	 * @param level
	 *            当前地区等级，分别对应[省份、城市、区县]
	 * @param parentCode
	 *            父地区代码，如为省份则为空值
	 */
	final void loadAreas(int level, String parentCode) {
		dbManager = new CityDBManager(mContext);
		dbManager.open();
		database = dbManager.getDatabase();
		cityList.clear();
		Cursor cursor = null;
		try {
			String sql = "";
			String[] args = null;
			switch (level) {
			case LEVEL_PROVINCE:
				sql = "select * from province";
				break;
			case LEVEL_CITY:
				sql = "select * from city where pcode=?";
				// String.valueOf turns a null parentCode into the text "null", which is then used
				// as the pcode value.
				args = new String[] { String.valueOf(parentCode) };
				break;
			case LEVEL_DISTRICT:
				sql = "select * from district where pcode=?";
				args = new String[] { String.valueOf(parentCode) };
				break;
			}
			cursor = database.rawQuery(sql, args);
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				// The name is read from the third column by position, so each table must keep that
				// column order; the bytes are decoded as GBK and trimmed.
				byte[] blob = cursor.getBlob(2); // 名称以gbk编码保存
				City city = new City();
				city.setName(new String(blob, "gbk").trim());
				city.setCode(cursor.getString(cursor.getColumnIndex("code")));
				cityList.add(city);
				cursor.moveToNext();
			}
			cityAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
			toast("未知错误");
			finish();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// Runs after the try block in every case, because all exceptions are caught above.
		dbManager.close();
		database.close();
	}

}

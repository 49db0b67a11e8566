/*
 * Shows a product's comments in four tabs, All, Good, Mid and Bad, each a CommentListFragment
 * given the product id and its tab index. The tab titles show counts taken from the launching
 * intent. A comment written in CommentActivity comes back through onActivityResult: it is added to
 * the All tab and to one grade tab, the counts are increased and the titles are refreshed. On
 * finish, the counts go back to the caller only if a comment was added.
 */
package com.lantatia.emulian.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.Comment;
import com.lantatia.emulian.bean.SPInfo;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.fragment.CommentListFragment;

/**
 * 商品查看评论列表页面
 */
public class CommentListActivity extends BaseActivity{
	/** 商品id */
	private int productId;
	/** 启动评论界面的请求码 */
	public static final int REQUEST_COMMENT = 101;
	/** ViewPager界面，装有不同类型的评论列表，类型见tabTypes */
	private ViewPager viewPager;
	private TabLayout tabLayout;
	private CommentPagerAdapter pagerAdapter;
	/**
	 * The same keys are used for the counts in the launching intent and in the result set in
	 * finish.
	 */
	public static String KEY_COMMENT_TOTAL = "comment_total";
	public static String KEY_COMMENT_GOOD = "comment_good";
	public static String KEY_COMMENT_MEDIUM = "comment_medium";
	public static String KEY_COMMENT_BAD = "comment_bad";
	/** startActivity()时传入的id,代表当前界面打开的是哪个tab */
	public static final String KEY_TAB_ID = "tab_id";

	/** 评论类型 */
	public enum CommentFilter {
		/**
		 * The label is what toString returns and what matchesLabel compares against.
		 */
		ALL("全部"),
		GOOD("好评"),
		MID("中评"),
		BAD("差评"),
		;

		CommentFilter(String label) {
			this.label = label;
		}


		private final String label;

		/** 比较字符串 */
		public boolean matchesLabel(String label) {
			// A null argument returns false instead of throwing.
			return label != null && this.label.equals(label);
		}

		public String toString() {
			return label;
		}
	}

	/** 全部，好评，中评，差评的评论数*/
	private int totalCount, goodCount, mediumCount, badCount;
	/** 传递进来的评论结果是否有改变 */
	private boolean resultChanged = false;
	
	/**
	 * Array order is the tab order; addCommentToTab relies on indexes 0 to 3 following it.
	 */
	private CommentFilter[] tabTypes = { 
			CommentFilter.ALL,
			CommentFilter.GOOD,
			CommentFilter.MID,
			CommentFilter.BAD
	};

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_comment_list);
	}

	@Override
	protected void findViews() {
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		tabLayout = (TabLayout) findViewById(R.id.tabs);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initViews() {
		// Read before setupTabs so every fragment's arguments carry the product id.
		productId = getIntent().getIntExtra(SPInfo.ID_PRODUCT, -1);

		totalCount = getIntent().getIntExtra(KEY_COMMENT_TOTAL, 0);
		goodCount = getIntent().getIntExtra(KEY_COMMENT_GOOD, 0);
		mediumCount = getIntent().getIntExtra(KEY_COMMENT_MEDIUM, 0);
		badCount = getIntent().getIntExtra(KEY_COMMENT_BAD, 0);
		setupTabs();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful result from the comment screen is handled; other request codes and
		// cancellations are ignored.
		if (resultCode == RESULT_OK)
			if (requestCode == REQUEST_COMMENT) {
				if (data == null)
					return;
				resultChanged = true;
				// Expects the result to carry the new comment under the key "Comment"; cmt is used
				// without a null check.
				Comment cmt = (Comment) data.getSerializableExtra("Comment");
				// 更新对应评论的数目
				totalCount++;
				addCommentToTab(0, cmt);
				// Grade 4 or more counts as good, 2 or 3 as mid, and anything lower as bad. For
				// example, grade 3 increases mediumCount and goes to tab 2.
				if (cmt.getGrade() >= 4) {
					// 好评
					goodCount++;
					addCommentToTab(1, cmt);
				} else if (cmt.getGrade() >= 2) {
					// 中评
					mediumCount++;
					addCommentToTab(2, cmt);
				} else {
					// 差评
					badCount++;
					addCommentToTab(3, cmt);
				}
				// Tells the adapter its data changed, so TabLayout, linked by setupWithViewPager,
				// reads the page titles again with the new counts.
				pagerAdapter.notifyDataSetChanged();
			}
	}

	public static void startForResult(Activity activity, SPInfo info, int requestCode) {
		Intent in = new Intent(activity, CommentListActivity.class);
		in.putExtra(SPInfo.ID_PRODUCT, info.itemid);
		in.putExtra(KEY_COMMENT_TOTAL, info.comment_total);
		in.putExtra(KEY_COMMENT_GOOD, info.comment_good);
		in.putExtra(KEY_COMMENT_MEDIUM, info.comment_medium);
		in.putExtra(KEY_COMMENT_BAD, info.comment_bad);
		activity.startActivityForResult(in, requestCode);
	}

	private void setupTabs() {
		pagerAdapter = new CommentPagerAdapter(getSupportFragmentManager(), tabTypes);
		viewPager.setAdapter(pagerAdapter);
		// Keeps all four pages alive so the cached fragments stay attached and can accept new
		// comments.
		viewPager.setOffscreenPageLimit(tabTypes.length);
		tabLayout.setTabMode(TabLayout.MODE_FIXED);
		tabLayout.setupWithViewPager(viewPager);
		viewPager.setCurrentItem(0);
	}

	/** 为某个类型评论页面添加一条新评论 */
	private void addCommentToTab(int tabIndex, Comment cmt) {
		// getItem returns the cached fragment for that tab and creates it on first use.
		if (pagerAdapter.getItem(tabIndex) != null)
			((CommentListFragment) pagerAdapter.getItem(tabIndex)).addComment(cmt);
	}
	
	private class CommentPagerAdapter extends FragmentStatePagerAdapter {

		CommentFilter[] tabTypes;
		/**
		 * One cached fragment per tab, indexed like tabTypes.
		 */
		Fragment[] mFragments;

		public CommentPagerAdapter(FragmentManager fm, CommentFilter[] tabTypes) {
			super(fm);
			this.tabTypes = tabTypes;
			mFragments = new Fragment[this.tabTypes.length];
		}

		@Override
		public int getCount() {
			return mFragments.length;
		}

		@Override
		public Fragment getItem(int position) {
			// Creates the fragment only once; its arguments hold the product id and tab index,
			// which the fragment uses to pick its comment type.
			if (mFragments[position] == null) {
				mFragments[position] = new CommentListFragment();
				Bundle args = new Bundle();
				// 不同类型的tab传递tab的index
				args.putInt(SPInfo.ID_PRODUCT, productId);
				args.putInt(KEY_TAB_ID, position);
				mFragments[position].setArguments(args);
			}
			return mFragments[position];
		}

		@Override
		public CharSequence getPageTitle(int position) {
			String title = null;
			// Builds titles such as the good-comment label followed by "(12)" from the current
			// counts.
			switch (tabTypes[position]) {
			case ALL:
				title = getString(R.string.all) +
						"(" + totalCount + ")";
				break;
			case GOOD:
				title = getString(R.string.good_comment) +
						"(" + goodCount + ")";
				break;
			case MID:
				title = getString(R.string.mid_comment) +
						"(" + mediumCount + ")";
				break;
			case BAD:
				title = getString(R.string.bad_comment) +
						"(" + badCount + ")";
				break;
			}
			return title;
		}
	}

	@Override
	public void finish() {
		// With no new comment, no result is set, so the caller gets the default cancelled result.
		if (resultChanged) {
			Intent in = new Intent();
			in.putExtra(KEY_COMMENT_TOTAL, totalCount);
			in.putExtra(KEY_COMMENT_GOOD, goodCount);
			in.putExtra(KEY_COMMENT_MEDIUM, mediumCount);
			in.putExtra(KEY_COMMENT_BAD, badCount);
			setResult(RESULT_OK, in);
		}
		super.finish();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.comment_btn) {
			MainApplication app = (MainApplication) getApplication();
			// A user who is not logged in is sent to login; otherwise the comment screen opens
			// with REQUEST_COMMENT.
			if (!MainApplication.isLoggedIn()) {
				toast("请先登录");
				LoginActivity.start(mContext);
			} else {
				CommentActivity.startForResult(this, productId, REQUEST_COMMENT);
			}
		}
	}
}

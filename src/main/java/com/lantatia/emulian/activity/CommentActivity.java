/*
 * Comment form for one product: a row of five star images built in code sets the score, and a text
 * box holds the comment. The product id arrives as an extra from startForResult. The send menu
 * action checks the trimmed text and, if it passes, submits it with ProductApi2 under the current
 * user's nickname and id. CommentSubmitCallback receives the grade and text for handling the
 * result.
 */
package com.lantatia.emulian.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baas.tbk884.R;
import com.lantatia.emulian.api.ProductApi2;
import com.lantatia.emulian.bean.SPInfo;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.utils.DensityUtil;
import com.lantatia.emulian.utils.ScreenUtil;

/**
 * 填写评论界面
 */
public class CommentActivity extends BaseActivity{
	/** 星星选中数量 */
	int score;
	/**
	 * Filled in initViews; each star gets a StarClickListener that carries its index from 0 to 4.
	 */
	ImageView[] stars;
	/** 商品id */
	private int productId;
	private LinearLayout scoreLayout;
	private EditText contentEt;

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_comment);
	}

	@Override
	protected void findViews() {
		scoreLayout = (LinearLayout) findViewById(R.id.score_layout);
		contentEt = (EditText) findViewById(R.id.content_et);
	}

	@Override
	protected void initData() {
		// Is -1 when the extra is missing; that value is sent as-is on submit.
		productId = getIntent().getIntExtra(SPInfo.ID_PRODUCT, -1);
	}

	@Override
	protected void initViews() {
		stars = new ImageView[5];
		// Padding in raw pixels on each side, inside a star that is 24dp square after conversion
		// with the screen density.
		int px = 2;
		float density = ScreenUtil.getInstance(this).density;
		LinearLayout.LayoutParams params = null;
		for (int i = 0; i < 5; i++) {
			stars[i] = new ImageView(mContext);
			params = new LinearLayout.LayoutParams(DensityUtil.dpToPx(24.0F, density),
					DensityUtil.dpToPx(24.0F, density));
			stars[i].setLayoutParams(params);
			stars[i].setPadding(px, px, px, px);
			stars[i].setScaleType(ImageView.ScaleType.FIT_XY);
			stars[i].setImageResource(R.drawable.icon_star_false);
			scoreLayout.addView(stars[i]);
			stars[i].setOnClickListener(new StarClickListener(this, i));
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.comment_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_send) {
			String content = contentEt.getText().toString().trim();
			// The text is trimmed first, so whitespace alone counts as empty; 500 characters pass,
			// 501 are rejected.
			if (content.length() == 0) {
				toast("评论内容不能为空");
			} else if (content.length() > 500) {
				toast("评论至多包含500个字");
			} else {
				submitComment(content, score);
			}
		}
		// The superclass result is returned even after the send action was handled.
		return super.onOptionsItemSelected(item);
	}

	/** 启动这个activity,使用setResult()传回result */
	public static void startForResult(Activity context, int productId, int requestCode) {
		Intent in = new Intent(context, CommentActivity.class);
		in.putExtra(SPInfo.ID_PRODUCT, productId);
		context.startActivityForResult(in, requestCode);
	}

	/** 提交评论 */
	private void submitComment(String content, int grade)
	{
			// The waiting dialog can be cancelled, and getCurrentUser must not return null here;
			// CommentListActivity checks login before it opens this screen.
			waitingSomethingCancelable("正在提交评论...");
			ProductApi2.addProductComment(mContext,
					productId, MainApplication.getCurrentUser().nickname,
					MainApplication.getCurrentUser().userid, content,
					grade, new CommentSubmitCallback(this, grade, content));
	}

}

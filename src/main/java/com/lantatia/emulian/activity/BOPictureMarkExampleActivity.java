/*
 * Static screen that only inflates its example layout; findViews, initData and initViews are
 * empty, so there are no views to bind, no data to load and no listeners.
 */
package com.lantatia.emulian.activity;

import android.content.Context;
import android.content.Intent;

import com.baas.tbk884.R;
import com.lantatia.emulian.core.BaseActivity;

/**
 * 上传图片页面示例讲解
 */
public class BOPictureMarkExampleActivity extends BaseActivity {


    /**
     * Starts it with a plain Intent and no extras.
     */
    public static void launch (Context context) {
        context.startActivity(new Intent(context, BOPictureMarkExampleActivity.class));
    }


    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_bo_picture_mark_example);
    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {

    }
}

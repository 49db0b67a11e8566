package com.lantatia.emulian.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.widget.photodraweeview.PhotoDraweeView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.drawable.ScalingUtils;

import java.util.ArrayList;

/**
 * 全屏查看图片，左右滑动翻页，图片可缩放，点击图片关闭
 */
public class PictureViewActivity extends BaseActivity {

    private static final String EXTRA_URLS = "urls";
    private static final String EXTRA_INDEX = "index";

    private ViewPager viewPager;
    private TextView indexText;
    private ArrayList<String> urls;

    /**
     * 从第 index 张开始查看一组图片
     */
    public static void start(Context context, int index, ArrayList<String> urls) {
        Intent intent = new Intent(context, PictureViewActivity.class);
        intent.putStringArrayListExtra(EXTRA_URLS, urls);
        intent.putExtra(EXTRA_INDEX, index);
        context.startActivity(intent);
    }

    /**
     * 查看一张图片
     */
    public static void start(Context context, String url) {
        ArrayList<String> urls = new ArrayList<>();
        urls.add(url);
        start(context, 0, urls);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_picture_view);
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected void findViews() {
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        indexText = (TextView) findViewById(R.id.index_text);
    }

    @Override
    protected void initViews() {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
    }

    @Override
    protected void initData() {
        urls = getIntent().getStringArrayListExtra(EXTRA_URLS);
        if (urls == null) {
            urls = new ArrayList<>();
        }
        int index = getIntent().getIntExtra(EXTRA_INDEX, 0);
        viewPager.setAdapter(new DraweePagerAdapter());
        viewPager.setCurrentItem(index, false);
        showIndex(viewPager.getCurrentItem());
    }

    /**
     * 点击图片关闭
     */
    @Override
    public void onClick(View view) {
        finish();
    }

    private void showIndex(int position) {
        // 只有一张时不显示页码
        indexText.setVisibility(urls.size() > 1 ? View.VISIBLE : View.GONE);
        indexText.setText((position + 1) + "/" + urls.size());
    }

    class DraweePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            String url = urls.get(position);
            // 本地路径没有 scheme，Fresco 需要 file://
            if (url != null && url.startsWith("/")) {
                url = "file://" + url;
            }

            PhotoDraweeView photoView = new PhotoDraweeView(container.getContext());
            photoView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
            PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
            builder.setUri(url == null ? null : Uri.parse(url));
            builder.setOldController(photoView.getController());
            builder.setControllerListener(new PhotoViewImageSetListener(this, photoView));
            photoView.setController(builder.build());
            photoView.setOnClickListener(PictureViewActivity.this);

            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}

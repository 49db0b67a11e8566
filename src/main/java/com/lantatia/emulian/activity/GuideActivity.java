/*
 * Runs the first-use guide, where each page is one text from a string array shown in a ViewPager.
 * initData sends two device reports, registration and location, each with its own callback. The
 * enter button opens MainActivity and closes the guide, independent of those reports.
 */
package com.lantatia.emulian.activity;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.baas.tbk884.R;
import com.lantatia.emulian.api.DeviceApi;
import com.lantatia.emulian.bean.AreaInfo;
import com.lantatia.emulian.core.AreaCache;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.utils.GsonHolder;

/**
 * 首次使用的引导页：左右翻看几页介绍，"立即体验"进入首页。进入时上报设备，结果不影响本页。
 */
public class GuideActivity extends BaseActivity {
    private ViewPager viewPager;
    private String[] pages;

    @Override
    protected boolean hasToolbar() {
        // The guide is shown without the base activity's toolbar.
        return false;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_guide);
    }

    @Override
    protected void findViews() {
        viewPager = (ViewPager) findViewById(R.id.guide_vp);
        // The activity listens for the enter button itself, and onClick checks the id.
        findViewById(R.id.guide_enter_btn).setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        // pages is loaded before the adapter is set, because getCount and instantiateItem read it.
        pages = getResources().getStringArray(R.array.guide_pages);
        viewPager.setAdapter(new GuidePagerAdapter());
    }

    /**
     * 上报设备的推送注册号和所在地区
     */
    @Override
    protected void initData() {
        // The cached area supplies areaid to both requests, and the location request also sends
        // the whole area as JSON.
        AreaInfo area = AreaCache.loadAreaInfo(mContext);
        String deviceId = JPushInterface.getRegistrationID(mContext);
        int userid = MainApplication.getCurrentUser().userid;
        DeviceApi.registerDevice(mContext, userid, deviceId, area.areaid, new GuideCallback(this));
        DeviceApi.uploadDeviceLocation(mContext, userid, deviceId, area.areaid, GsonHolder.getGson().toJson(area),
                new GuideCallback2(this));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.guide_enter_btn) {
            // finish() removes the guide from the back stack, so pressing back in MainActivity
            // does not return here.
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    private class GuidePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // The page count equals the number of strings in the array, so an empty array gives no
            // pages.
            return pages.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page is its own view, so the page object and its view are the same instance.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            TextView pageView = new TextView(container.getContext());
            pageView.setGravity(Gravity.CENTER);
            pageView.setTextSize(22);
            pageView.setTextColor(getResources().getColor(R.color.title_color));
            pageView.setText(pages[position]);
            // Each page fills the pager, and its text is centred by the gravity set above.
            container.addView(pageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return pageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem added for this position.
            container.removeView((View) object);
        }
    }
}

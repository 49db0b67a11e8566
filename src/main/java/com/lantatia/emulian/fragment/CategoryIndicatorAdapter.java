/*
 * Builds the tab titles and underline for HomeBOFragment's category indicator from the fragment's
 * categoryList. Each title shows one category name. Tapping a title goes through
 * CategoryTabClickListener, which records the name and moves the fragment's ViewPager to that
 * index.
 */
package com.lantatia.emulian.fragment;

import android.content.Context;
import android.graphics.Color;

import com.baas.tbk884.R;
import com.lantatia.emulian.utils.DeviceUtils;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.StyleTransitionPagerTitleView;

/**
 * 分类指示器
 */
class CategoryIndicatorAdapter extends CommonNavigatorAdapter {
    final HomeBOFragment owner;

    CategoryIndicatorAdapter(HomeBOFragment owner) {
        this.owner = owner;
    }

    @Override
    public int getCount() {
        // A null categoryList counts as zero tabs instead of failing.
        return owner.categoryList == null ? 0 : owner.categoryList.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int i) {
        StyleTransitionPagerTitleView simplePagerTitleView = new StyleTransitionPagerTitleView(context);
        // i indexes categoryList directly, so tab order follows list order.
        simplePagerTitleView.setText(owner.categoryList.get(i).name);
        simplePagerTitleView.setTextSize(16);
        simplePagerTitleView.setNormalColor(owner.context.getResources().getColor(R.color.gray_666666));
        simplePagerTitleView.setSelectedColor(owner.context.getResources().getColor(R.color.title_color));
        // Each tab gets its own listener holding its index, so a tap selects that exact category.
        simplePagerTitleView.setOnClickListener(new CategoryTabClickListener(CategoryIndicatorAdapter.this, i));
        return simplePagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // Exact mode draws the underline at the fixed 14dp width set below, rather than stretching
        // it to the title's width.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineHeight(DeviceUtils.dpToPx(context, 3));
        indicator.setLineWidth(DeviceUtils.dpToPx(context, 14));
        indicator.setRoundRadius(DeviceUtils.dpToPx(context, 2));
        indicator.setColors(Color.parseColor("#2DA86A"));
        return indicator;
    }
}

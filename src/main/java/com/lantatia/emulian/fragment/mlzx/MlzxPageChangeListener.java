/*
 * Animates the two indicator dots while the pager scrolls, using the dot views that MlzxFragment
 * owns. On each scroll step with a non-zero offset it computes new widths for both dots. It also
 * builds a fresh rounded background for each dot, blending between two fixed colours by the
 * offset, so one dot grows and takes one colour while the other shrinks and takes the other.
 */
package com.lantatia.emulian.fragment.mlzx;

import android.animation.ArgbEvaluator;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

class MlzxPageChangeListener implements ViewPager.OnPageChangeListener {
    final MlzxFragment fragment;
    final ViewGroup.LayoutParams rightParams;
    /**
     * The pixel width moved between the dots at full offset; MlzxFragment passes 10 dp.
     */
    final int baseWidth;
    final ViewGroup.LayoutParams leftParams;

    MlzxPageChangeListener(MlzxFragment fragment, ViewGroup.LayoutParams rightParams, int baseWidth, ViewGroup.LayoutParams leftParams) {
        this.fragment = fragment;
        this.rightParams = rightParams;
        this.baseWidth = baseWidth;
        this.leftParams = leftParams;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        ArgbEvaluator evaluator = new ArgbEvaluator();
        ArgbEvaluator evaluator1 = new ArgbEvaluator();
        int left = 0xFFCCCCCC;
        int right = 0xFF12AE2E;
        GradientDrawable gd=new GradientDrawable();
        GradientDrawable gd2=new GradientDrawable();
        gd.setCornerRadius(50);
        gd2.setCornerRadius(50);
        // An offset of 0 means the pager is resting on a page, so widths and colours are left as
        // they are.
        if (positionOffset != 0) {
            // From page 0 the right dot grows. With offset 0.5 and a 10 dp base, right becomes 5 +
            // 5 = 10 dp and left 15 - 5 = 10 dp; at offset 1 they reach 15 and 5. Any other
            // position mirrors this using 1 - offset, and the two widths always sum to 20 dp.
            if (position == 0 ) {
                rightParams.width = (int) (baseWidth * positionOffset + fragment.dp2px(5));
                leftParams.width = (int) (fragment.dp2px(15) - baseWidth * positionOffset);
                gd2.setColor((Integer) evaluator1.evaluate(positionOffset, left, right));
                gd.setColor((Integer) evaluator.evaluate(positionOffset, right, left));
            } else {
                leftParams.width = (int) (baseWidth * (1 - positionOffset) + fragment.dp2px(5));
                rightParams.width = (int) (fragment.dp2px(15) - baseWidth * (1 - positionOffset));
                gd.setColor((Integer) evaluator1.evaluate(positionOffset, left, right));
                gd2.setColor((Integer) evaluator.evaluate(positionOffset, right, left));
            }
            // The layout params are set back on each view so that the width change is applied.
            fragment.dotLeftView.setBackgroundDrawable(gd);
            fragment.dotLeftView.setLayoutParams(leftParams);
            fragment.dotRightView.setBackgroundDrawable(gd2);
            fragment.dotRightView.setLayoutParams(rightParams);
        }
    }
    @Override
    public void onPageScrollStateChanged(int state) {
    }
    @Override
    public void onPageSelected(int position) {
    }
}

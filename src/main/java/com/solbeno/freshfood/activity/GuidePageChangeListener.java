/*
 * Keeps the guide page dots in step with the pager. On each page selection, the dot at that index
 * gets icon_carousel_01 and every other dot gets icon_carousel_02. Scroll callbacks are ignored.
 */
package com.solbeno.freshfood.activity;

import com.solbeno.buynow.R;

/**
 * 启动页滑动监听
 */
class GuidePageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener{

    final GuideActivity activity;

    GuidePageChangeListener(final GuideActivity activity){
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // indicators needs one entry per page; a position past its end leaves every dot in the
        // unselected image.
        for (int i = 0; i < activity.indicators.length; i++) {
            if (position != i) {
                activity.indicators[i].setImageResource(R.drawable.icon_carousel_02);
            } else {
                activity.indicators[position].setImageResource(R.drawable.icon_carousel_01);
            }

        }

    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

/*
 * Pager adapter for the main screen backed by the activity's pageViews list. Pages are added when
 * instantiated and removed when destroyed, and each page view serves as its own key. No pager
 * state is saved or restored.
 */
package com.solbeno.freshfood.activity;

import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.solbeno.util.LogUtils;

/**
 * 主界面滑动适配器
 *
 */

public class MainPagerAdapter extends android.support.v4.view.PagerAdapter{

    final MainActivity activity;

    public MainPagerAdapter(final MainActivity activity){
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // The page count follows pageViews, so that list must be filled before the pager asks for
        // pages.
        return activity.pageViews.size();
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(activity.pageViews.get(position));
    }

    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public Object instantiateItem(View container, int position) {

        ((ViewPager) container).addView(activity.pageViews.get(position));

        // Logs each page creation at error level with its position.
        LogUtils.logError("devuser", "position = " + position);

        return activity.pageViews.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        // Returning null here and ignoring restoreState means pages start fresh after the activity
        // is recreated.
        return null;
    }

    @Override
    public void startUpdate(View container) {
    }

}

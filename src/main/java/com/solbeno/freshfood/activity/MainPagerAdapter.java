package com.solbeno.freshfood.activity;

import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.solbeno.util.LogUtils;

/**
 * 主界面滑动适配器
 *
 */

public class MainPagerAdapter extends android.support.v4.view.ar{

    final MainActivity activity;

    public MainPagerAdapter(final MainActivity activity){
        this.activity = activity;
    }

    @Override
    public int a() {
        // The page count follows activity.pageViews, which is read again on every call.
        return activity.pageViews.size();
    }

    @Override
    public void a(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) activity.pageViews.get(position));
    }

    @Override
    public void b(View container) {
    }

    @Override
    public Object a(View container, int position) {

        ((ViewPager) container).addView((View) activity.pageViews.get(position));

        LogUtils.logError("devuser", "position = " + position);

        // The page view is its own key object, matching the identity check below.
        return activity.pageViews.get(position);
    }

    @Override
    public boolean a(View view, Object object) {
        return view == (object);
    }

    @Override
    public void a(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable b() {
        // Returns null because this adapter keeps no state of its own; the pages come from
        // pageViews.
        return null;
    }

    @Override
    public void a(View container) {
    }

}

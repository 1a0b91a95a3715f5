/*
 * Pager adapter for the guide screen that shows a fixed list of page views, adding each to the
 * pager when instantiated and removing it when destroyed. Each view is its own page key. On the
 * last page it wires the enter button to GuideEnterClickListener, which reaches the guide activity
 * through this adapter's activity field.
 */
package com.solbeno.freshfood.activity;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.solbeno.buynow.R;

import java.util.List;

/**
 * 启动页适配器
 *
 */
@SuppressWarnings("rawtypes")
class GuidePagerAdapter extends android.support.v4.view.PagerAdapter{

    final GuideActivity activity;

    private List<View> views;
    private Activity hostActivity;

    @SuppressWarnings("unused")
    public GuidePagerAdapter(final GuideActivity activity, Activity act, List views){
        this.activity = activity;
        this.views = views;
        this.hostActivity = act;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // The PagerAdapter default is POSITION_UNCHANGED, so notifyDataSetChanged does not rebuild
        // existing pages.
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(View container, int position) {

        ((ViewPager) container).addView(views.get(position), 0);

        // 最后一页显示进入按钮
        if (position == views.size() - 1) {

            // The lookup runs on the container, so it searches every page currently added to the
            // pager, not only the last one.
            TextView enterButton = (TextView) container.findViewById(R.id.guide_enter);

            enterButton.setOnClickListener(new GuideEnterClickListener(this));

        }
        return views.get(position);
    }

    @Override
    public void destroyItem(View container, int position, Object object) {

        ((ViewPager) container).removeView(views.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page view itself as the
        // key.
        return view == (object);
    }

}

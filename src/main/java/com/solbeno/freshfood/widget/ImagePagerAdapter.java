/*
 * Serves a fixed list of prebuilt views to a ViewPager. Each page's view is added to the pager
 * when instantiated and removed when destroyed, and the view itself is the page key. Saving and
 * restoring state do nothing.
 */
package com.solbeno.freshfood.widget;

import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * PagerAdapter实现类
 */
class ImagePagerAdapter extends PagerAdapter {
	private List<View> views = new ArrayList<View>();
	final ImageIndicatorView indicatorView;

	public ImagePagerAdapter(ImageIndicatorView indicatorView, List<View> views) {
		this.indicatorView = indicatorView;
		// The caller's list is stored as given, so its size sets the page count.
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(views.get(position));
		// Returning the view itself is what lets isViewFromObject match pages by identity.
		return views.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}

	@Override
	public void finishUpdate(View container) {
	}

	/**
	 * Only the pager's child is removed; the view stays in the list and can be added again later.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}
}

/*
 * Keeps an ImageIndicatorView in step with its ViewPager. Each page selection stores the new index
 * and sends a message to the view's refresh handler.
 */
package com.solbeno.freshfood.widget;

import android.support.v4.view.ViewPager.OnPageChangeListener;

/**
 * 同步Indicator和ViewPager的事件
 */
class IndicatorPageChangeListener implements OnPageChangeListener {
	final ImageIndicatorView indicatorView;

	IndicatorPageChangeListener(ImageIndicatorView indicatorView) {
		this.indicatorView = indicatorView;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	// 滚动到第几项
	@Override
	public void onPageSelected(int pos) {
		indicatorView.currentIndex = pos;
		// The index is stored first, so the refresh sees the new page. The position travels as the
		// message code.
		indicatorView.refreshHandler.sendEmptyMessage(pos);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}
}

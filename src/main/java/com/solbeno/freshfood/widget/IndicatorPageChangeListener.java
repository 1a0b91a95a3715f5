package com.solbeno.freshfood.widget;

import android.support.v4.view.ce;

/**
 * 同步Indicator和ViewPager的事件
 */
class IndicatorPageChangeListener implements ce {
	final ImageIndicatorView indicatorView;

	IndicatorPageChangeListener(ImageIndicatorView indicatorView) {
		this.indicatorView = indicatorView;
	}

	@Override
	public void b(int pos) {
	}

	// 滚动到第几项
	@Override
	public void a(int pos) {
		// The index is stored before the refresh is posted, and the page number is passed as the
		// message code.
		indicatorView.currentIndex = pos;
		indicatorView.refreshHandler.sendEmptyMessage((pos));
	}

	@Override
	public void a(int arg0, float arg1, int arg2) {
	}
}

/*
 * Click handler bound to one indicator position. It reports clicks with that fixed position to the
 * view's item click listener, if one is set.
 */
package com.solbeno.freshfood.widget;

import android.view.View;

/**
 * 同步Indicator和ViewPager的点击事件
 */
class IndicatorClickListener implements View.OnClickListener{
	private int position;
	final ImageIndicatorView indicatorView;
	
	public IndicatorClickListener(ImageIndicatorView indicatorView, int pos) {
		this.indicatorView = indicatorView;
		position = pos;
	}
	
	@Override
	public void onClick(View v) {
		if (indicatorView.itemClickListener != null) {
			indicatorView.itemClickListener.onItemClick(v,position);
		}
	}
}

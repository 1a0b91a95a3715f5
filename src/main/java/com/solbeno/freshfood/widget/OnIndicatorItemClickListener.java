package com.solbeno.freshfood.widget;

import android.view.View;

/**
 * 当前页接口
 */
public interface OnIndicatorItemClickListener {
	/**
	 * 按序号点击子项
	 * 
	 * @param position
	 *            子项序号
	 */
	public void onItemClick(View view, int position);
}

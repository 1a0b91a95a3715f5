package com.solbeno.freshfood.view;

/**
 * Called once when a pull down is released past the header's height.
 */
public interface OnRefreshListener {
	public void onRefresh(PullToRefreshView view);
}

package com.solbeno.freshfood.view;

/**
 * Called once when a pull up at the list's end is released past the footer's height.
 */
public interface OnLoadMoreListener {
	public void onLoadMore(PullToRefreshView view);
}

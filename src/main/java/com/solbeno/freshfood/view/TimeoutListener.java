package com.solbeno.freshfood.view;

/**
 * The refresh listener of PullToRefreshListView: called once when its header is released past
 * the header's height.
 */
public interface TimeoutListener {
	public void onRefresh();
}

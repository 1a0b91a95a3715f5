package com.solbeno.freshfood.pulltorefresh;

import android.view.View;

/**
 * Called once when a PullRefreshView is pulled down past its header's height and released.
 */
public interface OnPullRefreshListener<V extends View> {
	public void onPullRefresh(PullRefreshView<V> refreshView);
}

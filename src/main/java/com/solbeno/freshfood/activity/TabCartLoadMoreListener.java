/*
 * Load-more handler for the cart that loads nothing and only closes the footer indicator.
 */
package com.solbeno.freshfood.activity;

import com.solbeno.freshfood.view.OnLoadMoreListener;
import com.solbeno.freshfood.view.PullToRefreshView;

public class TabCartLoadMoreListener implements OnLoadMoreListener {
	final TabCartActivity activity;

	public TabCartLoadMoreListener(TabCartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore(PullToRefreshView view) {
		activity.pullToRefreshView.onFooterRefreshComplete();
	}

}

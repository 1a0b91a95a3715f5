/*
 * Pull-down handler for the cart that loads nothing and only ends the refresh indicator.
 */
package com.solbeno.freshfood.activity;

import com.solbeno.freshfood.view.OnRefreshListener;
import com.solbeno.freshfood.view.PullToRefreshView;

public class TabCartRefreshListener implements OnRefreshListener {
	final TabCartActivity activity;

	public TabCartRefreshListener(TabCartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshView view) {
		activity.pullToRefreshView.onRefreshComplete();
	}
}

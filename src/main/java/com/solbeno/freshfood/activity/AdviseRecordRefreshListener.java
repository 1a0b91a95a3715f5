/*
 * Handles pull-down refresh on the advice record list by resetting the paging flags to page 1 and
 * reloading through the network check.
 */
package com.solbeno.freshfood.activity;

import com.solbeno.freshfood.view.OnRefreshListener;
import com.solbeno.freshfood.view.PullToRefreshView;

public class AdviseRecordRefreshListener implements OnRefreshListener {

	final AdviseRecordActivity activity;

	public AdviseRecordRefreshListener(AdviseRecordActivity advise) {
		activity = advise;
	}

	@Override
	public void onRefresh(PullToRefreshView view) {
		// Cleared so that later load-more calls are not blocked by a stale last-page flag.
		activity.lastPage = false;
		activity.firstPage = true;
		activity.page = 1;
		activity.checkNetworkAndLoad();
	}
}

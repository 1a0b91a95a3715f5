/*
 * On each pull-to-refresh, rewinds the account record activity's paging to page 1, with firstPage
 * set and lastPage cleared, and then asks it to check the network and load.
 */
package com.solbeno.freshfood.activity;

import com.solbeno.freshfood.view.OnRefreshListener;
import com.solbeno.freshfood.view.PullToRefreshView;

public class AccountRecordRefreshListener implements OnRefreshListener {

	final AccountRecordActivity activity;

	public AccountRecordRefreshListener(AccountRecordActivity accountrecordactivity) {
		super();
		activity = accountrecordactivity;
	}

	@Override
	public void onRefresh(PullToRefreshView view) {
		activity.lastPage = false;
		activity.firstPage = true;
		activity.page = 1;
		activity.checkNetworkAndLoad();
	}

}

/*
 * Pull-down refresh handler for payment records that restarts paging from page 1 and reloads.
 */
package com.solbeno.freshfood.activity;

import com.solbeno.freshfood.view.OnRefreshListener;
import com.solbeno.freshfood.view.PullToRefreshView;

public class PaymentRecordRefreshListener implements OnRefreshListener {
	final PaymentRecordActivity activity;

	public PaymentRecordRefreshListener(PaymentRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshView view) {
		// Clearing lastPage lets load-more work again after the list has reached its end.
		activity.lastPage = false;
		activity.refreshing = true;
		activity.page = 1;
		activity.checkNetworkAndLoad();
	}
}

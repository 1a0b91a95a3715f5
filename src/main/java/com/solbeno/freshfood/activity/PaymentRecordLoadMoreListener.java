/*
 * Load-more handler for the payment record list: on the last page it closes the footer and shows a
 * toast, otherwise it requests the next page.
 */
package com.solbeno.freshfood.activity;

import com.solbeno.freshfood.view.OnLoadMoreListener;
import com.solbeno.freshfood.view.PullToRefreshView;
import com.solbeno.util.ToastUtils;

public class PaymentRecordLoadMoreListener implements OnLoadMoreListener {
	final PaymentRecordActivity activity;

	public PaymentRecordLoadMoreListener(PaymentRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore(PullToRefreshView view) {
		if (activity.lastPage) {
			activity.pullToRefreshView.onFooterRefreshComplete();
			ToastUtils.showShort("已经是最后一页!");
		} else {
			// Both fields are updated before checkNetworkAndLoad, so they hold the new values when
			// it runs.
			activity.refreshing = false;
			activity.page++;
			activity.checkNetworkAndLoad();
		}
	}
}

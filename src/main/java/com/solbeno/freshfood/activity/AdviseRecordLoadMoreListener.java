/*
 * Handles pull-up on the advice record list: at the last page it closes the footer and toasts,
 * otherwise it advances the page and reloads.
 */
package com.solbeno.freshfood.activity;

import com.solbeno.freshfood.view.OnLoadMoreListener;
import com.solbeno.freshfood.view.PullToRefreshView;
import com.solbeno.util.ToastUtils;

public class AdviseRecordLoadMoreListener implements OnLoadMoreListener {

	final AdviseRecordActivity activity;

	public AdviseRecordLoadMoreListener(AdviseRecordActivity advise) {
		activity = advise;
	}

	@Override
	public void onLoadMore(PullToRefreshView view) {
		if (activity.lastPage) {
			// No load runs in this branch, so the footer spinner is closed here.
			activity.refreshView.onFooterRefreshComplete();
			ToastUtils.showShort("已经是最后一页!");
		} else {
			activity.firstPage = false;
			activity.page++;
			activity.checkNetworkAndLoad();
		}
	}

}

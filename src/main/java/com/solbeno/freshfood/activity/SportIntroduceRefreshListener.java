/*
 * Pull-to-refresh handler for the event screen that reloads the event and schedules the indicator
 * to close.
 */
package com.solbeno.freshfood.activity;

import android.widget.ScrollView;

import com.solbeno.freshfood.pulltorefresh.OnPullRefreshListener;
import com.solbeno.freshfood.pulltorefresh.PullRefreshView;

class SportIntroduceRefreshListener implements OnPullRefreshListener<ScrollView> {
	final SportIntroduceActivity activity;

	SportIntroduceRefreshListener(SportIntroduceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullRefresh(PullRefreshView<ScrollView> refreshView) {
		activity.load();
		// Message code 0 closes the indicator after 2000 ms even if the load has not answered by
		// then.
		activity.handler.sendEmptyMessageDelayed(0, 2000);
	}
}

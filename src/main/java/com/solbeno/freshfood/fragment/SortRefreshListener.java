/*
 * On pull-down, reloads the categories and schedules message 0 two seconds later, so the refresh
 * indicator is also ended if no response arrives.
 */
package com.solbeno.freshfood.fragment;

import com.solbeno.freshfood.view.OnRefreshListener;
import com.solbeno.freshfood.view.PullToRefreshView;

class SortRefreshListener implements OnRefreshListener
{
    final SortFragment fragment;

	SortRefreshListener(SortFragment fragment)
	{
		this.fragment = fragment;
	}

	public void onRefresh(PullToRefreshView pulltorefreshview)
	{
		fragment.load();
		fragment.refreshHandler.sendEmptyMessageDelayed(0, 2000L);
	}
}

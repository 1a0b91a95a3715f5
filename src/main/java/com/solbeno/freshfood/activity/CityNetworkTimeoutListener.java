/*
 * Retry action for the city list timeout view: it reloads, then after one second posts message 0,
 * which CityRetryHandler uses to stop the list refresh.
 */
package com.solbeno.freshfood.activity;

import com.solbeno.freshfood.view.TimeoutListener;

class CityNetworkTimeoutListener implements TimeoutListener {

	final CitySelectActivity activity;

	CityNetworkTimeoutListener(CitySelectActivity citySelectActivity) {
		activity = citySelectActivity;
	}

	@Override
	public void onRefresh() {
		activity.checkNetworkAndLoad();
		activity.handler.sendEmptyMessageDelayed(0, 1000);
	}

}

package com.solbeno.freshfood.activity;

import com.solbeno.freshfood.view.ListRefreshListener;

class CityRefreshListener implements ListRefreshListener {

	final CitySelectActivity activity;

	CityRefreshListener(CitySelectActivity citySelectActivity) {
		activity = citySelectActivity;
	}

	@Override
	public void onRefresh() {
		activity.checkNetworkAndLoad();
		activity.handler.sendEmptyMessageDelayed(0, 1000);
	}

}

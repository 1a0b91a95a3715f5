package com.solbeno.freshfood.activity;

import android.os.Handler;
import android.os.Message;

class CityRefreshStopHandler extends Handler {

	final CitySelectActivity activity;

	CityRefreshStopHandler(CitySelectActivity citySelectActivity) {
		activity = citySelectActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			activity.listView.stopRefresh();
		}
	}
}

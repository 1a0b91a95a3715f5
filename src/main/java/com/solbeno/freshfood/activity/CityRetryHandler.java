/*
 * Handler for the city screen that ends the list view's refresh state on message 0 and ignores all
 * other codes.
 */
package com.solbeno.freshfood.activity;

import android.os.Handler;
import android.os.Message;

class CityRetryHandler extends Handler {

	final CitySelectActivity activity;

	CityRetryHandler(CitySelectActivity citySelectActivity) {
		activity = citySelectActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			activity.listView.stopRefresh();
		}
	}
}

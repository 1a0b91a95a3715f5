/*
 * Retry action for the network error dialog: it reruns the owning screen's network check and load.
 */
package com.solbeno.freshfood.activity;

import com.solbeno.freshfood.dialog.RetryListener;

class BaseRetryListener implements RetryListener {

	final BaseActivity base;

	BaseRetryListener(BaseActivity base) {
		this.base = base;
	}

	@Override
	public void onRetry() {
		base.checkNetworkAndLoad();
	}

}

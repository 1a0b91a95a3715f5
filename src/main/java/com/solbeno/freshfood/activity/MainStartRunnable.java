package com.solbeno.freshfood.activity;

/**
 * 启动定位
 */
class MainStartRunnable implements Runnable {

	final MainActivity activity;

	MainStartRunnable(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Location setup runs only when this runnable is run.
		activity.initLocation();
	}
}

package com.solbeno.freshfood.activity;

/**
 * 启动版本检查
 */
class MainStartRunnable implements Runnable {

	final MainActivity activity;

	MainStartRunnable(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The version check runs only when this runnable is run.
		activity.checkVersion();
	}
}

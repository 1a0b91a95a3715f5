/*
 * Closes the guide screen. Message 0 first starts MainActivity, and every message, whatever its
 * what value, then finishes the guide activity.
 */
package com.solbeno.freshfood.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * 启动页跳转主界面
 */
class GuideHandler extends Handler {

	final GuideActivity activity;

	GuideHandler(final GuideActivity activity) {
		this.activity = activity;
	}

	@SuppressLint("HandlerLeak")
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			Intent intent = new Intent();
			intent.setClass(activity.context, MainActivity.class);
			activity.startActivity(intent);
		}
		// finish sits outside the if, so other message codes close the screen without opening the
		// main one.
		activity.finish();
	}
}

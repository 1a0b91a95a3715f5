/*
 * Handler that ends the splash screen by opening either the main screen or the guide, chosen by
 * the message's what code.
 */
package com.solbeno.freshfood.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class SplashHandler extends Handler {
	final SplashAcitivity activity;

	SplashHandler(SplashAcitivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		if (msg.what == SplashAcitivity.GO_HOME) {
			Intent intent = new Intent();
			intent.setClass(activity.context, MainActivity.class);
			activity.startActivity(intent);
			// finish() is called after startActivity so the splash screen is not left behind the
			// new one.
			activity.finish();
		} else if (msg.what == SplashAcitivity.GO_GUIDE) {
			Intent intent = new Intent();
			intent.setClass(activity.context, GuideActivity.class);
			activity.startActivity(intent);

			// 记住版本号
			activity.prefs.saveInt("guide", activity.guideVersion);
			activity.finish();
		}
	}
}

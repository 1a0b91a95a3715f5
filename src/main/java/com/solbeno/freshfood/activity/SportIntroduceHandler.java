/*
 * Message handler that closes the pull-to-refresh indicator of the event scroll view. Codes 0 and
 * 1 both just complete the refresh.
 */
package com.solbeno.freshfood.activity;

import android.os.Handler;
import android.os.Message;

class SportIntroduceHandler extends Handler {
	final SportIntroduceActivity activity;

	SportIntroduceHandler(SportIntroduceActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		// The refresh listener sends code 0 two seconds after starting a load.
		if (msg.what == 0) {
			activity.scrollView.onRefreshComplete();
		} else if (msg.what == 1) {
			activity.scrollView.onRefreshComplete();
		}
	}
}

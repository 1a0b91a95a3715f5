/*
 * Handler that switches the main screen back to the first tab on message 0. It checks tab button
 * 0, adds or shows the shared recommendFragment, and refreshes it. Other messages are ignored.
 */
package com.solbeno.freshfood.activity;

import android.os.Handler;
import android.os.Message;

import com.solbeno.buynow.R;
import com.solbeno.freshfood.fragment.RecommendFragment;

/**
 * 主界面标签切换处理函数
 */
class MainTabHandler extends Handler {

	final MainActivity activity;

	MainTabHandler(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		if (msg.what == 0) {
			// 切换到首页
			activity.tabRadioButtons[0].setChecked(true);

			android.support.v4.app.FragmentTransaction transaction = activity.getSupportFragmentManager()
					.beginTransaction();

			if (activity.recommendFragment == null) {
				activity.recommendFragment = new RecommendFragment();

				transaction.add(R.id.group_layout0,
						activity.recommendFragment);
			} else {
				// 否则就直接显示
				transaction.show(activity.recommendFragment);
			}

			// commitAllowingStateLoss lets this run even after the activity's state has been
			// saved, where commit would throw.
			transaction.commitAllowingStateLoss();

			// 刷新首页
			activity.recommendFragment.refreshData();
		}
	}
}

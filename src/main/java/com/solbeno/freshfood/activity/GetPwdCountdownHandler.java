/*
 * Runs the code button countdown for password reset once a second through message 0, and
 * re-enables the button when countdownSeconds reaches zero.
 */
package com.solbeno.freshfood.activity;

import android.os.Handler;
import android.os.Message;

import com.solbeno.buynow.R;

class GetPwdCountdownHandler extends Handler {

	final UserGetPwdActivity activity;

	GetPwdCountdownHandler(UserGetPwdActivity getPwd) {
		activity = getPwd;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			// Starting at 3, the ticks show 3, 2 and 1. The fourth tick, one second after 1 is
			// shown, restores the label, green background and clickability.
			if (activity.countdownSeconds > 0) {
				activity.codeButton.setText("短信已发出(" + activity.countdownSeconds
						+ ")");
				activity.countdownSeconds--;
				activity.countdownHandler.sendEmptyMessageDelayed(0, 1000);
			} else {
				activity.codeButton.setText("获取验证码");
				activity.codeButton.setBackgroundColor(activity.getResources()
						.getColor(R.color.green));
				activity.codeButton.setClickable(true);
			}
		}
	}
}

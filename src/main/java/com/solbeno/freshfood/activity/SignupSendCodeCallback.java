/*
 * Handles the reply to a sign-up code request. On failure it cancels the pending countdown tick
 * and restores the code button for another try.
 */
package com.solbeno.freshfood.activity;

import com.android.volley.Response.Listener;
import com.solbeno.buynow.R;

import org.json.JSONObject;

class SignupSendCodeCallback implements Listener<JSONObject> {

	final UserSignupActivity activity;

	SignupSendCodeCallback(UserSignupActivity signup) {
		activity = signup;
	}

	@Override
	public void onResponse(JSONObject response) {
		if (activity.checkResponse(response)) {
			response.optString("content");
		} else {
			// If message 0 were not removed, the countdown would keep relabelling the restored
			// button.
			activity.countdownHandler.removeMessages(0);
			activity.codeButton.setText("获取验证码");
			activity.codeButton.setBackgroundColor(activity.getResources()
					.getColor(R.color.green));
			activity.codeButton.setClickable(true);
		}
	}

}

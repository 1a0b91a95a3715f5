/*
 * Handles the reply to a sign-up: success closes the screen, and both outcomes toast the server's
 * msg.
 */
package com.solbeno.freshfood.activity;

import com.android.volley.Response.Listener;
import com.solbeno.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class SignupCallback implements Listener<JSONObject> {

	final UserSignupActivity activity;

	SignupCallback(UserSignupActivity signup) {
		activity = signup;
	}

	@Override
	public void onResponse(JSONObject response) {
		if (activity.checkResponse(response)) {
			activity.finish();
			try {
				// getString throws when msg is missing, so no toast appears; on success the screen
				// is already finishing.
				ToastUtils.showLong(response.getString("msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			try {
				ToastUtils.showLong(response.getString("msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}

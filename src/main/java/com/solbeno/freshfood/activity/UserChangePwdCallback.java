/*
 * Handles the password-change reply by showing the server's message. The new password is stored in
 * prefs only when checkResponse accepts the reply.
 */
package com.solbeno.freshfood.activity;

import com.solbeno.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class UserChangePwdCallback implements com.android.volley.Response.Listener<JSONObject> {
	final UserChangePwdActivity activity;
	final String password;

	UserChangePwdCallback(UserChangePwdActivity activity, String password) {
		this.activity = activity;
		this.password = password;
	}

	@Override
	public void onResponse(JSONObject res) {
		if (activity.checkResponse(res)) {
			// 修改成功
			try {
				ToastUtils.showLong(res.getString("msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// This is outside the try block, so the password is saved even when the reply has no
			// msg to show.
			activity.prefs.saveString("password", password);
		} else {
			// 修改失败
			try {
				ToastUtils.showLong(res.getString("msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}

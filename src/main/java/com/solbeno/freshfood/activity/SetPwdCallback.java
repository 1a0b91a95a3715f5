/*
 * Handles the reply to a password change: on success it toasts and opens the main screen, on
 * failure it only toasts.
 */
package com.solbeno.freshfood.activity;

import android.content.Intent;

import com.android.volley.Response.Listener;
import com.solbeno.util.ToastUtils;

import org.json.JSONObject;

class SetPwdCallback implements Listener<JSONObject> {

	final UserSetPwdActivity activity;

	SetPwdCallback(UserSetPwdActivity setpwd) {
		activity = setpwd;
	}

	@Override
	public void onResponse(JSONObject response) {
		if (activity.checkResponse(response)) {
			ToastUtils.showLong("密码修改成功!");
			// This screen is not finished, so it stays in the back stack.
			Intent intent = new Intent(activity, MainActivity.class);
			activity.startActivity(intent);
		} else {
			ToastUtils.showLong("密码修改失败!");
		}
	}

}

/*
 * Handles the server reply to an advice submission. On success it opens the advice record list and
 * closes the submit screen; otherwise it shows a failure toast.
 */
package com.solbeno.freshfood.activity;

import android.content.Intent;

import com.android.volley.Response.Listener;
import com.solbeno.util.ToastUtils;

import org.json.JSONObject;

class AdviseSubmitCallback implements Listener<JSONObject> {

	final AdviseSubActivity activity;

	AdviseSubmitCallback(AdviseSubActivity adviseSub) {
		activity = adviseSub;
	}

	@Override
	public void onResponse(JSONObject response) {
		// checkResponse also hides the loading dialog and toasts any server msg on failure.
		if (activity.checkResponse(response)) {
			ToastUtils.showLong("投诉建议成功!");
			Intent intent = new Intent(activity, AdviseRecordActivity.class);
			activity.startActivity(intent);
			activity.finish();
		} else {
			ToastUtils.showLong("投诉建议失败!");
		}
	}

}

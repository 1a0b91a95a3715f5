/*
 * Handles a successful upload response. It hides the loading indicator, then passes the returned
 * url to the callback when success is true, or "-1" otherwise. A null callback is skipped.
 */
package com.solbeno.freshfood.net2;

import android.content.Context;

import com.android.volley.Response.Listener;
import com.solbeno.freshfood.activity.BaseActivity;

import org.json.JSONObject;

final class UploadResponseListener implements Listener<JSONObject> {
	final Context context;
	final UploadCallback callback;

	UploadResponseListener(Context context, UploadCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	@Override
	public void onResponse(JSONObject response) {
		System.out.println("response>>>>>>>>" + response.toString());
		((BaseActivity) context).hideLoading();
		// A missing success flag counts as false. With success true but no url field, the callback
		// receives null.
		boolean success = response.optBoolean("success", false);
		if (success) {
			String url = response.optString("url", null);
			if (callback != null) {
				callback.onResult(url);
			}
		} else {
			if (callback != null) {
				callback.onResult("-1");
			}
		}
	}
}

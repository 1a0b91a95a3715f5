package com.solbeno.freshfood.activity;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response.Listener;

class ContactInfoCallback implements Listener<JSONObject> {

	final ContactUsActivity activity;

	ContactInfoCallback(ContactUsActivity contactUsActivity) {
		activity = contactUsActivity;
	}

	@Override
	public void onResponse(JSONObject arg0) {
		if (activity.checkResponse(arg0)) {
			try {
				JSONObject content = arg0.getJSONObject("content");
				activity.callText.setText(content.getString("serviceCall"));
				activity.faxText.setText(content.getString("serviceFax"));
				activity.emailText.setText(content.getString("serviceEmail"));
				activity.timeText.setText(content.getString("serviceTime"));
				activity.addressText.setText(content
						.getString("serviceAddress"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}

/*
 * Fills the contact screen's phone, fax, email, hours and address views from the content object of
 * a successful reply.
 */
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
	public void onResponse(JSONObject response) {
		if (activity.checkResponse(response)) {
			try {
				// getString throws on a missing key, so the views fill in order up to the first
				// missing field; e.g. with no serviceEmail, phone and fax are set but email, time
				// and address stay unchanged.
				JSONObject content = response.getJSONObject("content");
				activity.phoneView.setText(content.getString("serviceCall"));
				activity.faxView.setText(content.getString("serviceFax"));
				activity.emailView.setText(content.getString("serviceEmail"));
				activity.timeView.setText(content.getString("serviceTime"));
				activity.addressView.setText(content
						.getString("serviceAddress"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}

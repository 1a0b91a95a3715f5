/*
 * Replaces CitySelectActivity's city list with the entries of the response's content array and
 * refreshes the adapter. When the response check fails, the old list stays on screen.
 */
package com.solbeno.freshfood.activity;

import org.json.JSONArray;
import org.json.JSONObject;

import com.android.volley.Response.Listener;

class CitySelectListCallback implements Listener<JSONObject> {

	final CitySelectActivity activity;

	CitySelectListCallback(CitySelectActivity citySelectActivity) {
		activity = citySelectActivity;
	}

	@Override
	public void onResponse(JSONObject response) {
		if (activity.checkResponse(response)) {
			activity.cities.clear();
			// A successful response is expected to carry content as an array. Each entry's name,
			// linkto and id fill a CityItem, and a missing key gives an empty string.
			JSONArray items = response.optJSONArray("content");
			for (int i = 0; i < items.length(); i++) {
				JSONObject jsonObject = items.optJSONObject(i);
				CityItem city = new CityItem(activity);
				city.name = jsonObject.optString("name");
				city.linkUrl = jsonObject.optString("linkto");
				city.id = jsonObject.optString("id");
				activity.cities.add(city);
			}
			activity.adapter.notifyDataSetChanged();
		}
	}
}

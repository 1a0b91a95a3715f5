/*
 * Parses the station list reply into the static stationIds and stationNames arrays, whose indexes
 * line up. It then shows the station area only when there is more than one station, and rebuilds
 * the station spinners.
 */
package com.solbeno.freshfood.activity;

import android.view.View;

import com.android.volley.Response.Listener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取站点列表请求回调
 */
class AddressListCallback implements Listener<JSONObject> {

	final OrderAddressActivity activity;

	AddressListCallback(final OrderAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {

		if (activity.checkResponse(response)) {

			try {

				JSONArray jsons = response.getJSONArray("content");

				// Both arrays are replaced by new ones sized to the reply, so older entries never
				// remain; ids are stored as text, for example id 7 becomes "7".
				OrderAddressActivity.stationNames = new String[jsons.length()];
				OrderAddressActivity.stationIds = new String[jsons
						.length()];

				for (int i = 0; i < jsons.length(); i++) {

					JSONObject jsonObject = jsons.getJSONObject(i);

					OrderAddressActivity.stationIds[i] = "" + jsonObject.getInt("id");
					OrderAddressActivity.stationNames[i] = jsonObject.getString("name");
				}

				// One station or none hides the layout.
				if (jsons.length() > 1) {
					activity.contentLayout.setVisibility(View.VISIBLE);
				} else {
					activity.contentLayout.setVisibility(View.GONE);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// This call comes after the catch, so it also runs when a malformed entry stopped the
			// loop, with later slots left null.
			activity.setupStationSpinners();
		}
	}
}

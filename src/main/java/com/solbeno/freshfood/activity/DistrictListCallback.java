/*
 * Fills OrderAddressActivity's static cityIds and cityNames from an accepted response's content
 * array, then asks the activity to set up its city spinners.
 */
package com.solbeno.freshfood.activity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response.Listener;

class DistrictListCallback implements Listener<JSONObject> {

    final OrderAddressActivity activity;

    DistrictListCallback(OrderAddressActivity orderaddressactivity) {
        super();
        activity = orderaddressactivity;
    }

    @Override
    public void onResponse(JSONObject obj) {
        if (activity.checkResponse(obj)) {
            try {
                JSONArray data = obj.getJSONArray("content");

                OrderAddressActivity.cityNames = new String[data.length()+1];
                OrderAddressActivity.cityIds = new String[data.length()+1];
                // Index 0 is a prompt entry with id "-1"; the server's item i lands at i+1, so an
                // empty content array leaves only the prompt.
                OrderAddressActivity.cityIds[0] = "-1";
                OrderAddressActivity.cityNames[0] = "请选择";

                for (int i = 0; i < data.length(); i++) {
                    JSONObject each = data.getJSONObject(i);
                    OrderAddressActivity.cityIds[i+1] = each.getInt("id")+"";
                    OrderAddressActivity.cityNames[i+1] = each.getString("name");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Called after a logged JSON error too, with unfilled slots left null.
            activity.setupCitySpinners();
        }
    }
}

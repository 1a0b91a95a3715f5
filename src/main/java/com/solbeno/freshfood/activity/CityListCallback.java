/*
 * When checkResponse accepts a response, rebuilds OrderAddressActivity's static districtIds and
 * districtNames from the content array and then has the activity set up its district spinners.
 */
package com.solbeno.freshfood.activity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response.Listener;

class CityListCallback implements Listener<JSONObject> {

    final OrderAddressActivity activity;

    CityListCallback(OrderAddressActivity orderaddressactivity) {
        super();
        activity = orderaddressactivity;
    }

    @Override
    public void onResponse(JSONObject obj) {
        if (activity.checkResponse(obj)) {
            try {
                JSONArray data = obj.getJSONArray("content");

                // One extra slot holds a prompt: 3 items give length 4, with id "-1" and "请选择"
                // (please choose) at index 0 and the items at 1 to 3.
                OrderAddressActivity.districtNames = new String[data.length()+1];
                OrderAddressActivity.districtIds = new String[data.length()+1];
                OrderAddressActivity.districtIds[0] = "-1";
                OrderAddressActivity.districtNames[0] = "请选择";

                for (int i = 0; i < data.length(); i++) {
                    JSONObject each = data.getJSONObject(i);
                    OrderAddressActivity.districtIds[i+1] = each.getInt("id")+"";
                    OrderAddressActivity.districtNames[i+1] = each.getString("name");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Runs even after a JSON error, which is only logged; slots not yet filled stay null.
            activity.setupDistrictSpinners();
        }
    }
}

/*
 * Rebuilds OrderAddressActivity's static provinceIds and provinceNames from an accepted response
 * and then calls setupAllSpinners; a rejected response leaves the existing arrays alone.
 */
package com.solbeno.freshfood.activity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response.Listener;

class ProvinceListCallback implements Listener<JSONObject> {
    final OrderAddressActivity activity;

    ProvinceListCallback(OrderAddressActivity orderaddressactivity) {
        super();
        activity = orderaddressactivity;
    }

    @Override
    public void onResponse(JSONObject obj) {

        if (activity.checkResponse(obj)) {
            try {
                JSONArray data = obj.getJSONArray("content");

                OrderAddressActivity.provinceNames = new String[data.length()+1];
                OrderAddressActivity.provinceIds = new String[data.length()+1];

                // Ids are stored as strings, with "-1" reserved for the "请选择" prompt at index 0; 2
                // provinces give arrays of length 3.
                OrderAddressActivity.provinceIds[0] = "-1";
                OrderAddressActivity.provinceNames[0] = "请选择";

                for (int i = 0; i < data.length(); i++) {
                    JSONObject each = data.getJSONObject(i);
                    OrderAddressActivity.provinceIds[i+1] = each.getInt("id")+"";
                    OrderAddressActivity.provinceNames[i+1] = each.getString("name");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Also runs after a JSONException, which is only logged; any slot not reached stays
            // null.
            activity.setupAllSpinners();
        }
    }
}

/*
 * Rebuilds OrderAddressActivity's static villageIds and villageNames from an accepted response's
 * content array, then calls setupVillageSpinners to show them.
 */
package com.solbeno.freshfood.activity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response.Listener;

class StreetListCallback implements Listener<JSONObject> {

    final OrderAddressActivity activity;

    StreetListCallback(OrderAddressActivity orderaddressactivity) {
        super();
        activity = orderaddressactivity;
    }

    @Override
    public void onResponse(JSONObject obj) {
        if (activity.checkResponse(obj)) {
            try {
                JSONArray data = obj.getJSONArray("content");

                OrderAddressActivity.villageNames = new String[data.length()+1];
                OrderAddressActivity.villageIds = new String[data.length()+1];
                // Slot 0 is the "-1" and "请选择" prompt, so the arrays are one longer than content
                // and server item i is stored at i+1.
                OrderAddressActivity.villageIds[0] = "-1";
                OrderAddressActivity.villageNames[0] = "请选择";

                for (int i = 0; i < data.length(); i++) {
                    JSONObject each = data.getJSONObject(i);
                    OrderAddressActivity.villageIds[i+1] = each.getInt("id")+"";
                    OrderAddressActivity.villageNames[i+1] = each.getString("name");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Reached even when parsing fails partway; the JSON error is only logged and remaining
            // slots stay null.
            activity.setupVillageSpinners();
        }
    }
}

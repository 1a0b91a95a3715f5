/*
 * Passes an accepted response whole to OrderSubmitActivity.parseCoupons, the same handling
 * OrderSubmitCallback applies; rejected responses produce no action in this listener.
 */
package com.solbeno.freshfood.activity;

import org.json.JSONObject;

import com.android.volley.Response.Listener;

class OrderSubmitRetryCallback implements Listener<JSONObject> {
    final OrderSubmitActivity activity;

    OrderSubmitRetryCallback(OrderSubmitActivity ordersubmitactivity) {
        super();
        activity = ordersubmitactivity;
    }

    @Override
    public void onResponse(JSONObject jsonobject) {

        if (activity.checkResponse(jsonobject)) {
            activity.parseCoupons(jsonobject);
        }
    }
}

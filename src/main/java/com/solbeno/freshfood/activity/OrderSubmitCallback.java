/*
 * When checkResponse accepts the response, hands the whole JSON object to the submit activity's
 * parseCoupons; a rejected response is ignored here.
 */
package com.solbeno.freshfood.activity;

import org.json.JSONObject;

import com.android.volley.Response.Listener;

class OrderSubmitCallback implements Listener<JSONObject> {

    final OrderSubmitActivity activity;

    OrderSubmitCallback(OrderSubmitActivity ordersubmitactivity) {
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

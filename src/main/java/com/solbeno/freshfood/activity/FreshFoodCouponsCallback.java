package com.solbeno.freshfood.activity;

import org.json.JSONObject;

import com.android.volley.Response.Listener;

class FreshFoodCouponsCallback implements Listener<JSONObject> {
    final OrderSubmitActivity activity;

    FreshFoodCouponsCallback(OrderSubmitActivity ordersubmitactivity) {
        super();
        activity = ordersubmitactivity;
    }

    @Override
    public void onResponse(JSONObject jsonobject) {

        // Handled the same way as OrderCouponsCallback: coupons are parsed on success, and failures
        // are ignored.
        if (activity.checkResponse(jsonobject)) {
            activity.parseCoupons(jsonobject);
        }
    }
}

package com.solbeno.freshfood.activity;

import org.json.JSONObject;

import com.b.a.w;

class OrderSubmitRetryCallback implements w<JSONObject> {
    final OrderSubmitActivity activity;

    OrderSubmitRetryCallback(OrderSubmitActivity ordersubmitactivity) {
        super();
        activity = ordersubmitactivity;
    }

    @Override
    public void a(JSONObject jsonobject) {

        // Handled the same way as OrderSubmitCallback: coupons are parsed on success, and failures
        // are ignored.
        if (activity.checkResponse(jsonobject)) {
            activity.parseCoupons(jsonobject);
        }
    }
}

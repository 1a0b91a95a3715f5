package com.solbeno.freshfood.activity;

import org.json.JSONObject;

import com.b.a.w;

class OrderSubmitCallback implements w<JSONObject> {

    final OrderSubmitActivity activity;

    OrderSubmitCallback(OrderSubmitActivity ordersubmitactivity) {
        super();
        activity = ordersubmitactivity;
    }

    @Override
    public void a(JSONObject jsonobject) {

        // Coupons are parsed only from a response that passes the check; a failed response is
        // ignored.
        if (activity.checkResponse(jsonobject)) {
            activity.parseCoupons(jsonobject);
        }
    }
}

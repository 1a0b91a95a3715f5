/*
 * Shows the response's msg as a long toast whether or not checkResponse accepts it; when msg is
 * absent the JSONException is only logged and no toast appears.
 */
package com.solbeno.freshfood.activity;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response.Listener;
import com.solbeno.util.ToastUtils;

class OrderViewMessageCallback implements Listener<JSONObject> {

    final OrderViewActivity activity;

    OrderViewMessageCallback(OrderViewActivity orderviewactivity) {
        super();
        activity = orderviewactivity;
    }

    @Override
    public void onResponse(JSONObject jsonobject) {

        if (activity.checkResponse(jsonobject)) {
            try {
                ToastUtils.showLong(jsonobject.getString("msg"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            try {
                ToastUtils.showLong(jsonobject.getString("msg"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}

/*
 * Handles the server reply to an order cancellation: when the owner accepts the response, it marks
 * the order at the stored position as cancelled, redraws the list and reloads the user's score.
 */
package com.solbeno.freshfood.fragment;

import com.android.volley.Response.Listener;
import com.solbeno.util.ToastUtils;

import org.json.JSONObject;

class CancelResponseCallback implements Listener<JSONObject> {

    CancelResponseCallback(OrderListFragment owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (owner.handleResponse(response)) {
            ToastUtils.showLong("订单取消成功!");
            // Only the local copy is changed to state "-1"; the order list is not fetched again
            // here.
            owner.orders.get(position).state = "-1";
            owner.adapter.notifyDataSetChanged();
            owner.loadScore();
        }
    }
    final OrderListFragment owner;
    final int position;
}

/*
 * Receives the reply to the order password request: on an accepted response it shows the "content"
 * string in a dialog via showPassword, otherwise it toasts a failure message.
 */
package com.solbeno.freshfood.fragment;

import com.android.volley.Response.Listener;
import com.solbeno.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class PasswordCallback implements Listener<JSONObject> {

    PasswordCallback(OrderListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (owner.handleResponse(response)) {
            try {
                String content = response.getString("content");
                owner.showPassword(content);
            } catch (JSONException e) {
                // A missing content field is only logged; no dialog or toast appears.
                e.printStackTrace();
            }
        } else {
            ToastUtils.showLong("获取订单密码失败!");
        }
    }
    final OrderListFragment owner;
}

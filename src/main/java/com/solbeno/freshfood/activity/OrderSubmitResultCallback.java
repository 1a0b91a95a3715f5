/*
 * Handles the order-submit result: an accepted response clears the cart count, deducts the points
 * used from the user's score, opens OrderSubmitResultActivity and finishes this screen. A rejected
 * one shows its msg, as a dialog offering PaymentActivity when code is 50002, otherwise as a long
 * toast.
 */
package com.solbeno.freshfood.activity;

import android.app.AlertDialog;
import android.content.Intent;

import com.solbeno.freshfood.App;
import com.solbeno.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response.Listener;

class OrderSubmitResultCallback implements Listener<JSONObject> {

    final OrderSubmitActivity activity;

    OrderSubmitResultCallback(OrderSubmitActivity ordersubmitactivity) {
        super();
        activity = ordersubmitactivity;
    }

    @Override
    public void onResponse(JSONObject jsonobject) {

        if (activity.checkResponse(jsonobject)) {
            App.currentUser.clearCartNum();
            // score is kept as a string, so it is parsed, reduced and stored back: "120" with
            // pointsToUse 20 becomes "100".
            App.currentUser.score = String.valueOf(Integer.parseInt(App.currentUser.score) - activity.pointsToUse);
            Intent intent = new Intent(activity, OrderSubmitResultActivity.class);
            activity.startActivity(intent);
            activity.finish();
        } else {
            String msg;
            try {
                msg = jsonobject.getString("msg");
                int code = jsonobject.getInt("code");
                if (50002 == code) {
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
                    builder.setMessage(msg);
                    // Both button listeners get this callback so they can reach the activity
                    // through it.
                    builder.setPositiveButton("确定", new PaymentDialogConfirmListener(this));
                    builder.setNegativeButton("取消", new DialogCancelListener(this));
                    AlertDialog alertdialog = builder.create();
                    alertdialog.show();
                } else {

                    ToastUtils.showLong(msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}

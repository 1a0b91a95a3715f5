/*
 * Once checkResponse accepts the trade response, reads tradeNo and cityId from content and starts
 * payment by payMode: 0 calls paymentManager.pay with the product name, amount, trade number and
 * city, while 1 opens PaymentPingAnActivity with only payMoney as an extra.
 */
package com.solbeno.freshfood.activity;

import android.content.Intent;

import com.solbeno.buynow.R;

import org.json.JSONObject;

import com.android.volley.Response.Listener;

class PaymentTradeCallback implements Listener<JSONObject> {

    final PaymentActivity paymentActivity;
    /**
     * The amount is fixed at construction and passed unchanged to whichever payment path runs.
     */
    final String payMoney;

    PaymentTradeCallback(PaymentActivity paymentAct, String payMoney) {
        super();
        this.paymentActivity = paymentAct;
        this.payMoney = payMoney;
    }

    @Override
    public void onResponse(JSONObject jsonobject) {
        if (paymentActivity.checkResponse(jsonobject)) {
            JSONObject obj = jsonobject.optJSONObject("content");

            String tradeNo = obj.optString("tradeNo");
            // optInt yields 0 when cityId is absent or not numeric.
            int cityId = obj.optInt("cityId");//城市id
            System.out.println("tradeNo>>>>>>>>>>" + tradeNo);
            String productName = paymentActivity.getString(R.string.pay_good_name);
            String mode = "goodDetail";
            // Any payMode other than 0 or 1 matches no case, so nothing starts.
            switch (paymentActivity.payMode) {
                case 0:
                    paymentActivity.paymentManager.pay(paymentActivity, productName, mode, payMoney, tradeNo, cityId);
                    break;
                case 1:
                    //pingan
                    Intent intent = new Intent(paymentActivity.context, PaymentPingAnActivity.class);
                    intent.putExtra("payMoney", payMoney);
                    paymentActivity.startActivity(intent);
                    break;
            }
        }
    }
}

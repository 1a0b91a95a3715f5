/*
 * Reacts to a payment result string: "9000" toasts success and adds the amount typed in moneyInput
 * to the user's balance, "8000" toasts that the result is being confirmed, and anything else,
 * including null, toasts failure.
 */
package com.solbeno.freshfood.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.solbeno.freshfood.App;
import com.solbeno.freshfood.callback.StringCallback;

class PaymentResultCallback implements StringCallback {
    final PaymentActivity activity;

    PaymentResultCallback(PaymentActivity paymentactivity) {
        super();
        activity = paymentactivity;
    }

    @Override
    public void onResult(String s) {

        if (TextUtils.equals(s, "9000")) {
            Toast.makeText(activity.activity, "支付成功", Toast.LENGTH_SHORT).show();

            // Balance and input are summed as doubles and stored back as text, so "10" plus "20"
            // becomes "30.0".
            double d = Double.parseDouble(App.currentUser.balance) + Double.parseDouble(activity.moneyInput.getText().toString());
            App.currentUser.balance = (new StringBuilder()).append(d).toString();
        } else if (TextUtils.equals(s, "8000")) {
            Toast.makeText(activity.activity, "支付结果确认中", Toast.LENGTH_SHORT).show();

        } else {
            Toast.makeText(activity.activity, "支付失败", Toast.LENGTH_SHORT).show();
        }
    }
}

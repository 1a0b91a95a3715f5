/*
 * Carries the @JavascriptInterface bridge method paySuccess: when a WebView page calls it, it logs
 * the call and opens UserTabMyActivity from PaymentPingAnActivity.
 */
package com.solbeno.freshfood.activity;

import android.content.Intent;
import android.util.Log;
import android.webkit.JavascriptInterface;

class PaymentPingAnJsInterface {

    final PaymentPingAnActivity activity;

    PaymentPingAnJsInterface(PaymentPingAnActivity paymentpingactivity) {
        super();
        activity = paymentpingactivity;
    }

    @JavascriptInterface
    public void paySuccess() {
        Log.e("PaymentPingAnActivity", "paySuccess()");
        Intent intent = new Intent(activity, UserTabMyActivity.class);
        activity.startActivity(intent);
    }
}

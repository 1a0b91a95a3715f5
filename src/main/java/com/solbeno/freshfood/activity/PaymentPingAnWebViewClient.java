/*
 * WebViewClient for PaymentPingAnActivity. It returns false from shouldOverrideUrlLoading, so
 * every navigation loads inside the same WebView instead of being handed to another app.
 */
package com.solbeno.freshfood.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the pay page's links and redirects inside the WebView, where paySuccess can be called.
 */
class PaymentPingAnWebViewClient extends WebViewClient {

	final PaymentPingAnActivity activity;

	PaymentPingAnWebViewClient(PaymentPingAnActivity paymentPingAnActivity) {
		activity = paymentPingAnActivity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return false;
	}
}

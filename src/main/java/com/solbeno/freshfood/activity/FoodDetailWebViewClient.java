/*
 * WebView client for the food detail page that keeps link navigation inside the WebView.
 */
package com.solbeno.freshfood.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class FoodDetailWebViewClient extends WebViewClient {

	final FoodDetailActivity activity;

	FoodDetailWebViewClient(FoodDetailActivity foodDetailActivity) {
		activity = foodDetailActivity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning false lets the WebView load the URL itself instead of passing it to another
		// app.
		return false;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
	}
}

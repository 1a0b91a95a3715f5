/*
 * Opens a payment page in a WebView for the amount given in the payMoney extra. JavaScript is on,
 * and a PaymentPingAnJsInterface object is exposed to the page under the name android. The URL is
 * built from ApiConfig.payHost, the current member id and the amount; without the extra, nothing
 * is loaded.
 */
package com.solbeno.freshfood.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.solbeno.buynow.R;
import com.solbeno.freshfood.App;
import com.solbeno.freshfood.config.ApiConfig;

public class PaymentPingAnActivity extends BaseActivity implements View.OnClickListener {

	WebView webView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_payment_pingan);
		findViewById(R.id.btnBack).setOnClickListener(this);

		String payMoney = getIntent().getStringExtra("payMoney");
		webView = (WebView) findViewById(R.id.webView);
		// 支持字符编码
		webView.getSettings().setDefaultTextEncodingName("utf-8");
		// 支持自动适配
		webView.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// A wide viewport together with overview mode scales the page to the screen width.
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);

		// 支持JS window.open方式弹出页面
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		// Page navigation goes through PaymentPingAnWebViewClient, which is given this activity.
		webView.setWebViewClient(new PaymentPingAnWebViewClient(this));
		webView.setWebChromeClient(new WebChromeClient());
		// WebView默认不执行JS，通过如下设置使WebView执行JS
		webView.getSettings().setJavaScriptEnabled(true);
		// 向页面注册名为android的JS接口
		webView.addJavascriptInterface(new PaymentPingAnJsInterface(PaymentPingAnActivity.this),
				"android");
		if (payMoney != null){
			// %.2f prints two decimals, so a payMoney of 50 becomes amount=50.00. Float.valueOf
			// throws NumberFormatException if the extra is not a number.
			String url = String	.format(ApiConfig.payHost + "/pay/bindpay.jsp?customerId=%s&amount=%.2f", App.currentUser.memberId,Float.valueOf(payMoney));
			webView.loadUrl(url);
		}

	}

	@Override
	public void load() {

	}


	@Override
	public void onClick(View v) {
		// Only the back button registers this listener, so other ids fall through to default.
		switch (v.getId()) {
			case R.id.btnBack:finish();break;
			default:break;
		}
	}

}

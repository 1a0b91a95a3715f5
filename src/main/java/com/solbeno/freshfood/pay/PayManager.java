package com.solbeno.freshfood.pay;

import android.app.Activity;

import com.solbeno.freshfood.callback.StringCallback;

import payment.PayProvider;

/**
 * 支付：把充值单交给支付服务商，结果码（"9000" 成功、"8000" 确认中、其他失败）交给 listener
 */
public class PayManager implements PayProvider.ResultListener {

	private static PayManager instance;

	private StringCallback listener;

	public static PayManager getInstance() {
		if (instance == null) {
			instance = new PayManager();
		}
		return instance;
	}

	public void setListener(StringCallback listener) {
		this.listener = listener;
	}

	/**
	 * 支付充值单 tradeNo。cityId 随单回传给服务端
	 */
	public void pay(Activity activity, String subject, String body, String amount, String tradeNo, int cityId) {
		String orderInfo = "out_trade_no=\"" + tradeNo + "\"&subject=\"" + subject + "\"&body=\"" + body
				+ "\"&total_fee=\"" + amount + "\"&extra_common_param=\"" + cityId + "\"";
		PayProvider.pay(activity, orderInfo, this);
	}

	@Override
	public void onPayResult(String resultStatus) {
		// 页面关闭后 listener 为 null，结果不再交出
		if (listener != null) {
			listener.onResult(resultStatus);
		}
	}
}

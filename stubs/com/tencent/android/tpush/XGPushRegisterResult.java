// Stand-in for Tencent XG push (not the real SDK): a registration result carrying the device token.
package com.tencent.android.tpush;

public class XGPushRegisterResult {

	private final String token;

	XGPushRegisterResult(String token) {
		this.token = token;
	}

	public String getToken() {
		return token;
	}

	@Override
	public String toString() {
		return "XGPushRegisterResult[token=" + token + "]";
	}
}

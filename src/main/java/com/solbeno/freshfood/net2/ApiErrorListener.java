package com.solbeno.freshfood.net2;

import android.content.Context;

import com.b.a.aa;
import com.b.a.ab;
import com.b.a.l;
import com.b.a.n;
import com.b.a.v;
import com.b.a.z;
import com.solbeno.buynow.R;
import com.solbeno.freshfood.activity.BaseActivity;
import com.solbeno.util.ToastUtils;

final class ApiErrorListener implements v {
	final Context context;

	ApiErrorListener(Context context) {
		this.context = context;
	}

	@Override
	public void a(ab error) {
		((BaseActivity) context).hideLoading();
		if (error instanceof aa) {
			ToastUtils.showShortResId(R.string.error_timeout);
		} else if (error instanceof com.b.a.a_2) {
			ToastUtils.showShortResId(R.string.error_auth_failure);
		} else if (error instanceof z) {
			ToastUtils.showShortResId(R.string.error_server);
		} else if (error instanceof l) {
			ToastUtils.showShortResId(R.string.error_network);
		} else if (error instanceof n) {
			ToastUtils.showShortResId(R.string.error_no_connection);
		} else {
			ToastUtils.showShort(error.getMessage());
		}
		((BaseActivity) context).retryNetwork();
	}
}

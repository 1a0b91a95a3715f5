/*
 * Turns a failed Volley request into user feedback. It hides the activity's loading indicator,
 * shows a short toast chosen by the error's class, then calls retryNetwork. The context is cast to
 * BaseActivity unconditionally, so every request built by ApiClient needs one.
 */
package com.solbeno.freshfood.net2;

import android.content.Context;

import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Response.ErrorListener;
import com.android.volley.ServerError;
import com.solbeno.buynow.R;
import com.solbeno.freshfood.activity.BaseActivity;
import com.solbeno.util.ToastUtils;

final class ApiErrorListener implements ErrorListener {
	final Context context;

	ApiErrorListener(Context context) {
		this.context = context;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		((BaseActivity) context).hideLoading();
		if (error instanceof TimeoutError) {
			ToastUtils.showShortResId(R.string.error_timeout);
		} else if (error instanceof com.android.volley.AuthFailureError) {
			ToastUtils.showShortResId(R.string.error_auth_failure);
		} else if (error instanceof ServerError) {
			ToastUtils.showShortResId(R.string.error_server);
		} else if (error instanceof NetworkError) {
			ToastUtils.showShortResId(R.string.error_network);
		} else if (error instanceof NoConnectionError) {
			ToastUtils.showShortResId(R.string.error_no_connection);
		} else {
			// Any other error shows Volley's own message text.
			ToastUtils.showShort(error.getMessage());
		}
		((BaseActivity) context).retryNetwork();
	}
}

/*
 * Base screen that gives subclasses a loading dialog, a preferences helper and a retryable
 * network-error dialog. checkNetworkAndLoad either runs load() from DataLoader or shows the error
 * dialog, and that dialog's retry listener calls checkNetworkAndLoad again. Server replies pass
 * through checkResponse, which hides the loading dialog. onDestroy marks the screen dead and
 * cancels its pending requests.
 */
package com.solbeno.freshfood.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.solbeno.buynow.R;
import com.solbeno.freshfood.App;
import com.solbeno.freshfood.callback.DataLoader;
import com.solbeno.freshfood.dialog.ErrorTipsDialog;
import com.solbeno.freshfood.dialog.LoadingDialog;
import com.solbeno.freshfood.net2.RequestManager;
import com.solbeno.util.CookiePrefs;
import com.solbeno.util.LogUtils;
import com.solbeno.util.ToastUtils;

import org.json.JSONObject;

public abstract class BaseActivity extends FragmentActivity implements DataLoader {

	protected Context context;
	public Activity activity;
	LoadingDialog loadingDialog;

	/** 公共SharedPreferences */
	protected CookiePrefs prefs;

	private Dialog networkErrorDialog;

	private boolean isAlive = true;

	/**
	 * Returns the reply's success flag, or false when the flag is missing; e.g.
	 * {"success":false,"msg":"x"} toasts x and returns false.
	 */
	protected boolean checkResponse(JSONObject object) {
		boolean success = false;
		hideLoading();

		LogUtils.logError("jdoe", "arg0="+object.toString());
		success = object.optBoolean("success", false);
		
		if (!success) {
			String msg = object.optString("msg", null);
			if (!TextUtils.isEmpty(msg)) {
				ToastUtils.showShort(msg);
			}
		}
		return success;
	}

	public void showLoading() {
		// loadingDialog is created in onCreate, so this must not be called before onCreate.
		loadingDialog.show();
	}

	public void hideLoading() {
		// isAlive stops a late reply from dismissing the dialog after onDestroy.
		if (isAlive && loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	protected void checkNetworkAndLoad() {
		if (App.networkAvailable) {
			load();
		} else {
			showNetworkError();
		}
	}

	protected void showNetworkError() {
		// An already showing dialog is dismissed first, so repeated calls leave a single error
		// dialog.
		if (networkErrorDialog != null && networkErrorDialog.isShowing()) {
			networkErrorDialog.dismiss();
			networkErrorDialog = null;
		}
		networkErrorDialog = new ErrorTipsDialog(this,
				new BaseRetryListener(this));
		networkErrorDialog.show();
	}

	public void retryNetwork() {
		showNetworkError();
	}

	protected boolean isNetworkErrorShowing() {
		return networkErrorDialog != null && networkErrorDialog.isShowing();
	}

	protected void dismissNetworkError() {
		if (networkErrorDialog != null) {
			networkErrorDialog.dismiss();
			networkErrorDialog = null;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = this;
		activity = this;
		loadingDialog = new LoadingDialog(this, R.style.AlertDialog);
		prefs = new CookiePrefs(context);

		isAlive = true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		isAlive = false;

		if (networkErrorDialog != null && networkErrorDialog.isShowing()) {
			networkErrorDialog.dismiss();
			networkErrorDialog = null;
		}
		// Cancels the requests that RequestManager holds under this activity.
		RequestManager.cancelAll(this);
	}
}

/*
 * Receives system broadcasts and keeps App.networkAvailable in step with connectivity. On a
 * connectivity change it reads the active network and sets the flag true only when one exists and
 * reports itself available, otherwise false. Boot-completed and shutdown actions are matched but
 * do nothing.
 */
package com.solbeno.freshfood;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import com.solbeno.util.LogUtils;

/**
 * 处理广播事件的消息
 */
public class AppBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		
		// 返回监听广播的动作
		String action = intent.getAction();
		Log.d("AppBroadcastReceiver", "onReceive(), action = "+action);
		
		if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
			// 开机广播
		}
		
		// 监听网络状态改变
		if (TextUtils.equals(action, ConnectivityManager.CONNECTIVITY_ACTION)) {
			ConnectivityManager connectivityManager = (ConnectivityManager)
					context.getSystemService(Context.CONNECTIVITY_SERVICE);
			// getActiveNetworkInfo returns null when there is no default network, which takes the
			// else branch and marks the network down.
			NetworkInfo info = connectivityManager.getActiveNetworkInfo();
			if (info != null && info.isAvailable()) {
				// 网络可用
				App.networkAvailable = true;
				LogUtils.logMessage("lihua", "连接上网络，当前网络名称："+info.getTypeName());
			}
			else {
				// 网络不可用
				App.networkAvailable = false;
				LogUtils.logMessage("lihua", "网络断开");
			}
		}
		else if (intent.getAction().equals(Intent.ACTION_SHUTDOWN)) {
			// 关机广播
		}
	}

}

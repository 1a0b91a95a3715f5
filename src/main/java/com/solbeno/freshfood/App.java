/*
 * Holds process-wide state in static fields: the network flag, screen metrics, current user and a
 * goods list. onCreate sets up the request manager, ShareSDK, cookie prefs and the toast helper,
 * and seeds the network flag from the connection at startup.
 */
package com.solbeno.freshfood;

import android.app.Application;

import cn.sharesdk.framework.ShareSDK;

import com.solbeno.util.CommonUtils;
import com.solbeno.util.CookiePrefs;
import com.solbeno.util.ToastUtils;
import com.solbeno.freshfood.data.User;
import com.solbeno.freshfood.model.KeyValue;
import com.solbeno.freshfood.net2.RequestManager;

import java.util.ArrayList;

public class App extends Application {
	/**
	 * 保存当前网络情况，true-网络可用，false-网络不可用
	 */
	public static boolean networkAvailable = true;

	public static ScreenMetrics screenMetrics = new ScreenMetrics();

	public static User currentUser = new User();

	public static ArrayList<KeyValue> goodsList = new ArrayList<KeyValue>();

	@Override
	public void onCreate() {
		super.onCreate();

        RequestManager.init(getApplicationContext());
        ShareSDK.initSDK(this);
        new CookiePrefs(this);
        // Only the startup value; AppBroadcastReceiver overwrites this flag on each connectivity
        // change.
        networkAvailable = CommonUtils.isNetworkAvailable(this);

        ToastUtils.init(this);
	}

}

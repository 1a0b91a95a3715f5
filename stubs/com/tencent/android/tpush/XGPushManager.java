// Stand-in for Tencent XG push (not the real SDK): registering makes up a per-install token (a UUID kept in
// SharedPreferences "xg_push", key "token") and answers on the main looper, both to the callback (onSuccess(token, 0))
// and to the app's receiver (a "register" broadcast, see XGPushBaseReceiver). No server is contacted.
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.UUID;

public class XGPushManager {

	public static void registerPush(final Context context, final XGIOperateCallback callback) {
		SharedPreferences sp = context.getSharedPreferences("xg_push", Context.MODE_PRIVATE);
		String t = sp.getString("token", null);
		if (t == null) {
			t = UUID.randomUUID().toString().replace("-", "");
			sp.edit().putString("token", t).apply();
		}
		final String token = t;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (XGPushConfig.debug) {
					Log.d("XGPush", "token " + token);
				}
				if (callback != null) {
					callback.onSuccess(token, 0);
				}
				context.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION).setPackage(context.getPackageName())
						.putExtra("type", "register").putExtra("token", token));
			}
		});
	}

	/** No notification click is tracked, so there is never a result. */
	public static XGPushClickedResult onActivityStarted(Activity activity) {
		return null;
	}

	public static void onActivityStoped(Activity activity) {
	}
}

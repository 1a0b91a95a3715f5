// Stand-in for Tencent XG push (not the real SDK): receives the broadcast
// "com.tencent.android.tpush.action.PUSH_MESSAGE" and hands it to the app's callbacks by the extra "type":
// "text" (extras "title", "content", "custom_content"), "showed", "clicked" ("action_type" long, "custom_content"),
// "register" ("error_code" int, "token"), "unregister" ("error_code"), "set_tag" / "delete_tag" ("error_code", "tag").
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {

	public static final String ACTION = "com.tencent.android.tpush.action.PUSH_MESSAGE";

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!ACTION.equals(intent.getAction())) {
			return;
		}
		String type = String.valueOf(intent.getStringExtra("type"));
		String custom = intent.getStringExtra("custom_content");
		int code = intent.getIntExtra("error_code", 0);
		String tag = intent.getStringExtra("tag");
		switch (type) {
		case "text":
			onTextMessage(context, new XGPushTextMessage(intent.getStringExtra("title"),
					intent.getStringExtra("content"), custom));
			break;
		case "showed":
			onNotifactionShowedResult(context, new XGPushShowedResult());
			break;
		case "clicked":
			onNotifactionClickedResult(context, new XGPushClickedResult(intent.getLongExtra("action_type", 0L), custom));
			break;
		case "register":
			onRegisterResult(context, code, new XGPushRegisterResult(intent.getStringExtra("token")));
			break;
		case "unregister":
			onUnregisterResult(context, code);
			break;
		case "set_tag":
			onSetTagResult(context, code, tag);
			break;
		case "delete_tag":
			onDeleteTagResult(context, code, tag);
			break;
		}
	}

	public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message);

	public abstract void onUnregisterResult(Context context, int errorCode);

	public abstract void onSetTagResult(Context context, int errorCode, String tagName);

	public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

	public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult message);

	public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult message);

	public abstract void onTextMessage(Context context, XGPushTextMessage message);
}

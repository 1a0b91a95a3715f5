/*
 * Receives push-service callbacks for registration, unregistration, tag set and delete,
 * notification clicks and pass-through text messages. Each callback builds one text line, logs it
 * under the tag TPushReceiver, and passes it to showMessage, which does nothing. In every result
 * callback an error code of 0 means success and anything else failure. Notification clicks and
 * text messages also parse their custom content as JSON and log its "key" value when present.
 */
package com.solbeno.freshfood;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 1、使用广播接收信鸽的消息；这里可以根据业务的需求自己处理通知的消息
 */
public class MessageReceiver extends XGPushBaseReceiver {
	
	private Intent updateIntent = new Intent("com.qq.xgdemo.activity.UPDATE_LISTVIEW");		
	
	// 消息内容展示的预留入口，目前不做处理
	private void showMessage(Context context, String data)
	{
	}

	// 注册结果的回调处理
	@Override
	public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
		// A null context or result ends the callback before anything is logged.
		if (context == null || message == null) {
			return;
		}
		String text = "";
		// 注册成功
		if (errorCode == 0) {
			text = message + "注册成功";
			message.getToken();
		
		}
		// 注册失败
		else {
			text = message + "注册失败，错误码：" + errorCode;
		}
		Log.d("TPushReceiver", text);
		showMessage(context, text);	
	}
	
	// 反注册结果的回调处理
	@Override
	public void onUnregisterResult(Context context, int errorCode) {
		// Only context is checked here, since the only other input is the int error code.
		if (context == null) {
			return;
		}
		String text = "";
		// 反注册成功
		if (errorCode == 0) {
			text = "反注册成功";
			
		}
		// 反注册失败
		else {
			text = "反注册失败" + errorCode;
		}
		Log.d("TPushReceiver", text);
		showMessage(context,text);
	}
	
	// 设置标签结果的回调处理
	@Override
	public void onSetTagResult(Context context, int errorCode, String tagName) {
		if (context == null) {
			return;
		}
		String text = "";
		// 设置标签成功
		if (errorCode == 0) {
			text = "\"" + tagName + "\"设置成功";
		}
		// 设置标签失败
		else {
			text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
		}
		Log.d("TPushReceiver", text);
		showMessage(context, text);
	}

	// 删除标签结果的回调处理
	@Override
	public void onDeleteTagResult(Context context, int errorCode, String tagName) {
		if (context == null) {
			return;
		}
		String text = "";
		// 删除标签成功
		if (errorCode == 0) {
			text = "\"" + tagName + "\"删除成功";
		}
		// 删除标签失败
		else {
			text = "\"" + tagName + "\"删除失败,错误码：" + errorCode;
		}
		Log.d("TPushReceiver", text);
		showMessage(context, text);
	}
	
	// 通知展示结果的回调处理
	@Override
	public void onNotifactionShowedResult(Context context, XGPushShowedResult message) {
	}
	
	// 通知点击的回调处理
	@Override
	public void onNotifactionClickedResult(Context context, XGPushClickedResult message) {
		if (context == null || message == null) {
			return;
		}
		String text = "";
		// Action type 0 is an open and 2 a clear. Any other type leaves text empty, so an empty
		// line is logged.
		if (message.getActionType() == 0L) {
			// 通知在通知栏上点击后，进行相应的处理
			text = "通知被打开 :" + message;

		} else if (message.getActionType() == 2L) {
			// 通知被清除后，进行相应的处理
			text = "通知被清除 :" + message;
		}
		
		// 获取自定义key-value
		String customContentString = message.getCustomContent();
		// Null or empty custom content skips parsing. Malformed JSON is caught and printed, so the
		// callback still logs its text afterwards.
		if (customContentString != null && customContentString.length() != 0) {
			try {
				JSONObject customJson = new JSONObject(customContentString);
				// isNull is true both for a missing key and for a JSON null, so neither case is
				// logged.
				if (!customJson.isNull("key")) {
					Log.d("TPushReceiver", "get custom value:" + customJson.getString("key"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		Log.d("TPushReceiver", text);
		showMessage(context, text);
	}	
	
	// 消息透传的回调处理
	@Override
	public void onTextMessage(Context context, XGPushTextMessage message) {
		// message is used without a null check, so the push library must pass a non-null message.
		String text = "收到消息:" + message.toString();
		// 获取自定义key-value
		String customContentString = message.getCustomContent();
		if (customContentString != null && customContentString.length() != 0) {
			try {
				JSONObject customJson = new JSONObject(customContentString);
				if (!customJson.isNull("key")) {
					Log.d("TPushReceiver", "get custom value:" + customJson.getString("key"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		Log.d("TPushReceiver", text);
		showMessage(context, text);
	}
}

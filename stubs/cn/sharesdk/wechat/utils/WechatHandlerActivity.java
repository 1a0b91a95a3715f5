// Stand-in for ShareSDK's WeChat utils (not the real SDK): the WeChat callback activity. A request is read from the
// starting Intent: extra "wx_req" = "get" or "show" picks the callback, and an extra "wx_ext_info" becomes a
// WXAppExtendObject as the message's mediaObject. The activity then finishes.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public abstract class WechatHandlerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent i = getIntent();
		String req = i == null ? null : i.getStringExtra("wx_req");
		if (req != null) {
			WXMediaMessage msg = new WXMediaMessage();
			if (i.hasExtra("wx_ext_info")) {
				WXAppExtendObject obj = new WXAppExtendObject();
				obj.extInfo = i.getStringExtra("wx_ext_info");
				msg.mediaObject = obj;
			}
			if ("get".equals(req)) {
				onGetMessageFromWXReq(msg);
			} else if ("show".equals(req)) {
				onShowMessageFromWXReq(msg);
			}
		}
		finish();
	}

	public abstract void onGetMessageFromWXReq(WXMediaMessage msg);

	public abstract void onShowMessageFromWXReq(WXMediaMessage msg);
}

/*
 * Handles callbacks from the WeChat client through the ShareSDK handler base class. A request from
 * WeChat starts this app's launch activity. A shown message whose media is an app-extend object
 * has its extInfo shown in a short Toast.
 */
package com.solbeno.buynow.wxapi;

import android.content.Intent;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

/**
 * 微信客户端回调activity示例
 */
public class WXEntryActivity extends WechatHandlerActivity {

    /**
     * 收到微信的请求时，启动本应用
     */
    @Override
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    	Intent iLaunchMyself =  this.getPackageManager().
			    getLaunchIntentForPackage(this.getPackageName());
		startActivity(iLaunchMyself);
    }

    /**
     * 处理微信向第三方应用发起的消息，以Toast显示其中的扩展信息
     */
	@Override
	public void onShowMessageFromWXReq(WXMediaMessage msg) {
		// A null message, missing media or any other media type is ignored without feedback.
		if (msg != null && msg.mediaObject != null
				&& (msg.mediaObject instanceof cn.sharesdk.wechat.utils.WXAppExtendObject)) {
			WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
			Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();			
		}
	}
}

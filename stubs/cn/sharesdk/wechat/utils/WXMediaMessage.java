// Stand-in for ShareSDK's WeChat utils (not the real SDK): a message from WeChat; only its media object.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {

	public Object mediaObject;
}

// Stand-in for ShareSDK's WeChat utils (not the real SDK): app-extend media carrying the app's own extra info.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject {

	public String extInfo;
}

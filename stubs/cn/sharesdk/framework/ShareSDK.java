// Stand-in for ShareSDK (not the real SDK): there is no share service to set up, so init does nothing.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	public static void initSDK(Context context) {
	}
}

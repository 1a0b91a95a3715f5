// Stand-in for Tencent XG push (not the real SDK): configuration; only the debug switch, which turns on the stand-in's log.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {

	static boolean debug;

	public static void enableDebug(Context context, boolean on) {
		debug = on;
	}
}

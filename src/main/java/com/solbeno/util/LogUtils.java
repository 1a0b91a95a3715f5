/*
 * Both methods write at error level through android.util.Log, and only while the debug flag is
 * true, so they print nothing while it stays false.
 */
package com.solbeno.util;

import android.util.Log;

public class LogUtils {

	private static boolean debug = false;
	
	public static void logError(String tag,String msg){
		if(debug){
			Log.e(tag, msg);
		}
	}
	public static void logMessage(String tag,String msg){
		if(debug){
			Log.e(tag, msg);
		}
	}
}

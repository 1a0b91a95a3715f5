/*
 * Treats null, the empty string and the literal text null alike as empty, so a missing value sent
 * as the word null is replaced by the default or reported as empty.
 */
package com.solbeno.util;

import android.text.TextUtils;

public class StringUtils {

	
	public static String defaultIfEmpty(String str, String defaultStr){
		return TextUtils.isEmpty(str) || "null".equals(str) ? defaultStr : str;
	}
	
	public static boolean isEmptyOrNull(String str){
		return TextUtils.isEmpty(str) || "null".equals(str);
	}
}

/*
 * Checks whether a string is exactly one of the prefixes followed by ten digits. With the single
 * prefix 1, 12345678901 matches, while a ten-digit string or one with spaces or a plus sign does
 * not.
 */
package com.solbeno.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneUtils {
	final static String[] prefixes = new String[] {"1"};
	
	/***
	 * 是否是常见手机号码
	 */
	public static boolean isPhoneNumber(String tel){
		if (tel != null) {
			for (String pre : prefixes) {
				Pattern pattern = Pattern.compile(pre+"\\d{10}");
				Matcher matcher = pattern.matcher(tel); //普通的手机号
				if (matcher.matches()) {
					return true;
				}
			}
		}
		return false;
	}
}

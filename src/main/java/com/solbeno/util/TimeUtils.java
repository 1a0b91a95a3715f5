/*
 * Formats timestamps and the current time with SimpleDateFormat, and splits a number of seconds
 * into days, hours, minutes and seconds for countdown-style text.
 */
package com.solbeno.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 时间帮助类
 */
public class TimeUtils {
	
	/**
	 * 两个时间相差的值
	 */
	public static long diffMillis(long curTimeLong,long oldTimeLong){
		return curTimeLong - oldTimeLong;
	}

	public static String formatDateTime(long time) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		return format.format(new Date(time));
	}
	
	/**
	 * 获取当前时间
	 */
	public static String formatNow(String style) {
		// Stays null when the pattern is rejected, since the exception is only printed.
		String nowTime = null;
		SimpleDateFormat sdf = null;
		try {
			sdf = new SimpleDateFormat(style);
			GregorianCalendar calendar = new GregorianCalendar();
			nowTime = sdf.format(calendar.getTime());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return nowTime;
	}
	public static String formatDate(long time){
		// DateFormat.format accepts the long here as a Number of milliseconds.
		return new SimpleDateFormat("yyyy-MM-dd").format(time);
	}
	
	public static String formatDuration(long duration) {
		// duration is in seconds: 90061 gives 1 day, 1 hour, 1 minute and 1 second, so the text is
		// 1天1时1分1秒. Zero parts are left out, and zero or negative input gives an empty string.
		int day = (int) (duration / (60 * 60 * 24));
		int hour = (int) (duration  - day*60*60*24) / (60 * 60);
		int minute = (int) (duration  - day*60*60*24 - hour*60*60) / 60;
		int second =(int) (duration  - day*60*60*24 - hour*60*60 - minute*60);
		String text = "";
		if (day > 0) {
			text += day + "天";
		}
		if (hour > 0) {
			text += hour + "时";
		}
		if (minute > 0) {
			text += minute + "分";
		}
		if (second > 0) {
			text += second + "秒";
		}
		return text;
	}

	/**
	 * 秒数转小时
	 */
	public static int toHours(long duration) {
		// Counts all hours, not the remainder after whole days: 90061 gives 25, and negative input
		// gives 0.
		int hour = (int) duration / (60 * 60);
		return Math.max(0, hour);
	}
	
	/**
	 * 秒数中除去整天和整小时后的分钟数
	 */
	public static int toMinutes(long duration) {
		int day = (int) (duration / (60 * 60 * 24));
		int hour = (int) (duration  - day*60*60*24) / (60 * 60);
		// 90061 gives 1; negative input gives 0.
		int minute = (int) (duration  - day*60*60*24 - hour*60*60) / 60;
		return Math.max(0, minute);
	}
	
	/**
	 * 秒数中除去整天、整小时和整分钟后的秒数
	 */
	public static int toSeconds(long duration) {
		int day = (int) (duration / (60 * 60 * 24));
		int hour = (int) (duration  - day*60*60*24) / (60 * 60);
		int minute = (int) (duration  - day*60*60*24 - hour*60*60) / 60;
		// 90061 gives 1; negative input gives 0.
		int second = (int) (duration  - day*60*60*24 - hour*60*60 - minute*60);
		return Math.max(0, second);
	}
}

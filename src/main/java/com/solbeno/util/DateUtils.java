/*
 * Builds display text for the current date and for the dates one, two and three days ahead, each
 * from a fresh Calendar in the default time zone. The Cn variants give month and day followed by 月
 * and 日, and the others give year, month and day joined with dashes and without zero padding.
 */
package com.solbeno.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
	/**
	 * Shared static holder of the last text built by getTodayText; every call overwrites it.
	 */
	private static String dateText;
	
	public static String getTodayText() {
		Date curDate = new Date(System.currentTimeMillis());//获取当前时间
		// The pattern pads month and day to two digits, unlike the tomorrow and later methods.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");  
        dateText = formatter.format(curDate); 
        dateText = "今天是 " + dateText;
        return dateText;
	}
	
	
	public static int getWeekdayIndex(){
		Date curDate = new Date(System.currentTimeMillis());//获取当前时间
		Calendar cal = Calendar.getInstance();
		cal.setTime(curDate);
		// DAY_OF_WEEK runs from SUNDAY as 1 to SATURDAY as 7, so subtracting one maps Sunday to 0
		// and Saturday to 6; the check below keeps the result at 0 or above.
		int weekday = cal.get(Calendar.DAY_OF_WEEK) - 1;//0,1,2,3,4,5,6
		if (weekday < 0) {
			weekday = 0;
		}
		return weekday;
	}
	
	public static String getTomorrowDateCn(){
		Calendar calendar = Calendar.getInstance();
		// add rolls over month and year ends, so the last day of a month yields day 1 of the next
		// month.
		calendar.add(Calendar.DATE, 1);
		// MONTH is zero-based, hence the +1.
		return (calendar.get(Calendar.MONTH)+1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日";
	}
	public static String getTomorrowDate(){
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, 1);
		return calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH)+1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);
	}
	
	public static String getDayAfterTomorrowCn(){
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, 2);
		return (calendar.get(Calendar.MONTH)+1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日";
	}
	public static String getDayAfterTomorrow(){
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, 2);
		return calendar.get(Calendar.YEAR)+"-" + (calendar.get(Calendar.MONTH)+1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);
	}
	/**
	 * 返回三天后时间(格式 月日)
	 */
	public static String getThreeDaysLaterCn(){
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, 3);
		return (calendar.get(Calendar.MONTH)+1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日";
	}
	/**
	 * 返回三天后时间
	 */
	public static String getThreeDaysLater(){
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, 3);
		return calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH)+1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);
	}
}

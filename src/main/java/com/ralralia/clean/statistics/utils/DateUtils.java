/*
 * Formats and parses "HHmmss" and "yyyyMMdd" text in the default time zone, and checks whether now
 * lies in a fixed date window. Each method builds its own SimpleDateFormat, so no formatter is
 * shared across threads.
 */
package com.ralralia.clean.statistics.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期类
 */
public class DateUtils {

	/** 时间格式化为HHmmss—当前时区 */
	public static String getCurTime(Date date) {
		SimpleDateFormat format = new SimpleDateFormat("HHmmss");
		return format.format(date);
	}

	public static String getCurTime() {
		return getCurTime(new Date());
	}
	/** 解析yyyyMMdd格式的日期—当前时区 */
	public static Date format(String date){
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		Date d = null;
		try {
			d = format.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Returns null when the text doesn't parse. isBetweenCeremony then fails inside after(),
		// catches that, and returns false.
		return d;
	}

	/** 日期格式化为yyyyMMdd—当前时区 */
	public static String getCurDate(Date date) {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		return format.format(date);
	}

	public static String getCurDate() {
		return getCurDate(new Date());
	}

	/**
	 * 验证当前时间是否在活动期间
	 */
	public static boolean isBetweenCeremony(){
		boolean flag = false;
		try {
			Date curDate = new Date();
			Date start = format("20141212");
			Date end = format("20141215");
			// Both bounds parse to local midnight and both comparisons are strict, so the end
			// date's own day counts as outside.
			if(curDate.after(start) && curDate.before(end)){
				flag = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

}

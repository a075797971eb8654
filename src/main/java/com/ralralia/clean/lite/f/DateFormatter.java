/*
 * Formats a millisecond epoch timestamp as a yyyy/MM/dd HH:mm:ss string in the default time zone.
 */
package com.ralralia.clean.lite.f;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/*
 将毫秒时间戳格式化为日期时间字符串
 */
public class DateFormatter {

	public static String formatDate(long differTime) {
		Calendar calendar = Calendar.getInstance(); // 获得当前时间
		SimpleDateFormat tempDate = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		// This replaces the current time the Calendar started with, so only differTime shapes the
		// result.
		calendar.setTimeInMillis(differTime);
		String time = tempDate.format(calendar.getTime());
		return time;
	}
}

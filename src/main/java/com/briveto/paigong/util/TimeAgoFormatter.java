/*
 * Turns a past date into a relative Chinese label in minutes, hours, days, months or years ago,
 * measured from the current clock.
 */
package com.briveto.paigong.util;

import java.util.Date;

public class TimeAgoFormatter {  
	  
	private static final long MINUTE_MILLIS = 60 * 1000L;  
	private static final long HOUR_MILLIS   = 60 * 60 * 1000L;  
	private static final long DAY_MILLIS    = 24 * 60 * 60 * 1000L;  
	/**
	 * A month counts as 31 days, and a year as 12 such months, or 372 days.
	 */
	private static final long MONTH_MILLIS  = (24 * 60 * 60 * 1000L) * 31;  
	private static final long YEAR_MILLIS   = ((24 * 60 * 60 * 1000L) * 31) * 12;  
	
	public static String format(Date  date) {  
		if( date == null )  
			return null;  
		
		
		long diff = new Date().getTime() - date.getTime();  
		// Units are checked largest first with strict >, so exactly one hour reads as 60 minutes.
		// Counts truncate, and future dates give "刚刚".
		if( diff > YEAR_MILLIS )  
			return diff / YEAR_MILLIS + "年前";  
		else if( diff > MONTH_MILLIS )  
			return diff / MONTH_MILLIS + "个月前";  
		else if( diff > DAY_MILLIS )  
			return diff / DAY_MILLIS + "天前";  
		else if( diff > HOUR_MILLIS )  
			return diff / HOUR_MILLIS + "个小时前";  
		else if( diff > MINUTE_MILLIS )  
			return diff / MINUTE_MILLIS + "分钟前";  
		else
			return "刚刚";
	}  
}

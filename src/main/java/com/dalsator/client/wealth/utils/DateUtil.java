/*
 * Shifts calendar days and formats them as eight-digit yyyyMMdd strings, and turns such a string
 * into a form labelled in Chinese.
 */
package com.dalsator.client.wealth.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期工具类，日期格式均为yyyyMMdd
 *
 */
public class DateUtil {

	/**
	 * Builds a fresh formatter on each call, since SimpleDateFormat is not thread-safe.
	 */
	private static SimpleDateFormat format() {
		return new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
	}

	/**
	 * 今天前后offset天的日期
	 */
	public static String getDayDate(int offset) {
		Calendar c = Calendar.getInstance();
		// add carries across month and year ends, so an offset of -1 on the first of a month
		// yields the last day of the previous month.
		c.add(Calendar.DAY_OF_MONTH, offset);
		return format().format(c.getTime());
	}

	/**
	 * date前后offset天的日期
	 */
	public static String getDayDate(String date, int offset) {
		Calendar c = Calendar.getInstance();
		try {
			c.setTime(format().parse(date));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		c.add(Calendar.DAY_OF_MONTH, offset);
		return format().format(c.getTime());
	}

	public static String getTodayDate() {
		return getDayDate(0);
	}

	/**
	 * 20261215 -> 2026年12月15日
	 */
	public static String toChinese(String date) {
		// Characters 0-3, 4-5 and 6-7 become year, month and day. Input shorter than eight
		// characters throws StringIndexOutOfBoundsException.
		return date.substring(0, 4) + "年" + date.substring(4, 6) + "月" + date.substring(6, 8) + "日";
	}
}

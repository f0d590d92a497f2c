package com.welravia.txb.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Dates as the server sends and takes them: "yyyy-MM-dd HH:mm:ss" text in local time. Some
 * server times (video timestamps, set start times) come as epoch milliseconds; parse reads those
 * too. A text that does not parse gives null.
 */
public class DateUtils {
	private static final String serverFormat = "yyyy-MM-dd HH:mm:ss";

	/** The server time text of date. */
	public static String format(Date date) {
		return format(date, serverFormat);
	}

	public static String format(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}

	public static String formatDate(Date date) {
		return format(date);
	}

	public static String formatDate(Date date, String pattern) {
		return format(date, pattern);
	}

	/** A server time (text or epoch milliseconds) as "yyyy-MM-dd HH:mm:ss" text for display. */
	public static String formatDate(String time) {
		return format(parse(time));
	}

	public static String formatTime(Date date) {
		return format(date);
	}

	public static String formatTimestamp(Date date) {
		return format(date);
	}

	public static String toDateString(Date date) {
		return format(date);
	}

	/** A server time (text or epoch milliseconds) as server time text. */
	public static String timestampToString(String timestamp) {
		return format(parse(timestamp));
	}

	/** A server time: "yyyy-MM-dd HH:mm:ss" text or epoch milliseconds. */
	public static Date parse(String time) {
		if (time != null && time.matches("\\d{10,13}")) {
			return new Date(Long.parseLong(time));
		}
		return parse(time, serverFormat);
	}

	public static Date parse(String time, String pattern) {
		if (time == null) {
			return null;
		}
		try {
			return new SimpleDateFormat(pattern).parse(time);
		} catch (ParseException e) {
			return null;
		}
	}

	public static Date parseDate(String time) {
		return parse(time);
	}

	public static Date parseDate(String time, String pattern) {
		return parse(time, pattern);
	}

	/** The text date in pattern from, written in pattern to; the text itself when it does not parse. */
	public static String convertDateFormat(String date, String from, String to) {
		Date parsed = parse(date, from);
		return parsed == null ? date : format(parsed, to);
	}

	/** date written in fmtIn, then converted from fmtIn to fmtOut. */
	public static String convertDate(Date date, String fmtIn, String fmtOut) {
		return convertDateFormat(format(date, fmtIn), fmtIn, fmtOut);
	}

	/** Now moved by days (negative: back). */
	public static Date addDays(int days) {
		return addDays(new Date(), days);
	}

	public static Date addDays(Date date, int days) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(Calendar.DAY_OF_MONTH, days);
		return calendar.getTime();
	}

	public static Date addSeconds(Date date, int seconds) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(Calendar.SECOND, seconds);
		return calendar.getTime();
	}

	public static Date daysFromToday(int days) {
		return addDays(days);
	}

	/** 00:00:00.000 of date's day. */
	public static Date getStartOfDay(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTime();
	}

	/** 23:59:59.999 of date's day. */
	public static Date getEndOfDay(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(getStartOfDay(date));
		calendar.add(Calendar.DAY_OF_MONTH, 1);
		calendar.add(Calendar.MILLISECOND, -1);
		return calendar.getTime();
	}

	/**
	 * Calendar days from other to date: 0 on the same day, -1 when date is the day before other,
	 * whatever the hours.
	 */
	public static int dayDiff(Date date, Date other) {
		Calendar day = Calendar.getInstance();
		day.setTime(getStartOfDay(date));
		Calendar otherDay = Calendar.getInstance();
		otherDay.setTime(getStartOfDay(other));
		int diff = 0;
		while (day.before(otherDay)) {
			day.add(Calendar.DAY_OF_MONTH, 1);
			diff--;
		}
		while (day.after(otherDay)) {
			day.add(Calendar.DAY_OF_MONTH, -1);
			diff++;
		}
		return diff;
	}

	/** Today moved by days, written in pattern: formatDayOffset(-1, "MM月dd日") is yesterday. */
	public static String formatDayOffset(int days, String pattern) {
		return format(addDays(days), pattern);
	}
}

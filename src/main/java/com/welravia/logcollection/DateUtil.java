/*
 * Formats the current date as yyyyMMdd; LogHandler uses it to name the day's log file, and
 * UploadThread uses it to keep that file.
 */
package com.welravia.logcollection;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateUtil {

	public static String formatTodayDate() {
		Date today = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		return sdf.format(today).trim();
	}

}

/*
 * Pins down DateUtils' text forms and calendar arithmetic. Every formatting alias must write the
 * same dashed server-time text, and parsing must accept that text or epoch milliseconds. The tests
 * also cover custom patterns, day differences, day bounds and offsets. Expected values are built
 * by at in the default time zone, so the assertions need DateUtils to use that same zone.
 */
package com.welravia.txb.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

public class DateUtilsTest {

	private static Date at(int year, int month, int day, int hour, int minute, int second) {
		Calendar calendar = Calendar.getInstance();
		// clear drops the current time's fields and milliseconds, so two calls with the same
		// arguments give equal Dates. The month argument is 1-based and is shifted to Calendar's
		// 0-based month.
		calendar.clear();
		calendar.set(year, month - 1, day, hour, minute, second);
		return calendar.getTime();
	}

	@Test
	public void serverTimeIsDashedTextAndReadsBackEvenAsEpochMillis() {
		Date date = at(2014, 3, 5, 14, 22, 10);
		assertEquals("2014-03-05 14:22:10", DateUtils.format(date));
		// Every name the code uses for "server time text" writes the same text.
		assertEquals(DateUtils.format(date), DateUtils.formatDate(date));
		assertEquals(DateUtils.format(date), DateUtils.formatTime(date));
		assertEquals(DateUtils.format(date), DateUtils.formatTimestamp(date));
		assertEquals(DateUtils.format(date), DateUtils.toDateString(date));
		assertEquals(date, DateUtils.parse("2014-03-05 14:22:10"));
		// parseDate also takes a string of epoch milliseconds, so both forms give back the same
		// Date.
		assertEquals(date, DateUtils.parseDate(String.valueOf(date.getTime())));
		assertEquals("2014-03-05 14:22:10", DateUtils.timestampToString(String.valueOf(date.getTime())));
		assertEquals("2014-03-05 14:22:10", DateUtils.formatDate("2014-03-05 14:22:10"));
		// Text that does not parse gives null rather than an exception.
		assertNull(DateUtils.parse("not a time"));
	}

	@Test
	public void patternsConvertAsTheScreensShowThem() {
		Date date = at(2014, 3, 5, 14, 22, 10);
		assertEquals(date, DateUtils.parseDate("20140305142210", "yyyyMMddHHmmss"));
		assertEquals("20140305_14:22:10", DateUtils.formatDate(date, "yyyyMMdd_HH:mm:ss"));
		assertEquals("2014.03.05 14:22:10",
				DateUtils.convertDateFormat("2014-03-05 14:22:10", "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd HH:mm:ss"));
		assertEquals("2014年03月05日 14:22:10",
				DateUtils.convertDate(date, "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日 HH:mm:ss"));
	}

	@Test
	public void daysCountByCalendarDayNotBy24Hours() {
		Date lateYesterday = at(2014, 3, 4, 23, 59, 0);
		Date earlyToday = at(2014, 3, 5, 0, 1, 0);
		// The two times are two minutes apart but fall across midnight, so they count as one
		// calendar day apart. The sign of -1 shows that dayDiff gives the first date minus the
		// second.
		assertEquals(-1, DateUtils.dayDiff(lateYesterday, earlyToday));
		assertEquals(0, DateUtils.dayDiff(earlyToday, at(2014, 3, 5, 23, 0, 0)));
		// Across a 28-day February the gap is two days, and the noon time on the earlier day is
		// ignored.
		assertEquals(2, DateUtils.dayDiff(at(2014, 3, 1, 0, 0, 0), at(2014, 2, 27, 12, 0, 0)));
		assertEquals(at(2014, 3, 5, 0, 0, 0), DateUtils.getStartOfDay(earlyToday));
		assertEquals(at(2014, 3, 5, 0, 0, 0).getTime() + 24 * 3600 * 1000L - 1,
				DateUtils.getEndOfDay(earlyToday).getTime());
		assertEquals(at(2014, 3, 1, 0, 1, 0), DateUtils.addDays(at(2014, 2, 28, 0, 1, 0), 1));
		assertEquals(at(2014, 3, 5, 0, 0, 59), DateUtils.addSeconds(at(2014, 3, 5, 0, 1, 0), -1));
		// This check depends on the current clock: daysFromToday(-1) must fall on yesterday's
		// calendar day.
		assertEquals(-1, DateUtils.dayDiff(DateUtils.daysFromToday(-1), new Date()));
		assertEquals(DateUtils.format(DateUtils.addDays(-1), "MM月dd日"), DateUtils.formatDayOffset(-1, "MM月dd日"));
	}
}

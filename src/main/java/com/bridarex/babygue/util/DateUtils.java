/*
 * Calendar arithmetic on millisecond timestamps, using the deprecated Date fields in the default
 * time zone, where years count from 1900. daysInMonth takes a 1900-based year and a 1-based month;
 * addMonthsAndDays and getDateDiffParts build on it. monthsBetween and describeAge turn the
 * year/month/day triple from getDateDiffParts into a month count or a Chinese age label.
 */
package com.bridarex.babygue.util;

import android.annotation.SuppressLint;

import java.util.Date;

@SuppressLint("DefaultLocale")
public class DateUtils {
	/**
	 * Any month other than 2, 4, 6, 9 or 11 gives 31. Example: year 100 is 2000, which is
	 * divisible by 400, so month 2 gives 29.
	 */
	public static int daysInMonth(int year, int month) {
		int dayInMonth = 31;
		int itsYear = year + 1900;
		switch (month) {
			case 4:
			case 6:
			case 9:
			case 11:
				dayInMonth = 30;
				break;
			case 2:
				if (((itsYear % 4 == 0) && (itsYear % 100 != 0)) || (itsYear % 400 == 0))
					dayInMonth = 29;
				else
					dayInMonth = 28;
				break;
		}

		return dayInMonth;
	}

	public static int daysBetween(long date1, long date2) {
		// Integer division truncates partial days toward zero, and the result is negative when
		// date2 is earlier.
		return (int) ((date2 - date1) / (86400 * 1000));
	}

	@SuppressWarnings("deprecation")
	public static long addMonthsAndDays(long baseTime, int years, int months, int days) {
		Date baseDate = new Date(baseTime);
		int year = baseDate.getYear() + years; // years since 1900
		// The month becomes 1-based for daysInMonth. Example: Jan 31 plus 1 month gives month 2,
		// and the day is clamped to 28 or 29.
		int month = baseDate.getMonth() + months + 1;
		int date = baseDate.getDate();
		while (month > 12) {
			month -= 12;
			year += 1;
		}

		int dayInMonth = daysInMonth(year, month);
		if (date > dayInMonth) {
			date = dayInMonth;
		}
		date += days;
		// Carries overflow days into later months. Example: April 30 plus 5 days gives 35, which
		// exceeds 30, so the result is May 5.
		while (date > dayInMonth) {
			date -= dayInMonth;
			month += 1;
			if (month > 12) {
				month -= 12;
				year += 1;
			}
			dayInMonth = daysInMonth(year, month);
		}

		// The Date constructor wants a 0-based month; the time is fixed at 23:59.
		Date result = new Date(year, month - 1, date, 23, 59);
		return result.getTime();
	}

	/**
	 * 计算两个日期之间的月数差
	 * @param date1 第一个日期的时间戳
	 * @param date2 第二个日期的时间戳
	 * @return 月份差数
	 */
	public static int monthsBetween(long date1, long date2) {
		int[] componentsDiff = getDateDiffParts(date1, date2);
		// Any leftover day counts as a whole month. Example: 1 year, 2 months and 3 days gives 15.
		int monthsBetween = componentsDiff[0] * 12 + componentsDiff[1] + (componentsDiff[2] <= 0 ? 0 : 1);
		return monthsBetween;
	}

	/**
	 * 计算两个日期之间的年、月、日差数values
	 * @param date1 第一个日期的时间戳
	 * @param date2 第二个日期的时间戳
	 * @return 分别是年差、月差、日差的int数组， 0位对应年差，1位对应月差，2位对应日差
	 */
	@SuppressWarnings("deprecation")
	public static int[] getDateDiffParts(long date1, long date2) {
		int values[] = new int[3];

		// process date1 and date2, put the earlier as d1, later as d2
		long d1 = date1 < date2 ? date1 : date2;
		long d2 = date1 <= date2 ? date2 : date1;
		Date t1 = new Date(d1);
		Date t2 = new Date(d2);
		int days = t2.getDate() - t1.getDate();
		int months = t2.getMonth() - t1.getMonth();
		int years = t2.getYear() - t1.getYear();

		if (days < 0) {
			int year = t2.getYear();
			// The 0-based month of t2, read as a 1-based month, names the month before t2; January
			// (0) wraps to December of the prior year. Example: Jan 10 to Mar 5 gives -5 days plus
			// February's 28, which is 23 days and 1 month.
			int month = t2.getMonth();
			if (month == 0) {
				month = 12;
				year -= 1;
			}

			int dayInMonth = daysInMonth(year, month);
			days += dayInMonth;
			months -= 1;
		}
		if (months < 0) {
			months += 12;
			years -= 1;
		}

		values[0] = years;
		values[1] = months;
		values[2] = days;

		return values;
	}

	/**
	 * 计算两个日期之间的描述文字
	 * @param baseDate 记录日期的时间戳
	 * @param targetDate 出生日期的时间戳
	 * @return 两个日期间隔之间的文本描述，如“出生第5天”，“1周岁”，“1岁2个月”，“出生前13天”，等等
	 */
	public static String describeAge(long baseDate, long targetDate) {
		String description = "";
		int[] dateDiff = getDateDiffParts(baseDate, targetDate);
		int years = dateDiff[0];
		int months = dateDiff[1];
		int days = dateDiff[2];
		// The diff parts are absolute, so this flag alone records whether the record date precedes
		// the birth.
		boolean beforeBirth = baseDate < targetDate;
		
		if (beforeBirth == false && years == 0 && months == 0) {
			// Within the first month the birth day itself is counted as day 1.
			description = String.format("出生第%d天", days + 1);
		} else if (beforeBirth == false && months == 0 && days == 0) {
			// Reached only on an exact birthday with zero months and days.
			description = String.format("%d周岁", years);
		} else {
			if (beforeBirth == true)
				description = "出生前";
			if (years != 0) {
				String yearDesc = beforeBirth ? "%d年" : "%d岁";
				description += String.format(yearDesc, years);
			}
			if (months != 0) {
				description += String.format("%d个月", months);
			}
			if (days != 0) {
				description += String.format("%d天", days);
			}
		}

		return description;
	}
	
}

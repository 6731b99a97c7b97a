/*
 * Static pass-throughs with no state or checks of their own; each result, including on odd input,
 * is whatever the DateUtils method gives.
 */
package com.bridarex.babygue.util;

/**
 * The names the screens use for {@link DateUtils}; each method delegates.
 */
public class DateHelper {
	/**
	 * ageDescription and getAgeText are two names for one call, as are addTime and offsetDate
	 * below, so changing a target changes both names.
	 */
	public static String ageDescription(long noteTime, long birthday) { return DateUtils.describeAge(noteTime, birthday); }
	public static String getAgeText(long noteTime, long birthday) { return DateUtils.describeAge(noteTime, birthday); }
	public static int daysBetween(long date1, long date2) { return DateUtils.daysBetween(date1, date2); }
	public static int monthsBetween(long date1, long date2) { return DateUtils.monthsBetween(date1, date2); }
	public static int[] dateDifference(long date1, long date2) { return DateUtils.getDateDiffParts(date1, date2); }
	public static long addTime(long base, int years, int months, int days) { return DateUtils.addMonthsAndDays(base, years, months, days); }
	public static long offsetDate(long base, int years, int months, int days) { return DateUtils.addMonthsAndDays(base, years, months, days); }
}

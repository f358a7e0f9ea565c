/*
 * Converts the ten relative period names, from today to nextWeek, into integer codes and back;
 * parse and toName share one StringIndexMap.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

/**
 * Period
 */

public class DateFilterPeriod {
	private static final StringIndexMap values = new StringIndexMap(
			1, new String[]{"today", "yesterday", "tomorrow", "last7Days", "thisMonth", "lastMonth", "nextMonth", "thisWeek", "lastWeek", "nextWeek"});

	/**
	 * The contains check turns any unlisted name into 0.
	 */
	public static int parse(String value) {
		return values.contains(value) ? values.indexOf(value) : 0;
	}

	public static String toName(int value) {
		return values.nameOf(value);
	}
}

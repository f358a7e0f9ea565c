/*
 * Converts date unit names from year down to second into integer codes and back through one shared
 * StringIndexMap.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

/**
 * Describes date unit
 */

public class DateUnit {
	private static final StringIndexMap values = new StringIndexMap(
			1, new String[]{"year", "month", "day", "hour", "minute", "second"});

	/**
	 * Unlisted names, such as the plural "years", give 0.
	 */
	public static int parse(String value) {
		return values.contains(value) ? values.indexOf(value) : 0;
	}

	public static String toName(int value) {
		return values.nameOf(value);
	}

}

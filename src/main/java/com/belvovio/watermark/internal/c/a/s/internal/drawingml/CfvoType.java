/*
 * Converts the six value-type names, num through percentile, to integer codes and back through one
 * StringIndexMap.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

public class CfvoType {
	private static final StringIndexMap values = new StringIndexMap(
			1, new String[]{"num", "percent", "max", "min", "formula", "percentile"});

	/**
	 * Unknown names parse to 0 instead of reaching indexOf.
	 */
	public static int parse(String value) {
		return values.contains(value) ? values.indexOf(value) : 0;
	}

	public static String toName(int value) {
		return values.nameOf(value);
	}
}

/*
 * Converts the ten subtotal function names, none through custom, to integer codes and back through
 * one StringIndexMap.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

public class SubtotalFunction {
	private static final StringIndexMap values = new StringIndexMap(
			1, new String[]{"none", "sum", "min", "max", "average", "count", "countNums", "stdDev", "var", "custom"});

	/**
	 * An unlisted name such as "product" parses to 0.
	 */
	public static int parse(String value) {
		return values.contains(value) ? values.indexOf(value) : 0;
	}

	public static String toName(int value) {
		return values.nameOf(value);
	}
}

/*
 * Converts underline style names single, double, singleAccounting, doubleAccounting and none to
 * integer codes and back through one StringIndexMap.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

public class UnderlineStyle {
	private static final StringIndexMap values = new StringIndexMap(
			1, new String[]{"single", "double", "singleAccounting", "doubleAccounting", "none"});

	/**
	 * Any other name parses to 0.
	 */
	public static int parse(String value) {
		return values.contains(value) ? values.indexOf(value) : 0;
	}

	public static String toName(int value) {
		return values.nameOf(value);
	}
}

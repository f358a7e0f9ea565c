package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

/**
 * Specifies the mode for how references are stored for a given workbook.
 */

public class ReferenceStyle {
	private static final StringIndexMap values = new StringIndexMap(
			1, new String[]{"A1", "R1C1"});

	/**
	 * Only "A1" and "R1C1" are recognized; anything else parses to 0.
	 */
	public static int parse(String value) {
		return values.contains(value) ? values.indexOf(value) : 0;
	}

	public static String toName(int value) {
		return values.nameOf(value);
	}
}

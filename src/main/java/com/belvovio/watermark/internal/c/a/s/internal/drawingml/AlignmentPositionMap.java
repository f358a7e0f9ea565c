/*
 * Converts the alignment position keywords center, start, end, top and bottom to integer codes
 * through a StringIndexMap and back, and any text not in the table parses to 0.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

public class AlignmentPositionMap {
	private static final StringIndexMap enumNames = new StringIndexMap(
			1,
			new String[] {
					"center",
					"start",
					"end",
					"top",
					"bottom",
			});

	public static int parse(String value) {
		return enumNames.contains(value) ? enumNames.indexOf(value) : 0;
	}

	public static String format(int value) {
		return enumNames.nameOf(value);
	}
}

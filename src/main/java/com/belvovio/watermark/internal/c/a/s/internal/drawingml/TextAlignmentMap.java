/*
 * Converts the text alignment keywords start, center and end to integer codes through a
 * StringIndexMap and back, and any other string parses to 0.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

public class TextAlignmentMap {
	private static final StringIndexMap enumNames = new StringIndexMap(
			1,
			new String[] {
					"start",
					"center",
					"end",
			});

	public static int parse(String value) {
		return enumNames.contains(value) ? enumNames.indexOf(value) : 0;
	}

	public static String format(int value) {
		return enumNames.nameOf(value);
	}
}

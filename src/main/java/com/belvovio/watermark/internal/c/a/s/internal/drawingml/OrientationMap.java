/*
 * Translates the orientation keywords horizontal and vertical to integer codes through a
 * StringIndexMap and formats codes back to keywords, and unrecognised text parses to 0.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

public class OrientationMap {
	private static final StringIndexMap enumNames = new StringIndexMap(
			1,
			new String[] {
					"horizontal",
					"vertical",
			});

	public static int parse(String value) {
		return enumNames.contains(value) ? enumNames.indexOf(value) : 0;
	}

	public static String format(int value) {
		return enumNames.nameOf(value);
	}
}

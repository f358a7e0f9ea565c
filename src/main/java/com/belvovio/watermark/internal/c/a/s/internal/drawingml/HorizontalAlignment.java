/*
 * Converts horizontal alignment names noControl, left, center and distributed to integer codes and
 * back through one StringIndexMap.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

/**
 * Horizontal alignment names.
 */

public class HorizontalAlignment {
	private static final StringIndexMap values = new StringIndexMap(
			1, new String[]{"noControl", "left", "center", "distributed"});

	/**
	 * An unlisted name such as "right" parses to 0.
	 */
	public static int parse(String value) {
		return values.contains(value) ? values.indexOf(value) : 0;
	}

	public static String toName(int value) {
		return values.nameOf(value);
	}
}

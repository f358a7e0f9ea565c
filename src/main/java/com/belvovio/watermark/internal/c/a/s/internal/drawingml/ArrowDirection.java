package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

/**
 * The direction to which the arrows have been rotated (if at all).
 */

public class ArrowDirection {
	private static final StringIndexMap values = new StringIndexMap(
			new String[]{"l", "u", "d", "r"});

	/**
	 * Single-letter names with no contains check, so unknown input gets indexOf's result for a
	 * miss, not 0.
	 */
	public static int parse(String value) {
		return values.indexOf(value);
	}

	public static String toName(int value) {
		return values.nameOf(value);
	}
}

package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

/**
 * A side along the horizontal axis: [l]eft or [r]ight.
 */

public class HorizontalSide {
	private static final StringIndexMap values = new StringIndexMap(
			new String[]{"l", "r"});

	/**
	 * There is no contains check, so an unknown side returns indexOf's result for a miss rather
	 * than 0.
	 */
	public static int parse(String value) {
		return values.indexOf(value);
	}

	public static String toName(int value) {
		return values.nameOf(value);
	}
}

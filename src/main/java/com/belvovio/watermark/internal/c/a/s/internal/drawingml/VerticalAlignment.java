/*
 * Converts vertical alignment names baseline, superscript and subscript to integer codes and back
 * through one StringIndexMap.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

public class VerticalAlignment {
	private static final StringIndexMap values = new StringIndexMap(
			1, new String[]{"baseline", "superscript", "subscript"});

	/**
	 * Unlisted names give 0.
	 */
	public static int parse(String value) {
		return values.contains(value) ? values.indexOf(value) : 0;
	}

	public static String toName(int value) {
		return values.nameOf(value);
	}

	/**
	 * Gives the same result as toName for every code.
	 */
	public static String format(int value) {
		return toName(value);
	}
}

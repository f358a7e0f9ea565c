/*
 * Converts strip and rectangle to integer codes and back via one StringIndexMap.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

/**
 * Selection shape names.
 */

public class SelectionShape {
	private static final StringIndexMap values = new StringIndexMap(
			new String[]{"strip", "rectangle"});

	/**
	 * There is no contains check, so an unknown name yields indexOf's own result.
	 */
	public static int parse(String value) {
		return values.indexOf(value);
	}

	public static String toName(int value) {
		return values.nameOf(value);
	}
}

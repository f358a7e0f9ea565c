/*
 * Converts sheet visibility names visible, hidden and veryHidden to integer codes and back through
 * one StringIndexMap.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

public class SheetVisibility2 {
	private static final StringIndexMap values = new StringIndexMap(
			1, new String[]{"visible", "hidden", "veryHidden"});

	/**
	 * An unlisted name parses to 0.
	 */
	public static int parse(String value) {
		return values.contains(value) ? values.indexOf(value) : 0;
	}

	public static String toName(int value) {
		return values.nameOf(value);
	}
}

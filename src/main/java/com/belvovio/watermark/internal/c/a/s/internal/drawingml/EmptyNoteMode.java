/*
 * Converts the note placement names none, asDisplayed and atEnd to integer codes and back through
 * one StringIndexMap.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

public class EmptyNoteMode {
	private static final StringIndexMap values = new StringIndexMap(
			1, new String[]{"none", "asDisplayed", "atEnd"});

	/**
	 * Unlisted names give 0.
	 */
	public static int parse(String value) {
		return values.contains(value) ? values.indexOf(value) : 0;
	}

	public static String toName(int value) {
		return values.nameOf(value);
	}
}

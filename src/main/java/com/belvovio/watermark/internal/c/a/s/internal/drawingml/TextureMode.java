/*
 * Maps object, flat and sphere to integer codes through a StringIndexMap; parse yields 0 for other
 * names, and toName and format turn a code back into its name.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

public class TextureMode {

	private static final StringIndexMap NAMES = new StringIndexMap(1,
			new String [] { "object", "flat", "sphere" });

	public static int parse(String value) {
		return NAMES.contains(value) ? NAMES.indexOf(value) : 0;
	}

	public static String toName(int value) {
		return NAMES.nameOf(value);
	}

	public static String format(int value) {
		return toName(value);
	}
}

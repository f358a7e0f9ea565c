/*
 * Converts phonetic type names stroke, pinYin and none to integer codes and back through one
 * StringIndexMap.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

/**
 * Phonetic type.
 */

public class PhoneticType {
	private static final StringIndexMap values = new StringIndexMap(
			1, new String[]{"stroke", "pinYin", "none"});

	/**
	 * A name the map lacks parses to 0.
	 */
	public static int parse(String value) {
		return values.contains(value) ? values.indexOf(value) : 0;
	}

	public static String toName(int value) {
		return values.nameOf(value);
	}
}

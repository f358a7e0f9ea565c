/*
 * Converts the four kana conversion names to integer codes and back, with parse and toName sharing
 * one StringIndexMap.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

/**
 * Kana Conversion Property
 */

public class KanaConversion {
	private static final StringIndexMap values = new StringIndexMap(
			1, new String[]{"halfwidthKatakana", "fullwidthKatakana", "Hiragana", "noConversion"});

	/**
	 * Any name outside the four gives 0.
	 */
	public static int parse(String value) {
		return values.contains(value) ? values.indexOf(value) : 0;
	}

	public static String toName(int value) {
		return values.nameOf(value);
	}
}

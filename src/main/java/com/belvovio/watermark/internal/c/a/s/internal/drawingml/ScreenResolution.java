/*
 * Converts the eleven screen size names, 544x376 to 1920x1200, into integer codes and back through
 * one StringIndexMap.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

/**
 * Screen Size
 */

public class ScreenResolution {
	private static final StringIndexMap values = new StringIndexMap(
			1, new String[]{"544x376", "640x480", "720x512", "800x600", "1024x768", "1152x882", "1152x900", "1280x1024", "1600x1200", "1800x1440", "1920x1200"});

	/**
	 * A size not in the list, such as "1366x768", parses to 0.
	 */
	public static int parse(String value) {
		return values.contains(value) ? values.indexOf(value) : 0;
	}

	public static String toName(int value) {
		return values.nameOf(value);
	}
}

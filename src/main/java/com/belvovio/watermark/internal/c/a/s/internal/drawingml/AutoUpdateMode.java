/*
 * Converts auto-update mode names (userSet, never, always) to integer codes and back through one
 * shared StringIndexMap.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

public class AutoUpdateMode {
	private static final StringIndexMap values = new StringIndexMap(
			1, new String[]{"userSet", "never", "always"});

	/**
	 * A name absent from the map parses to 0.
	 */
	public static int parse(String value) {
		return values.contains(value) ? values.indexOf(value) : 0;
	}

	public static String toName(int value) {
		return values.nameOf(value);
	}
}

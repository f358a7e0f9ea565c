/*
 * Converts external source names worksheet, xml and queryTable to integer codes and back through a
 * single StringIndexMap.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

/**
 * External Type.
 */

public class ExternalSource {
	private static final StringIndexMap values = new StringIndexMap(
			1, new String[]{"worksheet", "xml", "queryTable"});

	/**
	 * Anything not in the map parses to 0.
	 */
	public static int parse(String value) {
		return values.contains(value) ? values.indexOf(value) : 0;
	}

	public static String toName(int value) {
		return values.nameOf(value);
	}
}

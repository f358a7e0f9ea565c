/*
 * Translates the eight defined-name kind names, sheet through label, to integer codes and back
 * using a single StringIndexMap shared by both methods.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

/**
 * The type of the defined name.
 */

public class DefinedNameKind {
	private static final StringIndexMap values = new StringIndexMap(
			1, new String[]{"sheet", "printArea", "autoFilter", "range", "chart", "pivotTable", "query", "label"});

	/**
	 * Returns 0 for any name not listed.
	 */
	public static int parse(String value) {
		return values.contains(value) ? values.indexOf(value) : 0;
	}

	public static String toName(int value) {
		return values.nameOf(value);
	}
}

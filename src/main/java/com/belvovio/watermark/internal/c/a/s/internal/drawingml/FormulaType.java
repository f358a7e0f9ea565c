/*
 * Converts formula type names normal, array, dataTable and shared to integer codes and back
 * through one StringIndexMap.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

/**
 * Formula Type Enum
 */

public class FormulaType {
	private static final StringIndexMap values = new StringIndexMap(
			1, new String[]{"normal", "array", "dataTable", "shared"});

	/**
	 * A name missing from the map gives 0.
	 */
	public static int parse(String value) {
		return values.contains(value) ? values.indexOf(value) : 0;
	}

	public static String toName(int value) {
		return values.nameOf(value);
	}
}

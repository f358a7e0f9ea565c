package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

/**
 * Specifies the calculation mode for tables within the workbook calculation chain.
 */

public class TableCalcMode {
	private static final StringIndexMap values = new StringIndexMap(
			1, new String[]{"manual", "auto", "autoNoTable"});

	/**
	 * "autoNoTable" is a separate name, not a variant of "auto"; unknown modes parse to 0.
	 */
	public static int parse(String value) {
		return values.contains(value) ? values.indexOf(value) : 0;
	}

	public static String toName(int value) {
		return values.nameOf(value);
	}
}

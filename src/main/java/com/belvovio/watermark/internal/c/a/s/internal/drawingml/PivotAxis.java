/*
 * Converts pivot axis names axisRow, axisCol, axisPage and axisValues to integer codes and back
 * through one StringIndexMap.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

/**
 * Specifies the axis of a PivotTable Field
 */

public class PivotAxis {
	private static final StringIndexMap values = new StringIndexMap(
			1, new String[]{"axisRow", "axisCol", "axisPage", "axisValues"});

	/**
	 * A name outside these four, such as "axisData", gives 0.
	 */
	public static int parse(String value) {
		return values.contains(value) ? values.indexOf(value) : 0;
	}

	public static String toName(int value) {
		return values.nameOf(value);
	}
}

package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

/**
 * Identifies the type of method used to determine if a cell should be formatted with the defined formatting.
 */

public class ConditionalRuleType {
	/**
	 * Rule codes depend on each name's position in this list, so add new types only at the end.
	 * Unknown types parse to 0.
	 */
	private static final StringIndexMap values = new StringIndexMap(
			1, new String[]{"expression", "cellIs", "colorScale", "dataBar", "iconSet", "top10", "uniqueValues", "duplicateValues", "containsText", "notContainsText",
			"beginsWith", "endsWith", "containsBlanks", "notContainsBlanks", "containsErrors", "notContainsErrors", "timePeriod", "aboveAverage"});

	public static int parse(String value) {
		return values.contains(value) ? values.indexOf(value) : 0;
	}

	public static String toName(int value) {
		return values.nameOf(value);
	}
}

/*
 * Converts the twenty-eight table style element names, from wholeTable to pageFieldValues, into
 * integer codes and back. Both methods read the same static StringIndexMap, so the array is the
 * single table for either direction.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

/**
 * Element to which to apply formatting.
 */

public class TableStyleElement {
	private static final StringIndexMap values = new StringIndexMap(
			1, new String[]{"wholeTable", "headerRow", "totalRow", "firstColumn", "lastColumn", "firstRowStripe", "secondRowStripe",
			"firstColumnStripe", "secondColumnStripe", "firstHeaderCell", "lastHeaderCell", "firstTotalCell", "lastTotalCell",
			"firstSubtotalColumn", "secondSubtotalColumn", "thirdSubtotalColumn", "firstSubtotalRow", "secondSubtotalRow",
			"thirdSubtotalRow", "blankRow", "firstColumnSubheading", "secondColumnSubheading", "thirdColumnSubheading", "firstRowSubheading",
			"secondRowSubheading", "thirdRowSubheading", "pageFieldLabels", "pageFieldValues"});

	/**
	 * A name missing from the array, for example "lastRowStripe", parses to 0 instead of going to
	 * indexOf.
	 */
	public static int parse(String value) {
		return values.contains(value) ? values.indexOf(value) : 0;
	}

	public static String toName(int value) {
		return values.nameOf(value);
	}
}

package com.belvovio.watermark.internal.c.a.s.internal.svgenums;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

/**
 * The values of the SVG 'text-rendering' property, numbered from 0 in the order SVG 1.1 lists
 * them.
 */
public class TextRenderingValue {

	private static final StringIndexMap NAMES = new StringIndexMap(0, new String [] { "auto", "optimizeSpeed",
			"optimizeLegibility", "geometricPrecision", "inherit" });

	public static String toName(int value) {
		return NAMES.nameOf(value);
	}
}

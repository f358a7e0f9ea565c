/*
 * Converts the seven object display names, none through topRight, to integer codes and back via
 * one StringIndexMap.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

public class ObjectDisplayMode {
	private static final StringIndexMap values = new StringIndexMap(
			1, new String[]{"none", "normal", "data", "all", "origin", "button", "topRight"});

	/**
	 * Unknown names give 0.
	 */
	public static int parse(String value) {
		return values.contains(value) ? values.indexOf(value) : 0;
	}

	public static String toName(int value) {
		return values.nameOf(value);
	}
}

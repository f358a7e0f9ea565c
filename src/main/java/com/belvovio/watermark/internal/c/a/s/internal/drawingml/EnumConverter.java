/*
 * Turns the names "gap", "span" and "zero" into indexes, and indexes back into names, through one
 * StringIndexMap.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

public class EnumConverter
{
	private static final StringIndexMap NAMES = new StringIndexMap(new String[]{"gap", "span", "zero"});

	public static int parse(String value)
	{
		return NAMES.indexOf(value);
	}

	public static String format(int value)
	{
		return NAMES.nameOf(value);
	}
}

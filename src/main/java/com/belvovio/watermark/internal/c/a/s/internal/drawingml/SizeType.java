/*
 * Converts between the size names sm, med and lg and their byte positions 0, 1 and 2 in a
 * StringIndexMap, and back again through toName.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

public class SizeType
{
	private static final StringIndexMap sizeNames = new StringIndexMap(new String[]
	{
		"sm",
		"med",
		"lg"
	});
	
	
	public static byte parse(String value)
	{
		return (byte)sizeNames.indexOf(value);
	}
	public static String toName(byte value)
	{
		return sizeNames.nameOf(value);
	}
}

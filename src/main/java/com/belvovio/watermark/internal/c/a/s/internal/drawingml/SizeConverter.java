/*
 * Maps "sm", "med" and "lg" to and from a byte through a shared StringIndexMap, using indexOf to
 * parse and nameOf to format.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

public class SizeConverter
{
	private static final StringIndexMap sizeNames = new StringIndexMap(new String[]{"sm", "med", "lg"});

	public static byte parseSize(String value)
	{
		return (byte) sizeNames.indexOf(value);
	}
	
	public static String formatSize(byte value)
	{
		return sizeNames.nameOf(value);
	}
}

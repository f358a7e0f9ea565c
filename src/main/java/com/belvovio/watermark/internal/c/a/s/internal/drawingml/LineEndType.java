/*
 * Converts a line-end style name to its byte position in a fixed table and back, with none at 0
 * and arrow at 5; parse narrows the StringIndexMap index to a byte.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

public class LineEndType
{
	private static final StringIndexMap lineEndNames = new StringIndexMap(new String[]
	{
		"none",
		"triangle",
		"stealth",
		"diamond",
		"oval",
		"arrow"
	});
	
	
	public static byte parse(String value)
	{
		return (byte)lineEndNames.indexOf(value);
	}
	public static String toName(byte value)
	{
		return lineEndNames.nameOf(value);
	}
}

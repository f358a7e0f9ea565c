/*
 * Maps "canSlip" and "locked" to and from a byte through a shared StringIndexMap, using indexOf to
 * parse and nameOf to format.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

public class ProtectionFlagsConverter
{
	private static final StringIndexMap flagNames = new StringIndexMap(new String[]{"canSlip", "locked"});

	public static byte parseFlags(String name)
	{
		return (byte) flagNames.indexOf(name);
	}
	
	public static String formatFlags(byte flags)
	{
		return flagNames.nameOf(flags);
	}
}

/*
 * Static forwarders for byte parsing and formatting to NumberParsing and NumberFormatting;
 * formatByte passes the format before the value, in the order NumberFormatting.formatByte takes.
 */
package com.belvovio.watermark.internal.dotnet.ms.system;

import com.belvovio.watermark.internal.calendars.NumberFormatInfo;
import com.belvovio.watermark.internal.dotnet.api.ms.core.numbers.NumberFormatting;
import com.belvovio.watermark.internal.dotnet.api.ms.core.numbers.NumberParsing;

public final class NumberFormatHelper
{
	public static byte parseByte(String s, int numberStyles, NumberFormatInfo numberFormatInfo)
	{
		return NumberParsing.parseByte(s, numberStyles, numberFormatInfo);
	}

	public static String formatByte(byte value, String format, NumberFormatInfo numberFormatInfo)
	{
		return NumberFormatting.formatByte(format, value, numberFormatInfo);
	}
}

package com.belvovio.watermark.internal.dotnet.ms.system;

public class NumberParser
{
	/**
	 * currPos[0] is read as the start and overwritten with the end of the consumed text. E.g.
	 * "12ab" in radix 10 with flag 8192 parses 12 and sets currPos[0] to 2. Empty or invalid text
	 * makes Long.parseLong throw NumberFormatException.
	 */
	public static long stringToLong(String s, int radix, int flags, int[] currPos)
	{
		if (s == null)
		{
			throw new ArgumentNullException("s");
		}

		int start = currPos[0];
		int end;

		// with flag 8192 only the digits from the current position on are read
		if (flags == 8192)
		{
			end = findNumberEnd(s, radix, start);
		}
		else
		{
			end = s.length();
		}

		s = s.substring(start, end);
		currPos[0] = end;

		return Long.parseLong(s, radix);
	}

	/**
	 * A '-' is accepted only at the start; scanning stops at the first character that is not a
	 * digit in radix.
	 */
	private static int findNumberEnd(String s, int radix, int start)
	{
		int index = start;
		if (start < s.length() && s.charAt(start) == '-')
		{
			++index;
		}

		while (index < s.length())
		{
			if (Character.digit(s.charAt(index), radix) == -1)
				break;
			++index;
		}
		return index;
	}
}

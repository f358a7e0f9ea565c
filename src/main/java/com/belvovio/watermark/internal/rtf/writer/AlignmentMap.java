package com.belvovio.watermark.internal.rtf.writer;

/**
 * Helpers of the HTML importer for attribute values.
 */
final class AlignmentMap
{
	private AlignmentMap()
	{
	}

	/**
	 * An integer by the HTML rules for parsing integers: leading spaces, an optional sign, then
	 * digits; 0 where the text has none.
	 */
	static int parseInteger(String text)
	{
		if (text == null)
		{
			return 0;
		}
		String s = text.trim();
		int position = 0;
		boolean negative = false;
		if (position < s.length() && (s.charAt(position) == '-' || s.charAt(position) == '+'))
		{
			negative = s.charAt(position) == '-';
			++position;
		}
		long value = 0;
		int start = position;
		while (position < s.length() && Character.isDigit(s.charAt(position)) && value <= Integer.MAX_VALUE)
		{
			value = value * 10 + (s.charAt(position++) - '0');
		}
		if (position == start)
		{
			return 0;
		}
		value = Math.min(value, Integer.MAX_VALUE);
		return (int) (negative ? -value : value);
	}

	/**
	 * Text as white-space: normal lays it out (CSS 2.1, 16.6.1): each run of spaces, tabs and line
	 * breaks as one space, and a leading one dropped where the text before already ends with a
	 * space.
	 */
	static String collapseWhitespace(String text, boolean afterSpace)
	{
		if (text == null)
		{
			return null;
		}
		StringBuilder collapsed = new StringBuilder(text.length());
		boolean inSpace = afterSpace;
		for (int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			if (c == ' ' || c == '\t' || c == '\n' || c == '\r' || c == '\f')
			{
				if (!inSpace)
				{
					collapsed.append(' ');
				}
				inSpace = true;
			}
			else
			{
				collapsed.append(c);
				inSpace = false;
			}
		}
		return collapsed.toString();
	}
}

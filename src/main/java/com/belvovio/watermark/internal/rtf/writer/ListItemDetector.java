/*
 * Tries a bullet first, then reads the run of letters and digits at the line's start and sorts it
 * as an arabic number, a roman number or a single letter, in that order; a match gives the marker
 * text, its ListItemType and its value, and anything else gives null.
 */
package com.belvovio.watermark.internal.rtf.writer;

/**
 * Finds a list item at the start of a plain-text line: a bullet character ('*', '-', '+', '\u2022',
 * '\u00b7', 'o') followed by a space, or an arabic number, a roman number or a single letter
 * followed by '.' or ')' and a space.
 */
final class ListItemDetector
{
	private final boolean useNumbering;

	ListItemDetector(boolean useNumbering)
	{
		this.useNumbering = useNumbering;
	}

	static ListItemInfo detect(String line)
	{
		if (line.length() < 2)
		{
			return null;
		}
		char first = line.charAt(0);
		if ((first == '*' || first == '-' || first == '+' || first == '\u2022' || first == '\u00b7' || first == 'o')
			&& line.charAt(1) == ' ')
		{
			// A bullet's value is 0 and its marker is the bullet alone, without the space.
			return new ListItemInfo(line.substring(0, 1), new ListItemType(23, first), 0);
		}
		int end = 0;
		while (end < line.length() && Character.isLetterOrDigit(line.charAt(end)))
		{
			++end;
		}
		// The run must be followed by the delimiter and then a space, so "3." at the end of a line
		// gives null.
		if (end == 0 || end + 1 >= line.length() || line.charAt(end + 1) != ' '
			|| (line.charAt(end) != '.' && line.charAt(end) != ')'))
		{
			return null;
		}
		String number = line.substring(0, end);
		char delimiter = line.charAt(end);
		int style;
		int value;
		if (number.chars().allMatch(Character::isDigit) && number.length() <= 4)
		{
			style = 0;
			value = Integer.parseInt(number);
		}
		else if ((value = romanValue(number.toLowerCase())) > 0)
		{
			style = Character.isUpperCase(number.charAt(0)) ? 1 : 2;
		}
		else if (number.length() == 1 && Character.isLetter(number.charAt(0)))
		{
			style = Character.isUpperCase(number.charAt(0)) ? 3 : 4;
			value = Character.toLowerCase(number.charAt(0)) - 'a' + 1;
		}
		else
		{
			return null;
		}
		return new ListItemInfo(line.substring(0, end + 1), new ListItemType(style, delimiter), value);
	}

	private static int romanValue(String text)
	{
		int total = 0;
		int previous = 0;
		for (int i = text.length() - 1; i >= 0; --i)
		{
			int digit;
			switch (text.charAt(i))
			{
				case 'i': digit = 1; break;
				case 'v': digit = 5; break;
				case 'x': digit = 10; break;
				case 'l': digit = 50; break;
				case 'c': digit = 100; break;
				default: return 0;
			}
			// Read from the right, a digit smaller than the largest seen so far subtracts: "iv"
			// gives 5, then 1 < 5, so 5 - 1 = 4.
			total += digit < previous ? -digit : digit;
			previous = Math.max(previous, digit);
		}
		return total;
	}
}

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

	/** The CSS text-align of a row or paragraph alignment (0 left, 1 center, 2 right, 3 justify). */
	static String toCssTextAlign(int alignment)
	{
		switch (alignment)
		{
			case 1:
				return "center";
			case 2:
				return "right";
			case 3:
				return "justify";
			default:
				return "left";
		}
	}

	/**
	 * The address as a valid URL string (the URL Standard, as HTML5 asks of src and href): spaces,
	 * controls, the characters not allowed in a URL and those beyond ASCII percent-encoded as
	 * UTF-8; the rest, '%' among them, as it stands.
	 */
	static String encodeUrl(String url)
	{
		if (url == null)
		{
			return null;
		}
		StringBuilder result = new StringBuilder();
		for (byte b : url.getBytes(java.nio.charset.StandardCharsets.UTF_8))
		{
			int c = b & 0xFF;
			if (c <= 0x20 || c >= 0x7F || "\"<>\\^`{|}".indexOf(c) >= 0)
			{
				result.append('%').append(Character.toUpperCase(Character.forDigit(c >> 4, 16))).append(Character.toUpperCase(Character.forDigit(c & 15, 16)));
			}
			else
			{
				result.append((char) c);
			}
		}
		return result.toString();
	}

	/** A shape's wrapping as the -aw-wrap-type property gives it (0 inline ... 5 through). */
	static String wrapTypeToCss(int wrapType)
	{
		String[] names = {"inline", "top-bottom", "square", "none", "tight", "through"};
		return wrapType >= 0 && wrapType < names.length ? names[wrapType] : "none";
	}

	/** What a shape's left is measured from, by the VML mso-position-horizontal-relative names. */
	static String horizontalPositionToCss(int position)
	{
		String[] names = {"margin", "page", "text", "char", "left-margin-area", "right-margin-area", "inner-margin-area", "outer-margin-area"};
		return position >= 0 && position < names.length ? names[position] : "text";
	}

	/** What a shape's top is measured from, by the VML mso-position-vertical-relative names. */
	static String verticalPositionToCss(int position)
	{
		String[] names = {"margin", "page", "text", "line", "top-margin-area", "bottom-margin-area", "inner-margin-area", "outer-margin-area"};
		return position >= 0 && position < names.length ? names[position] : "text";
	}

	/**
	 * White space as white-space: normal shows it (collapseWhitespace): each run as one space; a
	 * leading one is kept only where keepLeadingSpace is set.
	 */
	static String normalizeSpaces(String text, boolean keepLeadingSpace)
	{
		return collapseWhitespace(text, !keepLeadingSpace);
	}

	/** Whether the text holds a character other than white space (no-break spaces counting as white space where asked). */
	static boolean hasNonWhitespace(String text, boolean noBreakSpaceIsWhitespace)
	{
		if (text == null)
		{
			return false;
		}
		for (int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			if (!(Character.isWhitespace(c) || (noBreakSpaceIsWhitespace && c == '\u00A0')))
			{
				return true;
			}
		}
		return false;
	}

	/** Whether the paragraph holds no text (its mark aside). */
	static boolean isBlankParagraph(ParaHost paragraph)
	{
		String text = paragraph == null ? "" : paragraph.getText();
		return text.length() == 0 || (text.length() == 1 && (text.charAt(0) == '\r' || text.charAt(0) == '\f'));
	}

	/** Whether the paragraph's text ends with a line break (U+000B), its mark aside. */
	static boolean endsWithLineBreak(ParaHost paragraph)
	{
		String text = paragraph == null ? "" : paragraph.getText();
		int end = text.length();
		if (end > 0 && (text.charAt(end - 1) == '\r' || text.charAt(end - 1) == '\f'))
		{
			end--;
		}
		return end > 0 && text.charAt(end - 1) == '\u000b';
	}

	/** A line of preformatted text with its tabs as spaces to the next tab stop, every 8 characters (CSS 2.1, 16.6.1). */
	static String expandPreformatted(String line)
	{
		StringBuilder result = new StringBuilder();
		for (int i = 0; i < line.length(); i++)
		{
			char c = line.charAt(i);
			if (c == '\t')
			{
				do
				{
					result.append(' ');
				}
				while (result.length() % 8 != 0);
			}
			else
			{
				result.append(c);
			}
		}
		return result.toString();
	}

	private static boolean lookup(String value, String[] names, int[] codes, int[] result)
	{
		for (int i = 0; i < names.length; i++)
		{
			if (names[i].equalsIgnoreCase(value == null ? "" : value.trim()))
			{
				result[0] = codes[i];
				return true;
			}
		}
		return false;
	}

	/** A tab stop's alignment as -aw-tabstop-align gives it (ECMA-376 ST_TabJc names). */
	static boolean tryParseTabAlignment(String value, int[] alignment)
	{
		return lookup(value, new String[] {"left", "start", "center", "right", "end", "decimal", "bar", "num", "list", "clear"},
			new int[] {0, 0, 1, 2, 2, 3, 4, 6, 6, 7}, alignment);
	}

	/** A tab stop's leader as -aw-tabstop-leader gives it (ECMA-376 ST_TabTlc names). */
	static boolean tryParseTabLeader(String value, int[] leader)
	{
		return lookup(value, new String[] {"none", "dot", "hyphen", "underscore", "heavy", "middleDot"},
			new int[] {0, 1, 2, 3, 4, 5}, leader);
	}

	/** A shape's wrapping as -aw-wrap-type gives it (see wrapTypeToCss). */
	static boolean tryParseWrapType(String value, int[] wrapType)
	{
		return lookup(value, new String[] {"inline", "top-bottom", "square", "none", "tight", "through"},
			new int[] {0, 1, 2, 3, 4, 5}, wrapType);
	}

	/** What a shape's left is measured from, as -aw-rel-hpos gives it (see horizontalPositionToCss). */
	static boolean tryParseHorizontalPosition(String value, int[] position)
	{
		return lookup(value, new String[] {"margin", "page", "text", "char", "left-margin-area", "right-margin-area", "inner-margin-area", "outer-margin-area"},
			new int[] {0, 1, 2, 3, 4, 5, 6, 7}, position);
	}

	/** What a shape's top is measured from, as -aw-rel-vpos gives it (see verticalPositionToCss). */
	static boolean tryParseVerticalPosition(String value, int[] position)
	{
		return lookup(value, new String[] {"margin", "page", "text", "line", "top-margin-area", "bottom-margin-area", "inner-margin-area", "outer-margin-area"},
			new int[] {0, 1, 2, 3, 4, 5, 6, 7}, position);
	}
}

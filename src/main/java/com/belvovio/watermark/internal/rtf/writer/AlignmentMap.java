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
}

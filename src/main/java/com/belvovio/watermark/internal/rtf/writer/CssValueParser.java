package com.belvovio.watermark.internal.rtf.writer;

/**
 * Parses the values of HTML presentational attributes into CSS values.
 */
final class CssValueParser
{
	private CssValueParser()
	{
	}

	/**
	 * A dimension value (the HTML rules for parsing dimension values): leading spaces, digits with
	 * an optional fraction, then '%' for a percentage, else pixels. Null where the text has no
	 * number.
	 */
	static CssValue parseLength(String text)
	{
		if (text == null)
		{
			return null;
		}
		String s = text.trim();
		int end = 0;
		while (end < s.length() && Character.isDigit(s.charAt(end)))
		{
			++end;
		}
		if (end == 0)
		{
			return null;
		}
		int fractionEnd = end;
		if (fractionEnd < s.length() && s.charAt(fractionEnd) == '.')
		{
			++fractionEnd;
			while (fractionEnd < s.length() && Character.isDigit(s.charAt(fractionEnd)))
			{
				++fractionEnd;
			}
		}
		double value = Double.parseDouble(s.substring(0, fractionEnd).endsWith(".") ? s.substring(0, end) : s.substring(0, fractionEnd));
		boolean percent = fractionEnd < s.length() && s.charAt(fractionEnd) == '%';
		return new CssLength(value, percent ? 1 : 6);
	}
}

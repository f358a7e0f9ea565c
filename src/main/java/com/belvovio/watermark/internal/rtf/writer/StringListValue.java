package com.belvovio.watermark.internal.rtf.writer;

import java.util.ArrayList;

/**
 * The parts of a content value (CSS 2.1, 12.2) as strings: the text of each quoted string, and
 * the counter named by counter() or counters() (the name alone).
 */
final class StringListValue
{
	private final String[] items;

	private StringListValue(String[] items)
	{
		this.items = items;
	}

	static StringListValue of(CssValue value)
	{
		ArrayList<String> items = new ArrayList<String>();
		String text = value == null ? "" : value.toString().trim();
		int i = 0;
		while (i < text.length())
		{
			char c = text.charAt(i);
			if (c == '"' || c == '\'')
			{
				int end = text.indexOf(c, i + 1);
				end = end < 0 ? text.length() : end;
				items.add(text.substring(i + 1, end));
				i = end + 1;
			}
			else if (Character.isWhitespace(c))
			{
				i++;
			}
			else
			{
				int open = text.indexOf('(', i);
				int space = i;
				while (space < text.length() && !Character.isWhitespace(text.charAt(space)))
					space++;
				if (open >= 0 && open < space)
				{
					int close = text.indexOf(')', open);
					close = close < 0 ? text.length() : close;
					String name = text.substring(open + 1, close).split(",")[0].trim();
					items.add(name);
					i = close + 1;
				}
				else
				{
					items.add(text.substring(i, space));
					i = space;
				}
			}
		}
		return new StringListValue(items.toArray(new String[0]));
	}

	String[] toArray()
	{
		return items.clone();
	}

	/** Whether the value holds counters() (the numbers of all levels of a list). */
	static boolean hasCounters(CssValue value)
	{
		return value != null && value.toString().toLowerCase(java.util.Locale.ROOT).contains("counters(");
	}
}

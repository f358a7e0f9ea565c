package com.belvovio.watermark.internal.rtf.writer;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The component values of a CSS declaration, in the order written (CSS Values and Units 2.1:
 * a space-separated list such as "page-break-after: always left").
 */
final class CssValueList implements Iterable<CssValue>
{
	private final ArrayList<CssValue> values = new ArrayList<CssValue>();

	CssValueList(CssValue... values)
	{
		for (CssValue value : values)
		{
			if (value != null)
				this.values.add(value);
		}
	}

	final void add(CssValue value)
	{
		values.add(value);
	}

	final int getCount()
	{
		return values.size();
	}

	final CssValue get(int index)
	{
		return values.get(index);
	}

	/**
	 * The first value, or null where the list is empty.
	 */
	final CssValue getFirst()
	{
		return values.isEmpty() ? null : values.get(0);
	}

	/**
	 * Whether a value of the list is the given keyword.
	 */
	final boolean contains(CssValue keyword)
	{
		for (CssValue value : values)
		{
			if (value.isKeyword(keyword))
				return true;
		}
		return false;
	}

	@Override
	public Iterator<CssValue> iterator()
	{
		return values.iterator();
	}

	@Override
	public String toString()
	{
		StringBuilder text = new StringBuilder();
		for (CssValue value : values)
		{
			if (text.length() > 0)
				text.append(' ');
			text.append(value);
		}
		return text.toString();
	}
}

package com.belvovio.watermark.internal.rtf.writer;

import java.util.ArrayList;

/**
 * A list of strings, in the order they were added.
 */
final class StringList
{
	private final ArrayList<String> items = new ArrayList<String>();

	final void add(String value)
	{
		items.add(value);
	}

	final String get(int index)
	{
		return items.get(index);
	}

	final int getCount()
	{
		return items.size();
	}
}

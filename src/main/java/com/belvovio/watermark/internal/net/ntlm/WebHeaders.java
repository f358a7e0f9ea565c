package com.belvovio.watermark.internal.net.ntlm;

import java.util.ArrayList;
import java.util.List;

/**
 * The headers of an HTTP message (.NET WebHeaderCollection). Names compare without regard to
 * case; the values of a name given several times are joined with commas (RFC 7230 3.2.2).
 */
public class WebHeaders
{
	private final List<String> names = new ArrayList<String>();
	private final List<String> values = new ArrayList<String>();

	/**
	 * Adds a value under the name, after the values the name already has.
	 */
	public void add(String name, String value)
	{
		int index = indexOf(name);
		if (index < 0)
		{
			names.add(name);
			values.add(value);
		}
		else
		{
			values.set(index, values.get(index) + "," + value);
		}
	}

	/**
	 * The value of the header, or null where it is absent.
	 */
	public String get_Item(String name)
	{
		int index = indexOf(name);
		return index < 0 ? null : values.get(index);
	}

	/**
	 * The value of the header, or null where it is absent.
	 */
	public String get(String name)
	{
		return get_Item(name);
	}

	private int indexOf(String name)
	{
		for (int i = 0; i < names.size(); i++)
		{
			if (names.get(i).equalsIgnoreCase(name))
			{
				return i;
			}
		}
		return -1;
	}
}

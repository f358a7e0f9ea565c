package com.belvovio.watermark.internal.c.a.s.internal.font;

import java.util.HashMap;
import java.util.Map;

/**
 * Numbers by string: the codes of glyph names, the string ids of names.
 */
class StringIndexMap
{
	private final Map<String, Integer> map = new HashMap<String, Integer>();

	public final boolean containsKey(String key)
	{
		return map.containsKey(key);
	}

	/**
	 * The number of a key; 0 for a key not held.
	 */
	public final int get(String key)
	{
		Integer value = map.get(key);
		return value == null ? 0 : value.intValue();
	}

	public final void add(String key, int value)
	{
		if (!map.containsKey(key))
		{
			map.put(key, Integer.valueOf(value));
		}
	}

	public final void set(String key, int value)
	{
		map.put(key, Integer.valueOf(value));
	}
}

package com.belvovio.watermark.internal.c.a.s.internal.font;

import java.util.ArrayList;
import java.util.List;

/**
 * The resources kept with a font's data (the scaled curve of its font matrix). A key made from a
 * type (TypeUtils.keyOf) finds any resource of that type.
 */
class ResourceList
{
	private final List<Object> items = new ArrayList<Object>();

	public final synchronized boolean contains(Object key)
	{
		if (key instanceof Class)
		{
			for (Object item : items)
			{
				if (((Class<?>) key).isInstance(item))
				{
					return true;
				}
			}
			return false;
		}
		return items.contains(key);
	}

	public final synchronized void add(Object item)
	{
		items.add(item);
	}
}

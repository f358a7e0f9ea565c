package com.belvovio.watermark.internal.diagram.connector;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The Default entries of a content-types part, in the order they were added; a() adds one.
 */
class fc implements Iterable<fb>
{
	private final ArrayList<fb> entries = new ArrayList<fb>();

	public void a(fb entry)
	{
		entries.add(entry);
	}

	@Override
	public Iterator<fb> iterator()
	{
		return entries.iterator();
	}
}

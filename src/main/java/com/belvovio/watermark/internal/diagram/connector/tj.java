package com.belvovio.watermark.internal.diagram.connector;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The Override entries of a content-types part, in the order they were added; a() adds one.
 */
class tj implements Iterable<tk>
{
	private final ArrayList<tk> entries = new ArrayList<tk>();

	public void a(tk entry)
	{
		entries.add(entry);
	}

	@Override
	public Iterator<tk> iterator()
	{
		return entries.iterator();
	}
}

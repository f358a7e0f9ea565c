package com.belvovio.watermark.internal.rtf.writer;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The child nodes of an HTML element being imported (elements and text nodes), in document
 * order.
 */
final class HtmlNodeCollection implements Iterable<Object>
{
	private final ArrayList<Object> nodes = new ArrayList<Object>();

	/**
	 * Adds a node at the end (see HtmlElement.appendChild, which also makes it the element's).
	 */
	void add(Object node)
	{
		nodes.add(node);
	}

	int getCount()
	{
		return nodes.size();
	}

	Object get(int index)
	{
		return nodes.get(index);
	}

	@Override
	public Iterator<Object> iterator()
	{
		return nodes.iterator();
	}
}

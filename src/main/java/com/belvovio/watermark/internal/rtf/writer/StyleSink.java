package com.belvovio.watermark.internal.rtf.writer;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The CSS properties a style applier gives, in their order; a later one for a property wins.
 */
final class StyleSink implements Iterable<StyleProperty>
{
	private final ArrayList<StyleProperty> properties = new ArrayList<StyleProperty>();

	final void add(StyleProperty property)
	{
		properties.add(property);
	}

	final int getCount()
	{
		return properties.size();
	}

	@Override
	public Iterator<StyleProperty> iterator()
	{
		return properties.iterator();
	}
}

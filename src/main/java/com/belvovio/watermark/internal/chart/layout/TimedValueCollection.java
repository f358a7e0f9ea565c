/*
 * Growable list of timed values that package code fills through add, while outside callers can
 * only count and enumerate it. Both untyped enumeration methods return the same enumerator as
 * getGenericEnumerator.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.lookup.Collections.IEnumerator;
import com.belvovio.watermark.internal.lookup.Collections.IEnumerable;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

import java.util.Iterator;

public class TimedValueCollection implements ITimedValueCollection
{
	private ResizableList<ITimedValue> entries = new ResizableList<>();

	@Override
	public int getCount()
	{
		return entries.size();
	}

	void add(ITimedValue item)
	{
		entries.addItem(item);
	}

	@Override
	public IEnumerable<ITimedValue> getGenericEnumerator()
	{
		return entries.getEnumerator();
	}

	@Override
	public Iterator getUntypedEnumerator()
	{
		return getGenericEnumerator();
	}

	@Override
	public Iterator iterator()
	{
		return getGenericEnumerator();
	}
}

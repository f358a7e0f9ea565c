/*
 * Gives a live view of the values in a MapAdapter's wrapped map. Size comes from the owner, and
 * copyTo writes values straight into the array. Iteration runs through the one value iterator
 * taken in the constructor. Every Collection2 from getIterator shares it, so a later enumeration
 * resumes where an earlier one stopped. Once that iterator runs out, the view stays empty.
 */
package com.belvovio.watermark.internal.c.a.s.internal.mapview;

import com.belvovio.watermark.internal.sorted.Collections.Generic.Collection2;
import com.belvovio.watermark.internal.lookup.Collections.SyncCollection;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;

import java.util.Iterator;

class ValueCollection implements SyncCollection
{
	final MapAdapter owner;
	// One iterator, created up front, backs every enumerator of this view
	private Iterator valueIterator;

	ValueCollection(MapAdapter owner)
	{
		this.owner = owner;
		valueIterator = this.owner.map.values().iterator();
	}

	@Override
	public int size()
	{
		return owner.size();
	}

	@Override
	public Object getSyncRoot()
	{
		return this;
	}

	@Override
	public void copyTo(ArrayUtil array, int index)
	{
		// Values land from index upward in the wrapped map's iteration order, and no argument or
		// room checks run before each write.
		for (Object value : owner.map.values())
		{
			array.setValue(value, index++);
		}
	}

	@Override
	public Iterator iterator()
	{
        return getIterator();
    }

	@Override
	public Collection2 getIterator()
	{
		return new Collection2()
		{
			@Override
			public Object next() {
				return valueIterator.next();
			}

			@Override
			public boolean hasNext() {
				return valueIterator.hasNext();
			}
			
            @Override
            public void remove() {
                valueIterator.remove();
            }
		};
	}
}

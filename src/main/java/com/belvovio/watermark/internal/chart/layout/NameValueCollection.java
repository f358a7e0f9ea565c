package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.Collection2;

import java.util.Iterator;
import com.belvovio.watermark.internal.lookup.Collections.IEnumerable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

/**
 * Represents a collection of associated keys and values that can be accessed either with the key or
 * with the index.
 * 
 */
public final class NameValueCollection implements INameValueCollection
{
	NameValueCollection()
	{
	}

	/**
	 * Keys are stored in upper case and kept sorted, so every lookup ignores case. For example,
	 * "Host" and "HOST" name the same entry.
	 */
	private final com.belvovio.watermark.internal.sorted.Collections.Generic.SortedList<String, String> headers =
			new com.belvovio.watermark.internal.sorted.Collections.Generic.SortedList<String, String>();

	com.belvovio.watermark.internal.sorted.Collections.Generic.SortedList<String, String> getHeaders()
	{
		return headers;
	}

	/**
	 * Gets the number of key/value pairs contained in the collection.
	 * 
	 */
	@Override
	public int size()
	{
		return getHeaders().size();
	}

	/**
	 * Adds a value as a key/value pair to this collection.
	 * 
	 * @param name The key for this key/value pair.
	 * @param value The value for this key/value pair.
	 * @return Index of newly set value
	 */
	@Override
	public int add(String name, String value)
	{
		// A null name throws, here and in remove, contains and get_Item.
		if (name == null)
		{
			throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException("name");
		}

		name = com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper.toUpperCase(name);
		// An existing key gets its value overwritten, so no duplicate keys exist. The index
		// returned is the sorted position. For example, adding "b" and then "a" gives "A" index 0
		// and "B" index 1.
		if (getHeaders().containsKey(name))
		{
			getHeaders().set_Item(name, value);
		}
		else
		{
			getHeaders().addItem(name, value);
		}

		return getHeaders().indexOfKey(name);
	}

	/**
	 * Removes value from the collection.
	 * 
	 * @param name The key/value pair with this key will be removed.
	 */
	@Override
	public void remove(String name)
	{
		if (name == null)
		{
			throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException("name");
		}

		name = com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper.toUpperCase(name);
		getHeaders().removeItemByKey(name);
	}

	/**
	 * Checks if a value for given key exists.
	 * 
	 * @param name The key to look for in collection.
	 * @return Flag denoting if a value for given key exists.
	 */
	@Override
	public boolean contains(String name)
	{
		if (name == null)
		{
			throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException("name");
		}
		name = com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper.toUpperCase(name);

		return getHeaders().containsKey(name);
	}

	/**
	 * Gets all keys of this collection.
	 * 
	 */
	@Override
	public String[] getNamesOfTags()
	{
		// Names come back in upper case and sorted order, not as they were given or in insertion
		// order.
		String[] keys = new String[getHeaders().getKeyCollectionView().size()];
		getHeaders().getKeyCollectionView().copyToTArray(keys, 0);

		return keys;
	}

	/**
	 * Gets value by key.
	 * 
	 * @param name The key of value to be returned.
	 * @return Value corresponding to given key.
	 */
	@Override
	public String get_Item(String name)
	{
		if (name == null)
		{
			throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException("name");
		}

		name = com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper.toUpperCase(name);
		// A one-element array acts as the out parameter. A missing key leaves it null, so null is
		// returned.
		String[] value = new String[] { null };
		getHeaders().tryGetValue(name, value);

		return value[0];
	}

	@Override
	public final void copyTo(com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil j, int index)
	{
		getHeaders().copyToArray(j, index);
	}

	@Override
	public Object getSyncRoot()
	{
		return this;
	}

	@Override
	public com.belvovio.watermark.internal.lookup.Collections.IEnumerable<com.belvovio.watermark.internal.lookup.Collections.KeyValuePair<String, String>> getEnumerator()
	{
		return getHeaders().getEnumerator();
	}

	@Override
	public Collection2 getNonGenericEnumerator()
	{
		return this.getEnumerator();
	}

	@Override
	public Iterator iterator()
	{
		return this.getEnumerator();
	}
}

/*
 * Adapts any java.util.Map to the Hashtable2 interface by forwarding lookups, updates and views
 * straight to the wrapped map, which it copies only in deepClone. A version counter lets
 * enumerators detect changes: put, set_Item, addItem, putAll, remove and clear bump it. getVersion
 * prefers the wrapped map's own version when that map is a Hashtable2. getKeys and getValues build
 * new key and value views over the same map. getEnumerator walks entrySet and compares versions on
 * each hasNext.
 */
package com.belvovio.watermark.internal.c.a.s.internal.mapview;

import com.belvovio.watermark.internal.sorted.Collections.Generic.Collection2;
import com.belvovio.watermark.internal.lookup.Collections.DictionaryEntry;
import com.belvovio.watermark.internal.lookup.Collections.Hashtable2;
import com.belvovio.watermark.internal.lookup.Collections.KeyValuePair;
import com.belvovio.watermark.internal.lookup.Collections.SyncCollection;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class MapAdapter extends Hashtable2
{
	/**
	 * The wrapped map, which every read and write goes to; KeyCollection and ValueCollection also
	 * reach it directly through their owner.
	 */
	Map map;
	/**
	 * Counts changes made through this adapter, and getVersion reads it only when the wrapped map
	 * is not a Hashtable2.
	 */
	private int version4;

	// A wrapped Hashtable2 tracks its own version; otherwise the local counter is used
	@Override
	public int getVersion()
	{
		return map instanceof Hashtable2 ? ((Hashtable2)map).getVersion() : version4;
	}

	@Override
	public void addItem(Object key, Object value)
	{
		map.put(key, value);
		version4++;
	}

	@Override
	protected int getHash(Object value)
	{
		// The argument is ignored: every value hashes to the wrapped map's own hashCode.
		return map.hashCode();
	}

	@Override
	protected boolean keyEquals(Object item, Object key)
	{
		// A null item never matches, not even a null key, and the test calls the item's equals
		// rather than the key's.
		return item != null && item.equals(key);
	}

	@Override
    public int size()
	{
		return map.size();
	}

	@Override
    public void removeItem(Object key)
	{
		map.remove(key);
	}

	@Override
    public Object get_Item(Object key)
	{
		return map.get(key);
	}

	@Override
	public void set_Item(Object key, Object value)
	{
		map.put(key, value);
		version4++;
	}

	@Override
	public Object getSyncRoot()
	{
		return this;
	}

	public MapAdapter(Map map)
	{
		this.map = map;
		if (map instanceof Hashtable2)
		{
			// Seeds the counter from the wrapped Hashtable2, though getVersion reads that map's
			// version directly in this case.
			this.version4 = ((Hashtable2)map).getVersion();
		}
	}

	@Override
    public void clear()
	{
		map.clear();
		version4++;
	}

	@Override
    public Set keySet()
	{
		return map.keySet();
	}

	@Override
    public boolean containsKey(Object key)
	{
		return map.containsKey(key);
	}

	@Override
    public Collection values()
	{
		return map.values();
	}

	@Override
    public Set entrySet()
	{
		return map.entrySet();
	}

	@Override
    public Object get(Object key)
	{
		return map.get(key);
	}

	@Override
    public Object put(Object key, Object value)
	{
		// The counter is bumped before delegating, so when it is in use, a put that throws still
		// makes open enumerators fail on their next hasNext.
		version4++;
		return map.put(key, value);
	}

	@Override
    public Object remove(Object key)
	{
		version4++;
		return map.remove(key);
	}

	@Override
    public void putAll(Map source)
	{
		map.putAll(source);
		version4++;
	}

	@Override
	public boolean containsValue(Object value)
	{
		return map.containsValue(value);
	}

	@Override
	public boolean contains(Object key)
	{
		return map.containsKey(key);
	}

	@Override
    public boolean isEmpty()
	{
		return map.size() == 0;
	}

	@Override
	public SyncCollection getKeys()
	{
		// Each call builds a new view whose iterator starts at the first key, so calling getKeys
		// again is how key enumeration restarts.
		return new KeyCollection(this);
	}

	@Override
	public SyncCollection getValues()
	{
		return new ValueCollection(this);
	}

	@Override
	public Iterator iterator()
	{
        return getEnumerator();
    }

	@Override
	public Collection2 getIterator()
	{
        return getEnumerator();
    }

	@Override
	public DictionaryEntry getEnumerator()
	{
		// The version is captured when the enumerator is created and checked only in hasNext. A
		// tracked change after that makes hasNext throw, while next does not check. hasNext moves
		// to the next entry (MoveNext), as the table's own enumerator does; next, getKey and
		// getValue read the current one.
		return new DictionaryEntry()
		{
			private Map.Entry currentEntry = null;
			private int expectedVersion = MapAdapter.this.getVersion();
			// Advanced only inside hasNext, which is what moves currentEntry.
			private Iterator entryIterator = MapAdapter.this.entrySet().iterator();

			@Override
			public KeyValuePair getPair()
			{
				// currentEntry stays null until the first hasNext, so reading before then throws.
				if (currentEntry == null)
					throw new InvalidOperationException("Enumeration has either not started or has already finished");

				return new KeyValuePair(currentEntry.getKey(), currentEntry.getValue());
			}

			@Override
			public Object getKey()
			{
				if (currentEntry == null)
					throw new InvalidOperationException("Enumeration has either not started or has already finished");

				return currentEntry.getKey();
			}

			@Override
			public Object getValue()
			{
				if (currentEntry == null)
					throw new InvalidOperationException("Enumeration has either not started or has already finished");

				return currentEntry.getValue();
			}

			@Override
			public Object next()
			{
				if (currentEntry == null)
					throw new InvalidOperationException("Enumeration has either not started or has already finished");

				// Returns the wrapped map's Map.Entry itself, whereas getPair builds a new
				// KeyValuePair on every call.
				return currentEntry;
			}

			@Override
			public boolean hasNext()
			{
				if(expectedVersion != MapAdapter.this.getVersion())
					throw new InvalidOperationException("Collection was modified; enumeration operation may not execute");

				// At the end currentEntry goes back to null, so after hasNext returns false the
				// getters throw again.
				currentEntry = entryIterator.hasNext() ? (Map.Entry) entryIterator.next() : null;
				return currentEntry != null;
			}
			
            @Override
            public void remove() { entryIterator.remove(); }
		};
	}

	@Override
	public void copyTo(ArrayUtil array, int index)
	{
		if (array == null)
		{
			throw new ArgumentNullException("array", "Array cannot be null");
		}

		if (array.getRank() != 1)
		{
			throw new ArgumentException("Only single dimensional arrays are supported for the requested action");
		}

		if (index < 0)
		{
			throw new ArgumentOutOfRangeException("arrayIndex", "Non-negative number required");
		}

		// Example: length 5, index 3 and 3 entries leave room for only 2, so this throws; index 2
		// would fit exactly.
		if (array.getLength() - index < size())
		{
			throw new ArgumentException("Destination array is not long enough to copy all the items in the collection. Check array index and length");
		}

		for (Object key : map.keySet())
		{
            // Each slot gets a clone of a pair built from the key and a fresh lookup of its value.
            array.setValue(new KeyValuePair(key, map.get(key)).clone(), index++);
		}
	}

	@Override
	public Object deepClone()
	{
		// The copy is a plain java.util.Hashtable holding the same key and value objects, not a
		// MapAdapter. Hashtable rejects null keys and values with NullPointerException, so a
		// wrapped map holding nulls makes this throw.
		Map copy = new Hashtable(this.map.size());
		for (Object key : this.map.keySet())
		{
			copy.put(key, this.map.get(key));
		}

		return copy;
	}
}

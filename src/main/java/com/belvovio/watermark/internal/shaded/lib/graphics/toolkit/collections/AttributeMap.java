package com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.collections;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;

import java.util.Iterator;
import java.util.Map;

/**
 * A hash table of object keys and values; entryIterator yields each pair as an AttributeEntry.
 */
public class AttributeMap extends GenericDictionary<Object, Object>
{
    public AttributeMap()
    {
    }

    /** Hashtable.Add: refuses a key it holds already. */
    public void add(Object key, Object value)
    {
        addItem(key, value);
    }

    /** The indexer's set: adds the key or replaces its value. */
    public void set(Object key, Object value)
    {
        set_Item(key, value);
    }

    /** The indexer's get: null for a key it does not hold. */
    public Object getValue(Object key)
    {
        return get(key);
    }

    public boolean contains(Object key)
    {
        return containsKey(key);
    }

    public Iterator<Map.Entry<Object, Object>> getIterator()
    {
        return entryIterator();
    }

    /** Hashtable.Remove: a key it does not hold is passed over. */
    public void remove(Object key)
    {
        removeItem(key);
    }

    @Override
    public Iterator<Map.Entry<Object, Object>> entryIterator()
    {
        final Iterator<Map.Entry<Object, Object>> entries = super.entryIterator();
        return new Iterator<Map.Entry<Object, Object>>()
        {
            public boolean hasNext()
            {
                return entries.hasNext();
            }

            public Map.Entry<Object, Object> next()
            {
                Map.Entry<Object, Object> entry = entries.next();
                return new AttributeEntry( entry.getKey(), entry.getValue() );
            }
        };
    }
}

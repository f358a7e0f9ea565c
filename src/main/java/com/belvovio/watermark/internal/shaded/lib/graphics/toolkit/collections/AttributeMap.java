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

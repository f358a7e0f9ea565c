package com.belvovio.watermark.internal.c.a.e.s.collections.generic;

/**
 * The .NET Dictionary&lt;K, V&gt; of the e-mail engine with an equality comparer for its keys.
 */
public class l<K, V> extends com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<K, V>
{
    public l(f<K> comparer)
    {
        super(comparer);
    }

    /** The keys, in the order they were added. */
    public Iterable<K> aWy()
    {
        java.util.ArrayList<K> keys = new java.util.ArrayList<K>();
        for (java.util.Map.Entry<K, V> entry : this)
            keys.add(entry.getKey());
        return keys;
    }

    /** The values, in the order their keys were added. */
    public Iterable<V> aWz()
    {
        java.util.ArrayList<V> values = new java.util.ArrayList<V>();
        for (java.util.Map.Entry<K, V> entry : this)
            values.add(entry.getValue());
        return values;
    }
}

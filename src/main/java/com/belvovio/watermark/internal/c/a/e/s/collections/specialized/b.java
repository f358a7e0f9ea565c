package com.belvovio.watermark.internal.c.a.e.s.collections.specialized;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The .NET StringDictionary of the e-mail engine: string values under keys that compare without
 * regard to case (a key is kept in lower case, as StringDictionary keeps it). {@code aVW()} is
 * Keys, {@code cK()} GetEnumerator (over the entries).
 */
public class b implements Iterable
{
    private final Map<String, String> items = new LinkedHashMap<String, String>();

    private static String key(String key)
    {
        if (key == null)
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException("key");
        return key.toLowerCase(Locale.ROOT);
    }

    /** The value under the key, or null when there is none. */
    public String get_Item(String key)
    {
        return items.get(key(key));
    }

    /** Sets the value under the key, adding the key when it is new. */
    public void set_Item(String key, String value)
    {
        items.put(key(key), value);
    }

    /** Adds the key with its value; a key already held is an error. */
    public void add(String key, String value)
    {
        String k = key(key);
        if (items.containsKey(k))
            throw new com.belvovio.watermark.internal.exceptions.ArgumentException("An item with the same key has already been added.");
        items.put(k, value);
    }

    /** Removes the key and its value; a key not held is left alone. */
    public void remove(String key)
    {
        items.remove(key(key));
    }

    public boolean containsKey(String key)
    {
        return items.containsKey(key(key));
    }

    /** The keys (Keys), in lower case. */
    public Iterable<String> aVW()
    {
        return items.keySet();
    }

    /** The entries (GetEnumerator). */
    public com.belvovio.watermark.internal.c.a.e.s.collections.h cK()
    {
        final Iterator<Map.Entry<String, String>> entries = items.entrySet().iterator();
        return new com.belvovio.watermark.internal.c.a.e.s.collections.h<Map.Entry<String, String>>()
        {
            public boolean hasNext()
            {
                return entries.hasNext();
            }

            public Map.Entry<String, String> next()
            {
                return entries.next();
            }
        };
    }

    public Iterator iterator()
    {
        return cK();
    }
}

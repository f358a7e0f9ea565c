package com.belvovio.watermark.internal.pdf.internal.maps;

import com.belvovio.watermark.internal.pdf.internal.collections.Entry;
import com.belvovio.watermark.internal.pdf.internal.collections.EntryCollection;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A map of names to objects of the document model that keeps the order the names were put in.
 */
public class EntryMap {
    private final Map<String, Object> map = new LinkedHashMap<String, Object>();

    /** Puts value under key, in the place of a value already there. */
    public void put(String key, Object value) {
        map.put(key, value);
    }

    public Object get(String key) {
        return map.get(key);
    }

    public boolean containsKey(String key) {
        return map.containsKey(key);
    }

    public int size() {
        return map.size();
    }

    /** The entries, in the order their keys were first put. */
    public EntryCollection<Entry> getEntries() {
        List<Entry> entries = new ArrayList<Entry>();
        for (Map.Entry<String, Object> e : map.entrySet()) {
            entries.add(new Entry(e.getKey(), e.getValue()));
        }
        return new EntryCollection<Entry>(entries);
    }
}

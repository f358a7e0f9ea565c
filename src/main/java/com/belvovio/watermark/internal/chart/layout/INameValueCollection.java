/*
 * Declares lookup of text values by text name: adding, removing and testing pairs by name,
 * counting them, listing the names, and walking them as typed name/value pairs, as a non-generic
 * collection or through iterator().
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.Collection2;
import java.util.Iterator;

/**
 * A collection of name/value text pairs, looked up by name, as NameValueCollection implements it.
 */
public interface INameValueCollection {
    int size();

    int add(String name, String value);

    void remove(String name);

    boolean contains(String name);

    String[] getNamesOfTags();

    String get_Item(String name);

    void copyTo(com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil j, int index);

    Object getSyncRoot();

    /**
     * Each entry comes back as a KeyValuePair of two strings.
     */
    com.belvovio.watermark.internal.lookup.Collections.IEnumerable<com.belvovio.watermark.internal.lookup.Collections.KeyValuePair<String, String>> getEnumerator();

    Collection2 getNonGenericEnumerator();

    Iterator iterator();
}

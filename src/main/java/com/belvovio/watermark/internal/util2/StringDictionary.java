package com.belvovio.watermark.internal.util2;

import com.belvovio.watermark.internal.sorted.Collections.Generic.SortedList;

/**
 * A sorted list keyed by String; the comparer passed to the super constructor decides both order
 * and key equality.
 */
public class StringDictionary<TValue> extends SortedList<String, TValue>
{
    /**
     * Initializes a new instance of the class.
     */
    public StringDictionary()
    {
        // The default is case-sensitive ordinal comparison.
        this(true);
    }

    /**
     * Initializes a new instance of the class.
     *
     * @param caseSensitive if true then use ordinal comparer otherwise case insensitive comparer.
     */
    public StringDictionary(boolean caseSensitive)
    {
        // With the case-insensitive comparer, "Key" and "KEY" count as the same key.
        super(caseSensitive ? OrdinalStringComparer.INSTANCE : CaseInsensitiveComparer.INSTANCE);
    }

}

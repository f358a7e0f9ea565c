package com.belvovio.watermark.internal.lookup.Collections;

/**
 * The .NET non-generic ArrayList: a list of objects.
 */
@SuppressWarnings("rawtypes")
public class ArrayList extends com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList
{
    public ArrayList()
    {
    }

    public ArrayList(int capacity)
    {
        super(capacity);
    }

    /** A list of the items of the collection, in its order. */
    public ArrayList(java.util.Collection<?> items)
    {
        super(items);
    }
}

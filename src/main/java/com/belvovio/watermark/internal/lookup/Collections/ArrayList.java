package com.belvovio.watermark.internal.lookup.Collections;

/**
 * The .NET non-generic ArrayList: a list of objects.
 */
public class ArrayList extends com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<Object>
{
    public ArrayList()
    {
    }

    public ArrayList(int capacity)
    {
        super(capacity);
    }
}

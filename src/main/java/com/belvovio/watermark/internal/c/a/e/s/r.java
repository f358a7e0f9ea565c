package com.belvovio.watermark.internal.c.a.e.s;

/**
 * The .NET Predicate of the e-mail engine: a condition on one value, as its lists' Find and
 * Exists take it.
 */
public abstract class r
{
    public abstract boolean invoke(Object arg);

    /** The first item that meets the condition, or null (List.Find). */
    public static Object find(Iterable<?> items, r match)
    {
        for (Object item : items)
        {
            if (match.invoke(item))
                return item;
        }
        return null;
    }
}

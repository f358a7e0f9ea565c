package com.belvovio.watermark.internal.c.a.e.i.b;

/**
 * The .NET Convert.ToString of the e-mail engine: the text of a value.
 */
public final class N
{
    private N()
    {
    }

    /** The text of the value ("" for null). */
    public static String b(Object value)
    {
        return value == null ? "" : String.valueOf(value);
    }
}

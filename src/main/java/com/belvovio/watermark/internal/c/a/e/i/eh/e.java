package com.belvovio.watermark.internal.c.a.e.i.eh;

/**
 * A fixed list of strings that a {@code switch} looks up: {@link #a(String)} gives the position
 * of a string in the list, or -1 when it is not there.
 */
public final class e
{
    private final String[] values;

    public e(String... values)
    {
        this.values = values;
    }

    /** The position of the value in the list, or -1. */
    public int a(String value)
    {
        for (int i = 0; i < values.length; i++)
        {
            if (values[i] == null ? value == null : values[i].equals(value))
                return i;
        }
        return -1;
    }
}

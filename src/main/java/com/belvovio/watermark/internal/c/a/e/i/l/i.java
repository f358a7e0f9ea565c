package com.belvovio.watermark.internal.c.a.e.i.l;

/**
 * The .NET TextWriter of the e-mail engine: writes characters and strings.
 */
public abstract class i
{
    public abstract void write(char value);

    public void write(String value)
    {
        if (value == null)
            return;
        for (int k = 0; k < value.length(); k++)
            write(value.charAt(k));
    }

    /** Releases the writer (.NET Dispose); a writer that holds nothing has nothing to release. */
    public void dispose()
    {
    }
}

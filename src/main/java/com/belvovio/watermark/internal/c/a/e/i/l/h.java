package com.belvovio.watermark.internal.c.a.e.i.l;

/**
 * The .NET TextReader of the e-mail engine: text read line by line.
 */
public abstract class h
{
    /** The next line without its line break, or null at the end. */
    public abstract String readLine();

    /** Releases the source of the text. */
    public void dispose()
    {
    }
}

/*
 * Appends every write to the StringBuilder given at construction, which the caller keeps, so the
 * written text shows both there and through toString.
 */
package com.belvovio.watermark.internal.c.a.e.i.l;

/**
 * The .NET StringWriter of the e-mail engine: writes into a string builder.
 */
public class g extends i
{
    private final StringBuilder builder;

    public g(StringBuilder builder)
    {
        if (builder == null)
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException("sb");
        this.builder = builder;
    }

    @Override
    public void write(char value)
    {
        builder.append(value);
    }

    @Override
    public void write(String value)
    {
        // A null string writes nothing, as in the base writer.
        if (value != null)
            builder.append(value);
    }

    @Override
    public String toString()
    {
        return builder.toString();
    }
}

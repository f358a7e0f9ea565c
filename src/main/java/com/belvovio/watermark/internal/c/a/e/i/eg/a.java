package com.belvovio.watermark.internal.c.a.e.i.eg;

/**
 * A write of the e-mail engine to a Java output stream: the engine writes to a seekable stream
 * ({@link #a(com.belvovio.watermark.internal.c.a.s.internal.io.Stream)}), which
 * {@link b#a(a)} then hands to the output stream.
 */
public abstract class a
{
    private final java.io.OutputStream output;

    protected a(java.io.OutputStream output)
    {
        if (output == null)
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException("stream");
        this.output = output;
    }

    /** Writes to the stream given. */
    public abstract void a(com.belvovio.watermark.internal.c.a.s.internal.io.Stream target);

    java.io.OutputStream getOutput()
    {
        return output;
    }
}

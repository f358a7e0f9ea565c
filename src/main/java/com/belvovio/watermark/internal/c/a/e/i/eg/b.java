package com.belvovio.watermark.internal.c.a.e.i.eg;

/**
 * Runs a write of the e-mail engine to a Java output stream: the engine writes to a memory stream
 * (its writers seek back, which an output stream cannot), whose bytes then go to the output
 * stream.
 */
public final class b
{
    private b()
    {
    }

    public static void a(a write)
    {
        com.belvovio.watermark.internal.io.MemoryStream buffer = new com.belvovio.watermark.internal.io.MemoryStream();
        try
        {
            write.a(buffer);
            write.getOutput().write(buffer.toArray());
            write.getOutput().flush();
        }
        catch (java.io.IOException e)
        {
            throw new com.belvovio.watermark.internal.exceptions.IoException(e.getMessage(), e);
        }
        finally
        {
            buffer.dispose();
        }
    }
}

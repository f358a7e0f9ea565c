package com.aspose.email;

/**
 * Stream helpers of the e-mail classes: copying the rest of one stream into another.
 */
final class gy
{
    private gy()
    {
    }

    /** Copies the source from its position to its end into the target. */
    static void a(com.belvovio.watermark.internal.c.a.s.internal.io.Stream source, com.belvovio.watermark.internal.c.a.s.internal.io.Stream target)
    {
        byte[] buffer = new byte[8192];
        int count;
        while ((count = source.read(buffer, 0, buffer.length)) > 0)
        {
            target.write(buffer, 0, count);
        }
    }

    /** The source from its position to its end in a memory stream, positioned at its start. */
    static com.belvovio.watermark.internal.io.MemoryStream z(com.belvovio.watermark.internal.c.a.s.internal.io.Stream source)
    {
        com.belvovio.watermark.internal.io.MemoryStream result = new com.belvovio.watermark.internal.io.MemoryStream();
        a(source, result);
        result.setPosition(0L);
        return result;
    }
}

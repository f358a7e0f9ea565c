package com.belvovio.watermark.internal.chart.layout.internal.encoding;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import java.util.zip.Deflater;

/**
 * Compresses data as a zlib stream (RFC 1950, deflate of RFC 1951), the form the PDF FlateDecode
 * filter reads; the JDK's Deflater does the compression.
 */
public final class DctEncoder
{
    private DctEncoder()
    {
    }

    /**
     * Writes count bytes of buffer from offset to output as one complete zlib stream. level is a
     * .NET CompressionLevel: 0 optimal, 1 fastest, 2 no compression.
     */
    public static void encode(byte[] buffer, int offset, int count, Stream output, int level)
    {
        Deflater deflater = new Deflater(level == 1 ? Deflater.BEST_SPEED
                : level == 2 ? Deflater.NO_COMPRESSION : Deflater.DEFAULT_COMPRESSION);
        try
        {
            deflater.setInput(buffer, offset, count);
            deflater.finish();
            byte[] chunk = new byte[8192];
            while (!deflater.finished())
            {
                int length = deflater.deflate(chunk);
                output.write(chunk, 0, length);
            }
        }
        finally
        {
            deflater.end();
        }
    }
}

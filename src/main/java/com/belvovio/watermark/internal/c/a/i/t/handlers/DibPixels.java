package com.belvovio.watermark.internal.c.a.i.t.handlers;

import com.belvovio.watermark.internal.content.internal.operators.WmfReader;
import com.belvovio.watermark.internal.c.a.i.t.writer.WmfWriter;

/**
 * The device-independent bitmap that ends a META_SETDIBTODEV record (MS-WMF 2.3.1.4): the bytes
 * after the record's nine parameter words, up to the record's end.
 */
final class DibPixels
{
    // size and function (3 words), then ColorUsage to xDest (9 words)
    private static final int FIXED_BYTES = 24;

    private DibPixels()
    {
    }

    /**
     * The DIB holds a BitmapInfoHeader and, by colorUsage, palette entries or indexes (MS-WMF
     * 2.1.1.4); the bytes are kept as they stand either way.
     */
    static void readPixels(java.io.ByteArrayOutputStream pixels, WmfReader reader, int colorUsage, long recordSize)
    {
        long length = recordSize * 2L - FIXED_BYTES;
        pixels.reset();
        if (length > 0)
        {
            byte[] data = reader.readBytes((int) length);
            pixels.write(data, 0, data.length);
        }
    }

    static void writePixels(java.io.ByteArrayOutputStream pixels, WmfWriter writer)
    {
        writer.writeBytes(pixels.toByteArray());
    }
}

package com.belvovio.watermark.internal.c.a.ms.core.e.b.c.b.curves;

import com.belvovio.watermark.internal.exceptions.EndOfStreamException;
import com.belvovio.watermark.internal.io.ReadableStream;

/**
 * Reads the big-endian numbers of an ICC profile (ICC.1, 4.2) from a stream: bytes, and the
 * tables of 8-bit and 16-bit values of the lut8Type and lut16Type tags (10.8, 10.9) scaled to 0
 * to 1.
 */
class IccReader
{
    private final ReadableStream stream;

    public IccReader(ReadableStream stream)
    {
        this.stream = stream;
    }

    /** count bytes; throws at the end of the stream. */
    public byte[] readBytes(int count)
    {
        byte[] buffer = new byte[count];
        int total = 0;
        while (total < count)
        {
            int read = stream.read(buffer, total, count - total);
            if (read <= 0)
            {
                throw new EndOfStreamException();
            }
            total += read;
        }
        return buffer;
    }

    /** An unsigned 8-bit number, in the bits of a byte. */
    public byte read8()
    {
        return readBytes(1)[0];
    }

    /** count unsigned 8-bit numbers, each divided by 255. */
    public float[] read8fArray(int count)
    {
        byte[] data = readBytes(count);
        float[] values = new float[count];
        for (int i = 0; i < count; i++)
        {
            values[i] = (data[i] & 0xFF) / 255.0f;
        }
        return values;
    }

    /** count unsigned big-endian 16-bit numbers, each divided by 65535. */
    public float[] read16fArray(int count)
    {
        byte[] data = readBytes(count * 2);
        float[] values = new float[count];
        for (int i = 0; i < count; i++)
        {
            values[i] = (((data[2 * i] & 0xFF) << 8) | (data[2 * i + 1] & 0xFF)) / 65535.0f;
        }
        return values;
    }
}

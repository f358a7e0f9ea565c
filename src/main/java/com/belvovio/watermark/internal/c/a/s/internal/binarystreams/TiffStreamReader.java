package com.belvovio.watermark.internal.c.a.s.internal.binarystreams;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.streams.BigEndianStreamReader;
import com.belvovio.watermark.internal.exceptions.ArgumentException;

/**
 * Makes the reader and writer of TIFF data in the byte order of its header (TIFF 6.0, section 2):
 * "II" (0x4949) little-endian, "MM" (0x4D4D) big-endian.
 */
public final class TiffStreamReader {
    private TiffStreamReader() {
    }

    /** A reader over the stream in that byte order. */
    public static ArrayStreamReader create(Stream stream, int byteOrder) {
        switch (byteOrder) {
            case 18761:
                return new ArrayStreamReader(stream);
            case 19789:
                return new BigEndianStreamReader(stream);
            default:
                throw new ArgumentException("Unknown TIFF byte order " + byteOrder + ".");
        }
    }

    /** A reader over the stream in that byte order, as create. */
    public static ArrayStreamReader wrap(Stream stream, int byteOrder) {
        return create(stream, byteOrder);
    }
}

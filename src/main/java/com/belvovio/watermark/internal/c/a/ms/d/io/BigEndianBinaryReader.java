package com.belvovio.watermark.internal.c.a.ms.d.io;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

/**
 * A binary reader of big-endian data (font files: OpenType, WOFF): the unsigned 16- and 32-bit
 * values are read high byte first.
 */
public class BigEndianBinaryReader extends BinaryReader {
    public BigEndianBinaryReader(Stream stream) {
        super(stream);
    }

    @Override
    public int readUInt16() {
        byte[] b = readBytes(2);
        return ((b[0] & 0xFF) << 8) | (b[1] & 0xFF);
    }

    @Override
    public long readUInt32() {
        byte[] b = readBytes(4);
        return ((long) (b[0] & 0xFF) << 24) | ((b[1] & 0xFF) << 16) | ((b[2] & 0xFF) << 8) | (b[3] & 0xFF);
    }
}
